/*
 * Drives the news-center search screen under Robolectric against the harness server. search()
 * types a query and fires the send action, and awaitRows() polls until the list's first row shows
 * an expected title. The tests then check row counts, the switch to video results and the intents
 * a row click starts. A news row is followed into HomeWebActivity to check the URL its WebView
 * loads. Separate tests check that a volume key leaves that page open and that an unmatched query
 * shows the empty row.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.activity.NewsCenterSearchActivity;
import com.lorravik.jmm.ui.home.activity.NewsCenterVidoeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** News search: results by kind (news / video / charity), each opening its detail screen. */
@RunWith(AppTestRunner.class)
public class NewsSearchTest {

    /**
     * Starts the harness server before building the activity so that the search request has
     * something to answer. The activity is fully set up before any text is typed.
     */
    private static NewsCenterSearchActivity search(String text) {
        AppHarness.startServer();
        NewsCenterSearchActivity activity = Robolectric.buildActivity(NewsCenterSearchActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.ed_search);
        field.setText(text);
        // The search is fired through the field's editor action with IME_ACTION_SEND, not through
        // a button. It returns without waiting for results, so callers must poll.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        return activity;
    }

    /**
     * Polls through AppHarness.await until child 0 of the results list shows firstTitle in
     * tv_title. Each check runs a layout first, because a RecyclerView creates no child views
     * until it is laid out.
     */
    private static void awaitRows(final NewsCenterSearchActivity activity, final String firstTitle) {
        AppHarness.await("a result " + firstTitle, new AppHarness.Condition() {
            @Override
            public boolean met() {
                Core.layout(activity);
                RecyclerView list = activity.findViewById(R.id.recycler_search_myteam);
                // An empty list gives null instead of an exception, so the condition stays false
                // until rows arrive.
                TextView title = list.getChildCount() == 0 ? null : (TextView) list.getChildAt(0).findViewById(R.id.tv_title);
                return title != null && firstTitle.equals(title.getText().toString());
            }
        });
    }

    @Test
    public void searchFindsNewsAndVideosThatOpenTheirDetail() {
        NewsCenterSearchActivity activity = search("1");
        // news whose title holds "1": 11, 10, 1 (newest first)
        awaitRows(activity, "新闻 11");
        RecyclerView list = activity.findViewById(R.id.recycler_search_myteam);
        // Counts the adapter's items rather than the laid-out children, so rows outside the
        // visible area still count: three matches here.
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeWebActivity.class.getName(), news.getComponent().getClassName());
        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand to read what its WebView loaded.
        HomeWebActivity web = Robolectric.buildActivity(HomeWebActivity.class, news).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // Checks only the path and the id 111. The trailing & allows more query parameters after
        // the id.
        assertTrue(url, url.contains("h5/journalism_centre_detail?journalismCentreId=111&"));

        // tv_2 switches the results to videos in the same list, so waiting for the first video
        // title also shows that the news rows were replaced.
        activity.findViewById(R.id.tv_2).performClick();
        awaitRows(activity, "视频 13");
        // Called before the second row click so that a click guard does not drop it as a repeat of
        // the first.
        Core.pastDoubleClickGuard();
        list.getChildAt(0).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsCenterVidoeActivity.class.getName(), video.getComponent().getClassName());
        // The video screen receives the item's id as a string extra, not a URL.
        assertEquals("113", video.getStringExtra("journalismCentreId"));
    }

    @Test
    public void volumeKeyLeavesTheNewsPageOpen() {
        AppHarness.startServer();
        // Starts HomeWebActivity directly with a type of "3" and a news id, without going through
        // the search.
        Intent news = new Intent(RuntimeEnvironment.getApplication(), HomeWebActivity.class)
                .putExtra("type", "3").putExtra("journalismCentreId", "111");
        HomeWebActivity web = Robolectric.buildActivity(HomeWebActivity.class, news).setup().get();
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Only isFinishing is checked: the volume-up press must not close the page.
        assertFalse(web.isFinishing());
    }

    @Test
    public void searchWithNoMatchShowsEmptyView() {
        // A query that matches nothing at all.
        final NewsCenterSearchActivity activity = search("不存在的新闻");
        AppHarness.await("the empty view", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Core.layout(activity);
                RecyclerView list = activity.findViewById(R.id.recycler_search_myteam);
                TextView title = list.getChildCount() == 0 ? null : (TextView) list.getChildAt(0).findViewById(R.id.tv_title);
                // The empty state is shown as a row whose tv_title holds the no-results message,
                // so the same child-0 check used by awaitRows finds it.
                return title != null && "暂时没有你搜索的内容".equals(title.getText().toString());
            }
        });
    }
}
