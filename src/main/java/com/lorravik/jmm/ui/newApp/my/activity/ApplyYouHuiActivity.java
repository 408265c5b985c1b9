/*
 * Sends a name, phone number and invitation code with the user id as an application, then closes
 * on success. The submit button is disabled while the request runs and enabled again in either
 * callback.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.ruffian.library.widget.RTextView;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

/**
 * @Describe 申请有惠顾客
 */

public class ApplyYouHuiActivity extends Activity implements View.OnClickListener {
    private TitleBarView titleBarView;
    private EditText userName;
    private EditText phoneNum;
    private EditText invitationCode;
    private RTextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_you_hui_gu_ke);
        initView();
    }

    private void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
        titleBarView.setActivity(this);
        userName = (EditText) findViewById(R.id.userName);
        phoneNum = (EditText) findViewById(R.id.phoneNum);
        invitationCode = (EditText) findViewById(R.id.invitationCode);
        submit = (RTextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Field text is sent as typed, with no trimming or empty checks.
                commitData(userName.getText().toString(), phoneNum.getText().toString(),
                        invitationCode.getText().toString());
                break;
        }
    }

    public static void startThisActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ApplyYouHuiActivity.class));
    }

    private void commitData(String userName, String phoneNum, String invitationCode) {
        Map<String, Object> params = new HashMap<>();
        // The user id is sent as a string.
        params.put("userId", "" + JmmConfig.getUser().getUserId());  //用户id
        params.put("name", userName);    //姓名
        params.put("phone", phoneNum);    //手机号
        params.put("invitationCode", invitationCode); //邀请码

        // Signing after all four values are in the map covers every one of them.
        InsNovate.addSingInfo(params);
        // Blocks repeated taps while the request is running. Both callbacks enable the button
        // again.
        submit.setClickable(false);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.apply_you_hui_gu_ke.getUrl(), params, new HttpCallBack(String.class) {
            @Override
            public void onFail(String error) {
                submit.setClickable(true);
                Toast.makeText(ApplyYouHuiActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                submit.setClickable(true);
                // A success toast is shown before the screen closes, with no result passed back.
                ToastUtils.Toast(ApplyYouHuiActivity.this, R.string.add_text_10);
                finish();
            }
        });
    }
}
