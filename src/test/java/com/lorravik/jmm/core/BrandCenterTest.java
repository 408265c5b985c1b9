/*
 * Loads the brand category list from the test server and taps the second category. It checks that
 * this starts the web screen with the category id as the url extra. It then builds the web screen
 * from the captured intent and checks that the page it loads is the brand detail address built
 * from that id.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.activity.BrandCenterActivity;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Brand center: the server's category list; a category opens its brandCentreDetail page. */
@RunWith(AppTestRunner.class)
public class BrandCenterTest {

    @Test
    public void categoryOpensItsBrandDetailPage() {
        AppHarness.startServer();
        final BrandCenterActivity activity = Robolectric.buildActivity(BrandCenterActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        AppHarness.await("the brand categories", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Layout is forced on each poll because RecyclerView children appear only after a
                // layout pass; the wait ends at three rows.
                Core.layout(activity);
                return list.getChildCount() == 3;
            }
        });
        assertEquals("护肤系列", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeWebActivity.class.getName(), next.getComponent().getClassName());
        // The url extra holds only the category id; the web screen builds the full address from
        // it.
        assertEquals("22", next.getStringExtra("url"));

        HomeWebActivity web = Robolectric.buildActivity(HomeWebActivity.class, next).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // Passing url as the message shows the loaded address if the check fails. The id must
        // appear as a query parameter after type=1, with more parameters following the &.
        assertTrue(url, url.contains("h5/brandCentreDetail?type=1&productIntroduCecategoryId=22&"));
    }
}
