/*
 * Walks after-sale requests through their life for one customer login: applying for a line of a
 * completed order, modifying and withdrawing that request, and sending a waybill for a request the
 * back office accepted. Each step builds the next activity from the intent the previous one
 * started. Because the activities are built separately, nothing passes a form's result back on its
 * own: submit, or the waybill test itself, copies the finished form's result code and intent into
 * the opener's shadow. Popups are read from the application shadow's latest popup window. The row
 * helper lays views out by hand so that RecyclerView rows exist and can be clicked.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.AfterSaleDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.AfterSaleListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.AfterSaleServiceActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ApplicationAfterSaleListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.SubmittingLogisticsInformationActivity;
import com.lorravik.jmm.ui.newApp.my.bean.GetApplyAfterSaleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.List;

/**
 * After-sale service of 孙悦 (13522135022): apply for a line of a completed order, modify and
 * withdraw the request, and send the goods of a request the back office accepted back.
 */
@RunWith(AppTestRunner.class)
public class AfterSaleServiceTest {

    /**
     * Returns the content of the popup shown most recently. Callers use it right after an action
     * that shows a popup, or after waiting for one.
     */
    private static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Submits the service form (apply or modify) and hands its result back to the screen that opened it. */
    private static void submit(final AfterSaleServiceActivity service, Activity opener, Intent opened) {
        service.findViewById(R.id.tv_submission).performClick();
        // The result code and intent are read only once the form is finishing, so they are the
        // values it set before closing.
        AppHarness.await("the request stored", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return service.isFinishing();
            }
        });
        ShadowActivity shadow = shadowOf(service);
        // Passing the intent that opened the form lets the opener match the result to its request;
        // this is what makes the opener refresh.
        shadowOf(opener).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Opens my request of that id (null: the newest) from my after-sale list. */
    private static AfterSaleDetailsActivity openRequest(String aasId) {
        final AfterSaleListActivity list = Robolectric.buildActivity(AfterSaleListActivity.class).setup().get();
        AppHarness.await("my after-sale requests", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(list, R.id.recyclerview) > 0;
            }
        });
        List<GetApplyAfterSaleList.ResultBean> requests = ((BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()).getData();
        int row = 0;
        // Keeps the index of the last request whose id equals aasId. With null or no match, row
        // stays 0, the newest request. For example, ids [6003, 6002, 6001] with "6002" give row 1.
        for (int i = 0; i < requests.size(); i++) {
            row = requests.get(i).getAasId().equals(aasId) ? i : row;
        }
        row(list.getWindow().getDecorView(), R.id.recyclerview, row).performClick();
        // The details screen is built from the intent the list started when the row was clicked.
        return Robolectric.buildActivity(AfterSaleDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void awaitText(final Activity activity, final int id, final String text) {
        AppHarness.await(text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                // findViewById runs again on every poll, and contentEquals compares the
                // CharSequence as it is, without needing a String.
                return text.contentEquals(((TextView) activity.findViewById(id)).getText());
            }
        });
    }

    /**
     * The row at a position of a RecyclerView under root: laid out as Shop.row does, else at the
     * window's natural height (in some placeholder layouts an empty sibling fills a fixed height),
     * twice so that lists nested in rows are bound.
     */
    private static View row(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        // Stops as soon as the holder for that position exists, and tries at most three layout
        // passes.
        for (int pass = 0; pass < 3 && list.findViewHolderForAdapterPosition(position) == null; pass++) {
            // The first pass measures at 1080 by 6000 exactly. Later passes leave the height
            // unspecified, so the root takes the height its children ask for.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), pass == 0
                    ? View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Layout uses the height just measured, so the rows that fit within it are bound and
            // can be looked up.
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aLineIsAppliedForModifiedAndWithdrawn() throws IOException {
        Shop.login("13522135022", "123456");
        // Puts an image in place before the form opens, for the album pick later in this test.
        AppHarness.photoInAlbum("goods.png");
        final ApplicationAfterSaleListActivity orders = Robolectric.buildActivity(ApplicationAfterSaleListActivity.class).setup().get();
        AppHarness.await("my completed orders", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Exactly two completed orders are expected for this account; the line to apply
                // for is in the second one.
                return Shop.count(orders, R.id.recyclerview) == 2;
            }
        });
        // order 9007 (row 1), its first line: 保湿修护面霜 x1 at 199
        View order = row(orders.getWindow().getDecorView(), R.id.recyclerview, 1);
        // Each order row holds a nested RecyclerView of its lines, so the row helper runs again on
        // the order view to lay out that inner list.
        row(order, R.id.recyclerView, 0).findViewById(R.id.tv_after_sale).performClick();
        Intent apply = shadowOf(orders).getNextStartedActivity();
        final AfterSaleServiceActivity service = Robolectric.buildActivity(AfterSaleServiceActivity.class, apply).setup().get();
        service.findViewById(R.id.tv_reason).performClick();
        AppHarness.await("the reasons", new AppHarness.Condition() {
            @Override
            public boolean met() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // Waits for the reason popup to show both reasons before ticking the first one.
                return popup != null && popup.isShowing() && Shop.count(popup.getContentView(), R.id.recyclerView) == 2;
            }
        });
        row(latestPopup(), R.id.recyclerView, 0).findViewById(R.id.is_check).performClick();
        ((EditText) service.findViewById(R.id.edit_describe)).setText("面霜瓶盖破裂");
        // Lays out the form so the photo grid has its adapter before its first cell is built.
        Shop.layout(service.getWindow().getDecorView());
        GridView photos = service.findViewById(R.id.add_image);
        // The first grid cell is the add-image cell. Clicking it opens a popup whose album option
        // is clicked next.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.add_image).performClick();
        latestPopup().findViewById(R.id.taking_pictures_album).performClick();
        submit(service, orders, apply);

        // Passing null opens the newest request, which is the one just submitted.
        final AfterSaleDetailsActivity details = openRequest(null);
        awaitText(details, R.id.tv_content_2, "商品破损");
        assertEquals("199", ((TextView) details.findViewById(R.id.tv_content_4)).getText().toString());
        // The modify and cancel layout is visible while the request can still be changed.
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_kf).getVisibility());

        Shop.pause(600);
        details.findViewById(R.id.but_kf_left).performClick();
        Intent modify = shadowOf(details).getNextStartedActivity();
        AfterSaleServiceActivity change = Robolectric.buildActivity(AfterSaleServiceActivity.class, modify).setup().get();
        ((EditText) change.findViewById(R.id.edit_describe)).setText("面霜瓶盖破裂，膏体外溢");
        // Here the details screen is the opener, so it receives the result and must show the new
        // description.
        submit(change, details, modify);
        awaitText(details, R.id.tv_content_5, "面霜瓶盖破裂，膏体外溢");

        Shop.pause(600);
        details.findViewById(R.id.but_kf_right).performClick();
        // Withdrawing asks for confirmation in a dialog; the request closes only after the confirm
        // button is clicked.
        Shop.clickInLatestDialog(R.id.sure_btn);
        AppHarness.await("the request closed", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Once withdrawn, the closed layout shows and the modify and cancel layout is
                // removed entirely.
                return details.findViewById(R.id.layout_cx).getVisibility() == View.VISIBLE
                        && details.findViewById(R.id.layout_kf).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void theGoodsOfAnAcceptedRequestAreSentBackWithTheirWaybill() {
        Shop.login("13522135022", "123456");
        // 6002: the back office asks for the goods back
        final AfterSaleDetailsActivity details = openRequest("6002");
        AppHarness.await("the return address", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // This layout appears only after the request has loaded; its button starts the
                // waybill form.
                return details.findViewById(R.id.layout_jh).getVisibility() == View.VISIBLE;
            }
        });
        details.findViewById(R.id.but_jh).performClick();
        Intent send = shadowOf(details).getNextStartedActivity();
        final SubmittingLogisticsInformationActivity waybill = Robolectric.buildActivity(SubmittingLogisticsInformationActivity.class, send).setup().get();
        waybill.findViewById(R.id.tv_reason).performClick();
        AppHarness.await("the couriers", new AppHarness.Condition() {
            @Override
            public boolean met() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // The courier popup must list all three couriers; the second one is then ticked.
                return popup != null && popup.isShowing() && Shop.count(popup.getContentView(), R.id.recyclerView) == 3;
            }
        });
        row(latestPopup(), R.id.recyclerView, 1).findViewById(R.id.is_check).performClick();
        ((EditText) waybill.findViewById(R.id.edit_logistics_number)).setText("YT1122334455");
        waybill.findViewById(R.id.tv_submission).performClick();
        AppHarness.await("the waybill stored", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return waybill.isFinishing();
            }
        });
        // The same result hand-back as in submit, done directly here because the opener is the
        // details screen and the form is the waybill form.
        shadowOf(details).receiveResult(send, shadowOf(waybill).getResultCode(), shadowOf(waybill).getResultIntent());
        // The details screen shows the chosen courier's name and the waybill number together in
        // one field, separated by a space.
        awaitText(details, R.id.tv_2, "圆通速递 YT1122334455");
    }
}
