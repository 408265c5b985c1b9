/*
 * Three Robolectric tests of college-screen rules, each logging in through College before it
 * builds anything and then waiting, with AppHarness.await or College.awaitText, for server data
 * before it acts. The top-up test clicks a package cell and checks that the pay button and the
 * prompt swap visibility. The report test keeps one hosted page across two logins and toggles its
 * visibility hint so the page fetches the switches again. The video test moves a
 * FragmentPagerAdapter pager two tabs away and back, checking that the first tab's view is dropped
 * and then rebuilt.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.activity.CollegeTopUpActivity;
import com.lorravik.jmm.ui.school.activity.OPPUploadActivity;
import com.lorravik.jmm.ui.school.fragment.DataReportedListFragment;
import com.lorravik.jmm.ui.school.fragment.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** College rules: the top-up's pay button, the report buttons' switches, a video tab shown again. */
@RunWith(AppTestRunner.class)
public class CollegeRulesTest {

    @Test
    public void payButtonShowsOnceAPackageIsChosen() {
        College.loginDealer();
        CollegeTopUpActivity activity = Robolectric.buildActivity(CollegeTopUpActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The package list arrives asynchronously, so waiting for the "60" label makes sure the
        // cells exist before the pay button's starting state is checked.
        College.awaitText(root, "60");
        TextView pay = activity.findViewById(R.id.tv_top_up);
        assertFalse(pay.isShown());
        assertTrue(activity.findViewById(R.id.tv_prompt).isShown());
        View cell = College.text(root, "60");
        // The matched text sits inside the package cell, so the loop walks up through the parents
        // until it reaches the view with id layout; if no ancestor has that id, the cast fails
        // once the walk leaves the view tree.
        while (cell.getId() != R.id.layout) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // choosing a package picks WeChat as the payment
        assertTrue(pay.isShown());
        assertFalse(activity.findViewById(R.id.tv_prompt).isShown());
        assertEquals("立即充值6元", pay.getText().toString());
    }

    @Test
    public void reportButtonsFollowTheUsersSwitches() {
        College.loginDealer();
        DataReportedListFragment page = new DataReportedListFragment();
        final FragmentActivity host = College.host(page);
        final View opp = host.findViewById(R.id.btn_oop);
        // opp is looked up once and reused, so the wait after the second login checks the same
        // view instance on the same hosted page.
        AppHarness.await("the dealer's switches (off)", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return opp.getVisibility() == View.GONE && host.findViewById(R.id.btn_pk).getVisibility() == View.GONE;
            }
        });
        // 赵强 has both switches on; the page asks again each time it is shown
        College.login("13700137000", "123456");
        // Hiding and then showing the same page marks a new showing under the newly logged-in
        // account.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        AppHarness.await("赵强's switches (on)", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return opp.isShown() && host.findViewById(R.id.btn_pk).isShown();
            }
        });
        // Waits out the double-tap guard so the click below is not ignored.
        College.pause();
        opp.performClick();
        assertEquals(OPPUploadActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoTabShownAgainListsItsFirstPage() {
        College.loginDealer();
        FragmentActivity host = College.host(new VideoFragment());
        View root = host.getWindow().getDecorView();
        College.awaitText(root, "古方膳食入门");
        // two tabs away, the first tab's list view is dropped and made again on return
        ViewPager pager = host.findViewById(R.id.viewpager_content);
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Jumps straight to tab 2 with no animation; frames then lets the pager lay out, so tab
        // 0's view can be released before the null check.
        pager.setCurrentItem(2, false);
        College.frames();
        assertNull(first.getView());
        pager.setCurrentItem(0, false);
        College.awaitText(root, "古方膳食入门");
    }
}
