/*
 * Checks two information screens under Robolectric. The product-introduction list opens a web
 * screen for a tapped category with url, title and type extras. The company notice shows two tabs,
 * and its first page loads a signed URL into a WebView.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.UserNoticeActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ProductIntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Product introductions and the company notice (introduction and qualifications pages). */
@RunWith(AppTestRunner.class)
public class IntroductionTest {

    @Test
    public void productIntroductionListsCategoriesAndOpensOneInTheWebPage() {
        Shop.loginDealer();
        final ProductIntroductionActivity activity = Robolectric.buildActivity(ProductIntroductionActivity.class).setup().get();
        AppHarness.await("the categories", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Three category rows must be present before one is tapped.
                return Shop.count(activity, R.id.recyclerview) == 3;
            }
        });
        Shop.pause(600);
        // Row 1 is the second category.
        Shop.row(activity.getWindow().getDecorView(), R.id.recyclerview, 1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lorravik.jmm.ui.home.activity.HomeWebActivity", open.getComponent().getClassName());
        // The url extra holds a category id rather than a full address.
        assertEquals("22", open.getStringExtra("url"));
        assertEquals("护肤系列", open.getStringExtra("title"));
        assertEquals("5", open.getStringExtra("type"));
    }

    @Test
    public void companyNoticeShowsTheIntroductionAndQualificationsPages() {
        Shop.loginDealer();
        UserNoticeActivity activity = Robolectric.buildActivity(UserNoticeActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_llayout);
        assertEquals(2, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.viewpager_content);
        // getView() is read on the fragment getItem(0) returns, so this relies on the adapter
        // returning the instance the pager attached; a fresh fragment would have no view.
        android.support.v4.app.Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        WebView web = first.getView().findViewById(R.id.webView);
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL doubles as the failure message, and the check requires type 0 with timestamp and
        // sign parameters.
        assertTrue(url, url.contains("h5/brandCentreDetail?type=0&timestamp="));
        assertTrue(url.contains("&sign="));
    }
}
