/*
 * Robolectric tests for MallLogisticsActivity. For a shipped order with a known tracking number,
 * the screen fills the carrier and number lines and a trace list. For an unknown number, it shows
 * the server's toast and keeps the trace layout hidden. open starts the harness and passes the
 * order id and tracking number as extras before building the screen.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.mall.activity.MallLogisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The old mall's shipment tracking: carrier, arrival day and the trace of a shipped order. */
@RunWith(AppTestRunner.class)
public class MallLogisticsTest {

    private static MallLogisticsActivity open(String orderId, String expressNum) {
        AppHarness.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallLogisticsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("expressNum", expressNum);
        return Robolectric.buildActivity(MallLogisticsActivity.class, intent).setup().get();
    }

    @Test
    public void shippedOrderShowsCarrierAndTrace() {
        final MallLogisticsActivity activity = open("9002", "SF1234567890");
        AppHarness.await("the trace", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The layout becomes visible only once the trace has loaded, so its visibility
                // marks the end of the load.
                return activity.findViewById(R.id.layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("物流公司：顺丰速运", ((TextView) activity.findViewById(R.id.tv_order)).getText().toString());
        assertEquals("物流单号：SF1234567890", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // the header row plus three trace rows, newest first
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // One header row plus three trace rows gives 4 adapter items; the count is read from the
        // adapter, so no layout is needed.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void unknownTrackingNumberShowsServerMessage() {
        MallLogisticsActivity activity = open("9002", "YT0000000000");
        Core.awaitToast("暂无物流信息");
        // The failed lookup leaves the trace layout GONE and shows only the toast.
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
    }
}
