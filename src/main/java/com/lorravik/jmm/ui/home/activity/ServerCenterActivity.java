/*
 * Serves as a hub screen for customer support. It offers a phone line, an online chat, an
 * after-sales screen and five feedback entries, and each feedback entry opens
 * QuestionComplaintActivity with its own title. The phone path goes through the permissions
 * dispatcher: once CALL_PHONE is held, consultPhone fetches the number from the server and places
 * the call. onRequestPermissionsResult forwards the user's answer back to the dispatcher. The
 * online chat opens the Unicorn service activity through the static consultService helper.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.TelephoneInfo;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.utils.BarUtil;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;

public class ServerCenterActivity extends Activity implements View.OnClickListener {


    public static void startActivity(Context context){
        Intent intent=new Intent(context,ServerCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RLog.e("Activity","This is ------->"+getClass().getSimpleName());
        setContentView(R.layout.activity_server_center);
        BarUtil.setColor(this,Color.WHITE,0);
        BarUtil.setLightMode(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.consultPhone).setOnClickListener(this);
        findViewById(R.id.consultOnline).setOnClickListener(this);
        findViewById(R.id.afterServer).setOnClickListener(this);
        findViewById(R.id.productQuestion).setOnClickListener(this);
        findViewById(R.id.LuanJia).setOnClickListener(this);
        findViewById(R.id.buZuoWei).setOnClickListener(this);
        findViewById(R.id.dealerQuestion).setOnClickListener(this);
        findViewById(R.id.managerQuestion).setOnClickListener(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run consultPhone or onConsultPhoneDenied for
        // its own request code.
        ServerCenterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.consultPhone:
                // Dials only once CALL_PHONE is held; otherwise the dispatcher requests it and the
                // flow resumes in onRequestPermissionsResult.
                ServerCenterActivityPermissionsDispatcher.consultPhoneWithPermissionCheck(this);
                break;
            case R.id.consultOnline:
                // The double-tap guard keeps a quick second tap from opening the online service
                // screen twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    consultService(this, "https://8.163.com/", "在线客服", null);
                }
                break;
            case R.id.afterServer:
                AfterQuestionActivity.startActivity(this);
                break;
            // These five entries open the same complaint screen and differ only in the title
            // passed along.
            case R.id.productQuestion:
                QuestionComplaintActivity.startActivity(this,"产品意见及建议");
                break;
            case R.id.LuanJia:
                QuestionComplaintActivity.startActivity(this,"投诉经销商团队问题");
                break;
            case R.id.buZuoWei:
                QuestionComplaintActivity.startActivity(this,"对公司的意见及建议");
                break;
            case R.id.dealerQuestion:
                QuestionComplaintActivity.startActivity(this,"经销商规章制度");
                break;
            case R.id.managerQuestion:
                QuestionComplaintActivity.startActivity(this,"操作指南");
                break;
        }

    }

    /**
     * The dispatcher calls this once the permission is held, and it fetches the number from the
     * server on every call.
     */
    public void consultPhone() {
        getPhoneNum();
    }

    private void getPhoneNum() {
        HashMap<String,Object> params = new HashMap<>();
        InsNovate.getNovate().rxPost("index/consulting_service_tel",params,new HttpCallBack(TelephoneInfo.class) {
            @Override
            public void onFail(String message) {
                Toast.makeText(ServerCenterActivity.this,message,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object data) {
                TelephoneInfo telephoneInfo = (TelephoneInfo) data;
                String tel = telephoneInfo.getTel();
                // ACTION_CALL dials straight away, without the dialer's confirmation step, which
                // is why this path is gated on CALL_PHONE.
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tel));
                startActivity(intent);
            }
        });
    }

    public void onConsultPhoneDenied() {
        Toast.makeText(this, "未授予拨打权限，无法自动唤起电话界面", Toast.LENGTH_SHORT).show();
    }

    /**
     * Static so that other screens can open the same customer service view; productDetail may be
     * null, as the online-consult button passes.
     */
    public static void consultService(Context mContext, String url, String title, ProductDetail productDetail) {
        ConsultSource source = new ConsultSource(url, title, null);
        source.productDetail = productDetail;
        Unicorn.openServiceActivity(mContext, "在线客服", source);
    }

}
