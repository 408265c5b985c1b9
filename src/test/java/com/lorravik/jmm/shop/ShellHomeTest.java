/*
 * Robolectric tests of NewMainActivity and its home page. Each test logs in through Shop (or
 * clears the stored user), starts the activity with openShell, then waits with AppHarness.await
 * for what arrives later, such as a dialog, a stored role or filled lists. Only then does it tap
 * views. It checks the ViewPager's current page, a dialog's text or the Intent the activity
 * started, read through Robolectric's shadow of the activity.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evletor.library.utils.SharedPreferencesUtil;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.TypeGoodListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyYouHuiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shell NewMainActivity (tabs, pop-ups, role check) and its home page. */
@RunWith(AppTestRunner.class)
public class ShellHomeTest {

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is on
     * screen and its views take clicks.
     */
    private NewMainActivity openShell() {
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    @Test
    public void shellShowsThePromotionPopupAndSwitchesTabs() {
        Shop.loginDealer();
        final NewMainActivity main = openShell();
        // The pop-up only shows after openShell returns, so the test polls. Requiring
        // center_dialog_content tells this dialog apart from any other dialog shown first.
        AppHarness.await("the promotion pop-up", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.center_dialog_content) != null;
            }
        });
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("618 年中大促，全场满 299 包邮", ((TextView) popup.findViewById(R.id.center_dialog_content)).getText().toString());
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        // but_2, but_3 and but_1 lead to pages 1, 2 and 0. Ending on but_1 checks that a tab can
        // also move the pager backwards.
        main.findViewById(R.id.but_2).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.but_3).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.but_1).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void anOrdinaryUserTappingMeIsSentToTheDiscountApplication() {
        Shop.login("13900139000", "abc12345");
        final NewMainActivity main = openShell();
        // the user detail request stores the role the tab reads
        AppHarness.await("the stored role", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "0".equals(SharedPreferencesUtil.getData(main, "LSsecondPhaseRole", ""));
            }
        });
        // With role "0" the third tab opens ApplyYouHuiActivity instead of turning the page, so
        // the pager stays on page 0.
        main.findViewById(R.id.but_3).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplyYouHuiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.home_viewpager)).getCurrentItem());
    }

    @Test
    public void aDisqualifiedAccountIsToldAndTheShellCloses() {
        // 13700137000 has secondBan "1"
        Shop.login("13700137000", "123456");
        final NewMainActivity main = openShell();
        AppHarness.await("the disqualification prompt", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Shop.shows searches the dialog's whole view tree for a TextView with exactly
                // this text, so the prompt is matched by its wording, not by a view id.
                return dialog != null && dialog.isShowing() && Shop.shows(dialog.getWindow().getDecorView(), "您已取消魅力事业部资格");
            }
        });
        Shop.clickInLatestDialog(R.id.prompt_sure);
        // isFinishing is true as soon as finish() has been called, even though Robolectric has not
        // destroyed the activity yet.
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedOutCartTabAsksForLogin() {
        // This test skips Shop.login, so it starts the server itself. clearUser then removes any
        // stored session, so the cart tab treats the user as logged out.
        AppHarness.startServer();
        JmmConfig.clearUser(RuntimeEnvironment.getApplication());
        NewMainActivity main = openShell();
        main.findViewById(R.id.but_2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePageShowsCategoriesGoodsAndOpensACategory() {
        Shop.loginDealer();
        final NewMainActivity main = openShell();
        AppHarness.await("categories and goods", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(main, R.id.recycler_list) > 0;
            }
        });
        // two first-level categories; the first (护肤) lists its four goods of region 1
        assertEquals(2, Shop.count(main, R.id.recycler_image));
        assertEquals(4, Shop.count(main, R.id.recycler_list));
        // Position 1 is the second category (彩妆, id "2"). Shop.row lays the window out first, so
        // that row's view holder exists to be clicked.
        Shop.row(main.getWindow().getDecorView(), R.id.recycler_image, 1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TypeGoodListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("typeId"));
        assertEquals("彩妆", next.getStringExtra("typeName"));
    }

    @Test
    public void hotlineTileOffersToDialTheServersNumber() {
        Shop.loginDealer();
        final NewMainActivity main = openShell();
        main.findViewById(R.id.layout_10).performClick();
        AppHarness.await("the hotline prompt", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.findViewById(R.id.sure_btn) != null;
            }
        });
        Shop.clickInLatestDialog(R.id.sure_btn);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
