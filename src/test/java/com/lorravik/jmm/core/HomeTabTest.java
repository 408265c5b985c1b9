/*
 * Robolectric tests for MainActivity's tab shell and its HomeFragment. Logged out, the shell syncs
 * region data up to the server's release and sends the mall tab to the login screen. Logged in,
 * the same tab switches the pager. The home tiles open the anti-fake screen or a service-phone
 * dialog. Tab buttons are found with Core.outsidePager because a pager page reuses the id but_3.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.home.HomeFragment;
import com.lorravik.jmm.ui.home.activity.SecurityCheckActivity;
import com.lorravik.jmm.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The old 4-tab shell (MainActivity) and its home tab (HomeFragment). */
@RunWith(AppTestRunner.class)
public class HomeTabTest {

    @Test
    public void loggedOutShellSendsMallTabToLoginAndSyncsRegions() {
        AppHarness.startServer();
        // The user is cleared and the stored region version is reset before the shell is built, so
        // the sync has work to do on creation.
        JmmConfig.clearUser(RuntimeEnvironment.getApplication());
        JmmConfig.putString("database_verion", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the region data is brought to the server's latest release
        AppHarness.await("the region sync", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "1.1".equals(JmmConfig.getString("database_verion"));
            }
        });
        // The search skips the pager's subtree, so it reaches the tab bar's but_3 and not a page's
        // view with the same id.
        Core.outsidePager(activity, R.id.home_viewpager, R.id.but_3).performClick();
        // nextStarted drains the queue and returns the last explicit start, so any earlier queued
        // starts do not hide the login screen.
        assertEquals(LoginActivity.class.getName(), Core.nextStarted(activity));
        // The logged-out tap opens login instead of switching, so the pager stays on page 0.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.home_viewpager)).getCurrentItem());
    }

    @Test
    public void loggedInShellOpensMallTab() {
        Core.login("13800138000", "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Core.outsidePager(activity, R.id.home_viewpager, R.id.but_3).performClick();
        // Logged in, the same button moves the pager to page 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.home_viewpager)).getCurrentItem());
    }

    @Test
    public void homeTabTilesOpenAntiFakeAndServicePhone() {
        Core.login("13800138000", "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Core.pastDoubleClickGuard();
        Core.inFragment(activity, HomeFragment.class, 0, R.id.fwcx).performClick();
        assertEquals(SecurityCheckActivity.class.getName(), Core.nextStarted(activity));
        // A second guard is needed because the two tile taps would otherwise fall within 500 ms of
        // each other.
        Core.pastDoubleClickGuard();
        Core.inFragment(activity, HomeFragment.class, 0, R.id.kfzx).performClick();
        AppHarness.await("the service phone prompt", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The phone tile answers with a dialog, not a new screen, so the test waits for
                // the latest dialog to be showing.
                return Core.latestDialog() != null && Core.latestDialog().isShowing();
            }
        });
        assertEquals("请拨打咨询电话：400-800-1234",
                ((TextView) Core.latestDialog().findViewById(R.id.prompt_content)).getText().toString());
    }
}
