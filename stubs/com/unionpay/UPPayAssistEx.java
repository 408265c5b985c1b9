// Stand-in for UnionPay UPPayAssistEx: there is no UnionPay payment app here, so startPay answers "not installed" and never pays, written from this app's calls.
package com.unionpay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class UPPayAssistEx {

    /** Result of startPay when the UnionPay payment plugin is missing. */
    private static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.w("UPPayAssistEx", "UnionPay payment app not available; order not paid");
        Toast.makeText(context, "未安装银联支付控件，无法支付", Toast.LENGTH_SHORT).show();
        return PLUGIN_NOT_FOUND;
    }
}
