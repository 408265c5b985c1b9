/*
 * Binds a phone number to the signed-in user in two steps. First it requests an SMS code for the
 * entered number and region; then it sends the number, a 4-character code and the region to the
 * bind endpoint. The region defaults to "+86" and is replaced by the code returned from
 * ChooseCountryCodeActivity. A CaptchaTimeCount on the request button starts its countdown before
 * the reply arrives, and every failure path cancels and resets it. A successful bind stores the
 * returned user in JmmConfig and closes the screen.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.Constant;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.utils.CaptchaTimeCount;
import com.ruffian.library.widget.RTextView;
import com.tamic.novate.callback.RxStringCallback;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends Activity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private TextView countryCode;
    private EditText phoneNum;
    private EditText vertifyCode;
    private RTextView getVertifyCode;
    private RTextView bindPhone;
    /**
     * Always held with a leading "+", both as the default and after a code is chosen.
     */
    private String countryCodeStr = "+86";
    private CaptchaTimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        BarUtil.setColor(this, 0xFFFFFFFF, 0);//设置颜色+透明度
        BarUtil.setLightMode(this);

        initView();
    }

    private void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
        countryCode = (TextView) findViewById(R.id.countryCode);
        phoneNum = (EditText) findViewById(R.id.phoneNum);
        vertifyCode = (EditText) findViewById(R.id.vertifyCode);
        getVertifyCode = (RTextView) findViewById(R.id.getVertifyCode);
        bindPhone = (RTextView) findViewById(R.id.bindPhone);

        titleBarView.setActivity(this);
        getVertifyCode.setOnClickListener(this);
        bindPhone.setOnClickListener(this);
        countryCode.setOnClickListener(this);
        // One countdown is built here and reused for every request; onDestroy cancels it.
        mTimeCount = new CaptchaTimeCount(Constant.Times.MILLIS_IN_TOTAL, Constant.Times.COUNT_DOWN_INTERVAL, getVertifyCode, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getVertifyCode:
                getCaptchaRequest();
                break;
            case R.id.bindPhone:
                bindPhoneNum();
                break;
            case R.id.countryCode:
                // Request code 20; the result is only accepted when the result code is also 20.
                ChooseCountryCodeActivity.startThisForResult(this, 20);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 20, so a chooser closed with RESULT_CANCELED leaves the region
        // unchanged. A returned "86" becomes "+86".
        if (requestCode == 20 && resultCode == 20) {
            countryCodeStr = data.getStringExtra("countryCode");
            countryCodeStr = "+" + countryCodeStr;
            countryCode.setText(countryCodeStr);
        }
    }

    /**
     * 获取验证码请求
     */
    private void getCaptchaRequest() {
        String phoneNum = this.phoneNum.getText().toString().trim();
        if (phoneNum.isEmpty()) {
            ToastUtils.Toast(this, "请输入手机号");
            return;
        }
        // The countdown starts before the server answers. Each failure below cancels and resets it
        // so the button can be used again.
        mTimeCount.start();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phoneNum);
        paramsMap.put("region", countryCodeStr);
        NovateUtils.getInstance().Post(this, Url.send_sms_code.getUrl(), paramsMap, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(BindPhoneActivity.this, e.getMessage());
                mTimeCount.cancel();
                mTimeCount.reset();
            }


            @Override
            public void onNext(AdoptAnswer adoptAnswer) {
                if (null != adoptAnswer) {
                    // Code "0" means the SMS was sent; any other code shows the server's message
                    // and restores the button.
                    if (adoptAnswer.getCode().equals("0")) {
                        ToastUtils.Toast(BindPhoneActivity.this, getString(R.string.has_send));
                    } else {
                        ToastUtils.Toast(BindPhoneActivity.this, adoptAnswer.getMsg());
                        mTimeCount.cancel();
                        mTimeCount.reset();
                    }
                } else {
                    // A null answer also restores the button, but without a message.
                    mTimeCount.cancel();
                    mTimeCount.reset();
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void bindPhoneNum() {
        String phoneNum = this.phoneNum.getText().toString().trim();

        if (StringUtil.isBlank(phoneNum)) {
            ToastUtils.Toast(this, "手机号码不能为空");
            return;
        }
        String vertifyCode = this.vertifyCode.getText().toString().trim();

        if (StringUtil.isBlank(vertifyCode)) {
            ToastUtils.Toast(this, "验证码不能为空");
            return;
        } else if (vertifyCode.length() != 4) {
            // Codes must be exactly 4 characters after trimming, so for example "12345" is
            // rejected before any request.
            ToastUtils.Toast(this, "验证码格式有误");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("mobile", phoneNum);
        map.put("captcha", vertifyCode);
        map.put("region", countryCodeStr);
        // The map already holds all four fields when addSingInfo receives it.
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.bind_user_phone_number.getUrl(), map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {

                // The raw response is parsed as a User. Code "0" means bound, and the nested user
                // replaces the stored one before the screen closes.
                User user = new Gson().fromJson(response, User.class);

                if (user.getCode().equals("0")) {
                    JmmConfig.setUser(user.getResult().getUser());
                    BindPhoneActivity.this.finish();
                } else {
                    ToastUtils.Toast(BindPhoneActivity.this, user.getMsg());
                }
            }


            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Toast.makeText(BindPhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancelling before super stops the countdown from touching the button after the activity
        // is destroyed.
        mTimeCount.cancel();
        super.onDestroy();
    }

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }
}
