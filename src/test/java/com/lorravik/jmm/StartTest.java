/*
 * Checks the launch path: SplashActivity must start A_NewHomepageActivity. The hub, built from
 * that very intent, must then fill its product slots and its banner from the server. Goods are
 * awaited through the clickability of the last slot. The banner's page count is found by searching
 * its view tree for a ViewPager.
 */
package com.lorravik.jmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorravik.jmm.ui.A_NewHomepageActivity;
import com.lorravik.jmm.ui.login.SplashActivity;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start job: the launcher opens the hub, which shows the server's banners and goods. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHubWithServersBannersAndGoods() {
        AppHarness.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher starts the hub", next);
        // Comparing class names ties the check to the exact component the splash chose.
        assertEquals(A_NewHomepageActivity.class.getName(), next.getComponent().getClassName());

        // Building the hub from the splash's own intent starts it with the same extras the
        // launcher path gives it.
        ActivityController<A_NewHomepageActivity> hub = Robolectric.buildActivity(A_NewHomepageActivity.class, next).setup();
        final A_NewHomepageActivity activity = hub.get();
        // four goods for region 1 make all four product slots clickable
        AppHarness.await("goods", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return activity.findViewById(R.id.image6).isClickable();
            }
        });
        // The other three slots are checked only for visibility, not for clickability.
        for (int id : new int[]{R.id.image3, R.id.image4, R.id.image5}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // the start screen's banners (type 1): three pages
        final XBanner banner = activity.findViewById(R.id.xbanner);
        AppHarness.await("banners", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return pages(banner) == 3;
            }
        });
    }

    /**
     * Returns the page count of the first ViewPager found depth first. A pager reports its
     * adapter's count, or 0 without an adapter, and its children are not searched. In a group, the
     * first child with a positive count wins, so an empty pager does not end the search; with no
     * match the result is 0.
     */
    static int pages(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                int n = pages(group.getChildAt(i));
                if (n > 0) {
                    return n;
                }
            }
        }
        return 0;
    }
}
