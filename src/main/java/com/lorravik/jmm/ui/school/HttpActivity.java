/*
 * Base activity that logs each concrete subclass's simple name on creation and answers the
 * HttpResultInterface callbacks with long toasts. Network errors and JSON parse failures get fixed
 * messages, and request failures show the text passed in.
 */
package com.lorravik.jmm.ui.school;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evletor.library.utils.RLog;
import com.utils.httpinterface.HttpResultInterface;

public class HttpActivity extends Activity implements HttpResultInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RLog.e("Activity", "This is ------->" + getClass().getSimpleName());
    }



    @Override
    public void onHttpError() {
        Toast.makeText(this, "网络请求错误", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onJsonException() {
        Toast.makeText(this, "json解析异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onHttpFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
