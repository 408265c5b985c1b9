package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.distributor.activity.SigningContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The dealer's tab shows the header and badges, and the restock gate routes on the first unmet check. */
@RunWith(AppTestRunner.class)
public class DashboardTest {

    private MainActivity openDealerTab(String phone) {
        Dealer.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab bar's but_4, not the fragment's view of the same id
        ViewGroup bar = tabRow(main);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.but_4) {
                Dealer.tap(bar.getChildAt(i));
            }
        }
        return main;
    }

    /** The shell's row of tabs, after the home pager. */
    private static ViewGroup tabRow(MainActivity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_viewpager).getParent()).getChildAt(1);
    }

    @Test
    public void dealerTabShowsHeaderAndReviewBadge() {
        final MainActivity main = openDealerTab(Dealer.WANG);
        // one transfer request and one join application wait for 王丽; one upgrade result unread
        AppHarness.await("badges", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return main.findViewById(R.id.new_2).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_4).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        ImageView badge = main.findViewById(R.id.new_2);
        assertTrue(badge.getDrawable() != null && badge.getHeight() > 0);
        // the reviews' "3" event marks the shell's dealer tab, shown once another tab is open
        ViewGroup bar = tabRow(main);
        Dealer.tap(bar.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView dot = (ImageView) bar.getChildAt(4);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertTrue(dot.getDrawable() != null && dot.getHeight() > 0);
        assertEquals("王丽▪一级经销商", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("授权号: JMM2019000101", ((TextView) main.findViewById(R.id.authorization_number)).getText().toString());
    }

    @Test
    public void restockGateAsksForTheUnsignedContractAndOpensSigning() {
        final MainActivity main = openDealerTab(Dealer.WANG);
        Dealer.tap(main.findViewById(R.id.item_bill_of_lading));
        // deposit, package, licence pass; the contract is still unsigned
        AppHarness.await("the gate's dialog", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content);
        assertEquals("请先完善合同信息", content.getText().toString());
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next != null);
        assertEquals(SigningContractActivity.class.getName(), next.getComponent().getClassName());
    }
}
