/*
 * These Robolectric tests drive the personal-centre screens with the fixed test data: order 9002
 * and vouchers 501 to 503. Each test logs in through Shop.loginDealer, builds an activity with
 * setup(), and then polls with AppHarness.await until the asynchronously loaded views or adapter
 * data appear before it asserts. The first test switches NewMainActivity's pager to the personal
 * page and follows an order badge by reading the next started intent. The second reads the voucher
 * adapter's beans. The third walks from FAQ categories to questions to an answer screen built from
 * the captured intent.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.my.activity.Cash_couponActivity;
import com.lorravik.jmm.ui.newApp.my.activity.CommonProblemDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.CommonProblemListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderListActivity;
import com.lorravik.jmm.ui.newApp.my.bean.SelectUserVoucherList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The personal centre hub, my vouchers and the FAQ. */
@RunWith(AppTestRunner.class)
public class MyTest {

    @Test
    public void personalCentreShowsRoleAndOrderBadgesAndOpensMyOrders() {
        // Login comes before setup because the screens load the account's data as they are
        // created, and the awaits below expect that account's role and badges.
        Shop.loginDealer();
        final NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // but_3 switches the home pager, and the assertion checks that it lands on index 2, the
        // page whose views are read next.
        main.findViewById(R.id.but_3).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.home_viewpager)).getCurrentItem());
        final TextView identity = main.findViewById(R.id.tv_identity);
        final TextView paid = main.findViewById(R.id.tv_dian_2);
        // The role text and the paid badge fill in after the page's data loads, so the test polls
        // for both rather than asserting right after the click, which could still see empty views.
        AppHarness.await("role and badges", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "优惠顾客".contentEquals(identity.getText()) && paid.getVisibility() == View.VISIBLE
                        && paid.getText().length() > 0;
            }
        });
        // one paid order (9002) waits for delivery
        assertEquals("1", paid.getText().toString());
        // tv_tle is checked against the logged-in account's name.
        assertEquals("王丽", ((TextView) main.findViewById(R.id.tv_tle)).getText().toString());
        Shop.pause(600);
        main.findViewById(R.id.tv_type_1).performClick();
        // getNextStartedActivity takes the intent the click started without launching it.
        // tv_type_1 must pass type "1", the same value OrdersTest passes to open the paid tab.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void myVouchersListTheUnusedOnesStillValid() {
        Shop.loginDealer();
        // setup() runs the lifecycle through resume, which starts the voucher load, and the await
        // waits for at least one row.
        final Cash_couponActivity activity = Robolectric.buildActivity(Cash_couponActivity.class).setup().get();
        AppHarness.await("vouchers", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(activity, R.id.recyclerview) > 0;
            }
        });
        // 502 (and 501 unless a checkout has used it); 503 has expired
        List<SelectUserVoucherList.ResultBean> vouchers = ((BaseQuickAdapter) ((RecyclerView)
                activity.findViewById(R.id.recyclerview)).getAdapter()).getData();
        // Ids come from the adapter's beans, not from the views, so the check does not depend on
        // which rows have been laid out.
        List<String> ids = new ArrayList<>();
        for (SelectUserVoucherList.ResultBean voucher : vouchers) {
            ids.add(voucher.getVoucherId());
        }
        // Only membership is asserted, not count or order, so the test holds whether or not 501 is
        // still listed.
        assertTrue(ids.contains("502"));
        assertFalse(ids.contains("503"));
        // indexOf gives 502's adapter position, and Shop.row lays out the list until that position
        // has a bound row to read.
        View row = Shop.row(activity.getWindow().getDecorView(), R.id.recyclerview, ids.indexOf("502"));
        assertEquals("满299元可用", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
    }

    @Test
    public void faqListsCategoriesQuestionsAndReadsAnAnswer() {
        Shop.loginDealer();
        final CommonProblemListActivity list = Robolectric.buildActivity(CommonProblemListActivity.class).setup().get();
        // The first category's questions load without a tap, and waiting for exactly two rows in
        // recycler_2 ensures they arrived before the category count is checked.
        AppHarness.await("the first category's questions", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(list, R.id.recycler_2) == 2;
            }
        });
        assertEquals(2, Shop.count(list, R.id.recycler_1));
        View root = list.getWindow().getDecorView();
        // Tapping the second category (position 1) reloads recycler_2, and the await waits for its
        // count to drop from 2 to 1 so that the old list is not mistaken for the new one.
        Shop.row(root, R.id.recycler_1, 1).performClick();
        AppHarness.await("the after-sale questions", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(list, R.id.recycler_2) == 1;
            }
        });
        // Tapping the only question starts the details screen. That screen is then built from the
        // captured intent, so it gets whatever extras the list put in it.
        Shop.row(root, R.id.recycler_2, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonProblemDetailsActivity.class.getName(), open.getComponent().getClassName());
        final CommonProblemDetailsActivity details = Robolectric.buildActivity(CommonProblemDetailsActivity.class, open).setup().get();
        final TextView content = details.findViewById(R.id.tv_content);
        // The answer loads after setup, so non-empty content is the signal that the name and
        // content can be asserted.
        AppHarness.await("the answer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return content.getText().length() > 0;
            }
        });
        assertEquals("如何申请退货？", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("在订单详情中选择商品，点击申请售后并填写原因。", content.getText().toString());
    }
}
