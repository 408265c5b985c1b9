/*
 * Exercises the old mall screens under Robolectric, logging in through Core and waiting on server
 * replies with AppHarness. One test hosts MallFragment in a bare FragmentActivity, adds goods to
 * the cart and removes them, then follows a goods row into its detail and into the review list
 * filtered by a tag. Another opens a completed order's detail and its review link. The last checks
 * that a WeChat payment reported back as paid is still checked with the server, which shows a
 * failure and leads to the pay callback screen. Rows are read only after awaitRows has waited on
 * the adapter data and laid the screen out.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.utils.RangerEvent;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.mall.MallFragment;
import com.lorravik.jmm.ui.mall.activity.GoodsEvaluationActivity;
import com.lorravik.jmm.ui.mall.activity.MallCommentsActivity;
import com.lorravik.jmm.ui.mall.activity.MallGoodsDetailsActivity;
import com.lorravik.jmm.ui.mall.activity.MallOrderDetailActivity;
import com.lorravik.jmm.ui.mall.activity.MallPayCallbackActivity;
import com.lorravik.jmm.ui.mall.activity.MallPaymentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The old mall: goods list, goods detail and its reviews, an order's detail, and the payment check. */
@RunWith(AppTestRunner.class)
public class OldMallTest {

    /**
     * Reads a TextView's text by id. It throws if the id is missing or belongs to another kind of
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the list holds that many rows, then lays it out (its header is child 0). */
    private static void awaitRows(final Activity activity, final RecyclerView list, final int rows) {
        // Counts the adapter's data, which leaves out the header, while child indexes after layout
        // include it. With 3 rows, the goods are children 1 to 3.
        AppHarness.await(rows + " rows", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == rows);
        // The layout runs after the wait so that the child views reflect the final data.
        Core.layout(activity);
    }

    @Test
    public void goodsListOpensDetailAndItsReviewsByTag() {
        Core.login("13900139000", "abc12345");
        // MallFragment as a pager would show it (NullMallFragment took its tab)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Added by hand to android.R.id.content and committed with commitNow, so the fragment's
        // views exist before the next line.
        MallFragment mall = new MallFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        // Set explicitly, as a pager would do when showing the tab, because no pager hosts the
        // fragment here. The wait below expects the goods to load after this.
        mall.setUserVisibleHint(true);
        RecyclerView goods = host.findViewById(R.id.recycler_goodsIntegral_list);
        awaitRows(host, goods, 3);
        // Child 1 is the first goods row, because child 0 is the header.
        assertEquals("已售3", ((TextView) goods.getChildAt(1).findViewById(R.id.good_sale_count)).getText().toString());
        // the ball that flies to the cart leaves the window with its layer once it has landed
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        // Counts the decor view's children before the add, so any layer added for the flying ball
        // must be gone again afterwards.
        int layers = decor.getChildCount();
        goods.getChildAt(1).findViewById(R.id.iv_add).performClick();
        // Advances the main looper two seconds so that the animation and its cleanup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(layers, decor.getChildCount());
        // taken out again, the goods leave the cart and its red dot
        goods.getChildAt(1).findViewById(R.id.iv_cut).performClick();
        // With the goods taken out again, the red dot is hidden rather than showing a count.
        assertEquals(View.GONE, host.findViewById(R.id.img_redpoint).getVisibility());
        Core.pastDoubleClickGuard();
        goods.getChildAt(1).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The detail intent carries the goods id as a string extra; the first row is goods 301.
        assertEquals("301", next.getStringExtra("goodsId"));

        final MallGoodsDetailsActivity detail = Robolectric.buildActivity(MallGoodsDetailsActivity.class, next).setup().get();
        AppHarness.await("the goods", () -> "氨基酸洁面乳 120g".equals(text(detail, R.id.tv_text)));
        assertEquals("已售3", text(detail, R.id.tv_sold));
        // The reviewer's name is shown masked, so the masked form is what gets compared.
        assertEquals("二****强", text(detail, R.id.tv_name)); // the newest review, by 二级经销商 赵强
        // The review count appears in item_1's label, and item_1 is also the entry to the full
        // review list.
        assertEquals("商品评价(2)", ((TextView) detail.findViewById(R.id.item_1).findViewById(R.id.select_item_label)).getText().toString());
        Core.pastDoubleClickGuard();
        detail.findViewById(R.id.item_1).performClick();
        Intent reviews = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsEvaluationActivity.class.getName(), reviews.getComponent().getClassName());

