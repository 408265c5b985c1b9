/*
 * Robolectric tests for MallCommentsActivity. One test reviews a received order: it waits for the
 * goods' tags, picks two of them, types a text and submits. The form then turns into the read-only
 * review, and reopening the order with its review id shows the same text. The other test submits
 * on an order that has not been received and checks that only a toast appears. open builds each
 * screen from intent extras, and awaitShown waits until the read-only review text is visible.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.mall.activity.MallCommentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Goods evaluation of the old mall: review a received order with tags, then read the review back. */
@RunWith(AppTestRunner.class)
public class MallCommentsTest {

    /**
     * Passes the order id and the review id as the screen's extras, plus a cover image URL.
     */
    private static MallCommentsActivity open(String orderId, String evaluateId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallCommentsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goods_evaluate_id", evaluateId);
        intent.putExtra("cover_url", "https://img.app.example/goods/2002.jpg");
        return Robolectric.buildActivity(MallCommentsActivity.class, intent).setup().get();
    }

    private static void awaitShown(final MallCommentsActivity activity, final String content) {
        AppHarness.await("the review " + content, new AppHarness.Condition() {
            @Override
            public boolean met() {
                TextView shown = activity.findViewById(R.id.tv_content);
                // Both visibility and text must match, so a hidden view or other text keeps the
                // wait going.
                return shown.getVisibility() == View.VISIBLE && content.equals(shown.getText().toString());
            }
        });
    }

    @Test
    public void reviewOfReceivedOrderIsStoredWithItsTags() {
        AppHarness.startServer();
        final MallCommentsActivity activity = open("9005", "");
        final ViewGroup tags = activity.findViewById(R.id.flow);
        AppHarness.await("the goods' tags", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The tags load after the screen opens, so the test waits for all 3 before tapping
                // any.
                return tags.getChildCount() == 3;
            }
        });
        tags.getChildAt(0).performClick();
        // Picks the first and third tag. After submit only these 2 remain, so the former third tag
        // moves to index 1.
        tags.getChildAt(2).performClick();
        Core.type(activity, R.id.edit, "用了一周，很滋润");
        activity.findViewById(R.id.tv_submit).performClick();
        awaitShown(activity, "用了一周，很滋润");
        assertEquals(View.GONE, activity.findViewById(R.id.edit).getVisibility());
        // only the chosen tags stay
        assertEquals(2, tags.getChildCount());
        assertEquals("包装精美", ((TextView) tags.getChildAt(1)).getText().toString());

        // the order now opens on its stored review
        awaitShown(open("9005", "701"), "用了一周，很滋润");
    }

    @Test
    public void orderNotYetReceivedCannotBeReviewed() {
        AppHarness.startServer();
        final MallCommentsActivity activity = open("9001", "");
        Core.type(activity, R.id.edit, "还没收到");
        activity.findViewById(R.id.tv_submit).performClick();
        Core.awaitToast("确认收货后才能评价");
        // assertFalse is used rather than checking a single visibility value, so GONE and
        // INVISIBLE both pass.
        assertFalse(activity.findViewById(R.id.tv_content).getVisibility() == View.VISIBLE);
    }
}
