package com.lorravik.jmm.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.mall.activity.MallPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Old mall payment: an unpaid order from the order list goes to WeChat pay, which never completes here. */
@RunWith(AppTestRunner.class)
public class PaymentTest {

    @Test
    public void weChatPayOfListedOrderReachesTheSdkAndStaysUnpaid() {
        Core.login("13800138000", "123456");
        // as the order list's "去付款" starts it: no "number" extra
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallPaymentActivity.class);
        intent.putExtra("orderId", "9001");
        intent.putExtra("price", "178.00");
        intent.putExtra("type", "2");
        MallPaymentActivity activity = Robolectric.buildActivity(MallPaymentActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_weixin).performClick();
        Core.pastDoubleClickGuard();
        activity.findViewById(R.id.upload_order).performClick();
        // the WeChat SDK refuses it: no signed WeChat app on this device
        AppHarness.await("the WeChat pay request", new AppHarness.Condition() {
            @Override
            public boolean met() {
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    if (String.valueOf(item.msg).contains("sendReq failed")) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertFalse(activity.isFinishing());
        assertNull(Core.nextStarted(activity));
    }
}