        GoodsEvaluationActivity activity = Robolectric.buildActivity(GoodsEvaluationActivity.class, reviews).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Asserted right after setup with no wait. A 50.0% rate matches the two reviews below, one
        // of them positive: 1 / 2 = 50%.
        assertEquals("好评率50.0%", text(activity, R.id.tv_pl));
        awaitRows(activity, list, 2);
        ViewGroup tags = activity.findViewById(R.id.flow);
        // Tag child 2 carries its review count in parentheses. Tapping it reloads the list with
        // only the matching review, so the next wait is for 1 row.
        assertEquals("洗后不紧绷(1)", ((TextView) tags.getChildAt(2)).getText().toString());
        tags.getChildAt(2).performClick();
        awaitRows(activity, list, 1);
        // Child 1 is the only review row, after the header at child 0.
        assertEquals("泡沫很细，洗完不干", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void receivedOrderShowsItsDetailAndReview() {
        Core.login("13900139000", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallOrderDetailActivity.class);
        intent.putExtra("orderId", "9006");
        final MallOrderDetailActivity activity = Robolectric.buildActivity(MallOrderDetailActivity.class, intent).setup().get();
        // Waits for the state label, which appears only once the order detail has loaded, before
        // reading the other fields.
        AppHarness.await("the order", () -> "▪已完成".equals(text(activity, R.id.order_state)));
        assertEquals("上海市 上海市 徐汇区 漕溪北路18号", text(activity, R.id.tv_address));
        // Joins the three amounts with spaces so one assertion covers them. The last is the sum of
        // the first two: 89.00 + 10.00 = 99.00.
        assertEquals("￥89.00 ￥10.00 ￥99.00", text(activity, R.id.tv_1) + " " + text(activity, R.id.tv_2) + " " + text(activity, R.id.tv_3));
        assertEquals("支付方式:支付宝", text(activity, R.id.order_pay_type));
        // For this completed order, the right button offers the review. Clicking it opens
        // MallCommentsActivity with the evaluation id.
        assertEquals("查看评价", text(activity, R.id.btn_right));
        Core.pastDoubleClickGuard();
        activity.findViewById(R.id.btn_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallCommentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("601", next.getStringExtra("goods_evaluate_id"));
    }

    @Test
    public void weChatReturnIsCheckedWithTheServerWhichHasNoPayment() {
        Core.login("13800138000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallPaymentActivity.class);
        intent.putExtra("orderId", "9001");
        intent.putExtra("price", "178.00");
        intent.putExtra("type", "2");
        ActivityController<MallPaymentActivity> controller = Robolectric.buildActivity(MallPaymentActivity.class, intent).setup();
        MallPaymentActivity activity = controller.get();
        Core.pastDoubleClickGuard();
        activity.findViewById(R.id.upload_order).performClick();
        // Scans Robolectric's captured log for the sendReq failed line, which shows that the pay
        // request reached the WeChat SDK.
        AppHarness.await("the WeChat pay request", () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (String.valueOf(item.msg).contains("sendReq failed")) {
                    return true;
                }
            }
            return false;
        });
        // WeChat reports back "paid" and the user returns to the screen: the server is asked
        EventBus.getDefault().post(RangerEvent.CollegeTopUpActivity.obtain("1"));
        // Pausing and resuming replays the user coming back to the screen, which is when the
        // server is asked. Order 9001 has no payment there, so the screen reports 支付失败.
        controller.pause().resume();
        Core.awaitToast("支付失败");
        Intent newest = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallPayCallbackActivity.class.getName(), newest.getComponent().getClassName());
        // The callback screen receives pay type "2", the same value given in the type extra.
        assertEquals("2", newest.getStringExtra("payType"));
    }
}
