/*
 * Lets the user reset a forgotten password in two steps: request an SMS code for a phone number,
 * then submit that code with a new password. Two text watchers control the buttons. The get-code
 * button is enabled once the phone field has text. The reset button is enabled once phone, code
 * and password are filled and the password has at least 6 characters. countryCodeStr starts as
 * "+86", is replaced by ChooseCountryCodeActivity's result, and is sent as "region" in both
 * requests. The countdown starts before the SMS request goes out and is cancelled and reset on any
 * failure or in onDestroy.
 */
package com.lorravik.jmm.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.Constant;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.activity.ChooseCountryCodeActivity;
import com.lorravik.jmm.utils.CaptchaTimeCount;
import com.lorravik.jmm.utils.Codec;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {

    EditText et_phone_num,et_code,et_psw;
    TextView tv_getcode,tv_reset_psw;
    LinearLayout tv_server;
    public LinearLayout viewloader_load;
    private CaptchaTimeCount mTimeCount;
    /**
     * Shared region prefix for both requests; only onActivityResult changes it, by prepending "+"
     * to the returned code.
     */
    private String countryCodeStr = "+86";
    private TextView chooseContryCode;
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_forgetpsw;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("忘记密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        et_phone_num = (EditText)findViewById(R.id.et_phone_num);
        et_code = (EditText)findViewById(R.id.et_ver);
        tv_getcode=(TextView)findViewById(R.id.tv_get_code);
        et_psw = (EditText)findViewById(R.id.et_psw);
        tv_reset_psw = (TextView)findViewById(R.id.tv_reset_psw);
        viewloader_load = (LinearLayout)findViewById(R.id.viewloader_load);
        tv_server = (LinearLayout)findViewById(R.id.userserver);

        // Both buttons start disabled because the watchers run only after text changes, and all
        // fields are empty at this point.
        tv_reset_psw.setEnabled(false);
        tv_getcode.setEnabled(false);
        tv_getcode.setOnClickListener(this);
        tv_reset_psw.setOnClickListener(this);
        tv_server.setOnClickListener(this);

        // Built here because getCaptchaRequest and onDestroy both call it without a null check, so
        // it must exist before any click or teardown.
        mTimeCount = new CaptchaTimeCount(Constant.Times.MILLIS_IN_TOTAL, Constant.Times.COUNT_DOWN_INTERVAL, tv_getcode,mContext);

        et_phone_num.addTextChangedListener(textWatcher);
        et_code.addTextChangedListener(textWatcher2);
        et_psw.addTextChangedListener(textWatcher2);

        chooseContryCode = findViewById(R.id.chooseContryCode);
        chooseContryCode.setOnClickListener(this);
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes a phone field of only spaces, e.g. "   ", count as empty and keep the
            // button disabled.
            if (!StringUtil.isEmpty(et_phone_num.getText().toString().trim())){
                tv_getcode.setBackground(getResources().getDrawable(R.drawable.login_bt_25px));
                tv_getcode.setEnabled(true);

            }else {
                tv_getcode.setEnabled(false);
                tv_getcode.setBackground(getResources().getDrawable(R.drawable.getver_bt_25px));
            }

        }
    };

    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Every field is trimmed before checking, so "abc12 " has length 5 and keeps reset
            // disabled while "abc123" enables it. The code's length is not checked here; onClick
            // requires exactly 4 characters.
            if (!StringUtil.isEmpty(et_phone_num.getText().toString().trim()) && !StringUtil.isBlank(et_code.getText().toString().trim())
                &&!StringUtil.isBlank(et_psw.getText().toString().trim())&&et_psw.getText().toString().trim().length()>=6 ){
                tv_reset_psw.setEnabled(true);
                tv_reset_psw.setBackground(getResources().getDrawable(R.drawable.shadow_maincolor));

            }else {
                tv_reset_psw.setEnabled(false);
                tv_reset_psw.setBackground(getResources().getDrawable(R.drawable.shadow_c6c6c6));
            }

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chooseContryCode:
                // Request code 20 must match the value checked in onActivityResult.
                ChooseCountryCodeActivity.startThisForResult(this, 20);
                break;
            case R.id.tv_get_code:
                if (StringUtil.isBlank(et_phone_num.getText().toString().trim())){
                    ToastUtils.Toast(mContext,"手机号码不能为空");
                    return;
                }
               getCaptchaRequest();
                break;
            case R.id.tv_reset_psw:
                if (StringUtil.isBlank(et_phone_num.getText().toString().trim())){
                    ToastUtils.Toast(mContext,"手机号码不能为空");
                    return;
                }
                if (StringUtil.isBlank(et_code.getText().toString().trim())){
                    ToastUtils.Toast(mContext,"验证码不能为空");
                    return;
                }
                // Accepts exactly four characters: "123" and "12345" are both rejected.
                if (et_code.getText().toString().trim().length()<4 || et_code.getText().toString().trim().length()>4){
                    ToastUtils.Toast(mContext,"验证码格式有误");
                    return;
                }
                if (StringUtil.isBlank(et_psw.getText().toString().trim())){
                    ToastUtils.Toast(mContext,"密码不能为空");
                    return;
                }
                resetpsw();
                break;
            case R.id.userserver:
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                String timestamp = String.valueOf(StringUtil.getTimeStame());
                // The signed string is "timestamp=<ts>&type=0" followed by a fixed suffix. Its
                // Md5Util digest and the same timestamp are both put in the agreement URL, so the
                // two values must come from the same timestamp variable.
                String sign = "timestamp=" + timestamp+"&type=0"+ "SIGN_KEY_PLACEHOLDER";
                intent.putExtra("url",NovateUtils.Url +"h5/" + "agreement?type=0" +"&timestamp="+  timestamp + "&sign="+ Md5Util.strToMd5(sign));
                intent.putExtra("name","用户协议");
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request and result code must be 20 before data is read; a returned "countryCode" of
        // "1" becomes "+1".
        if (requestCode == 20 && resultCode == 20) {
            countryCodeStr = "+" + data.getStringExtra("countryCode");
            chooseContryCode.setText(countryCodeStr);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating tv_getcode after the activity is gone.
        mTimeCount.cancel();
        super.onDestroy();
    }

    private void resetpsw() {

        Map<String ,Object> map= new HashMap<>();
        map.put("mobile",et_phone_num.getText().toString().trim());
        map.put("captcha",et_code.getText().toString().trim());
        // The trimmed password goes through Codec.hexMD5 before sending. LoginActivity.doLogin
        // applies the same transform, so a reset password can be used there.
        map.put("newPassword",Codec.hexMD5(et_psw.getText().toString().trim()));
        map.put("region",countryCodeStr);
        NovateUtils.getInstance().Post(mContext, Url.forgetPassword.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer adoptAnswer) {
                // Code "0" means success: the activity shows a toast and closes. Any other code
                // shows the server's message and keeps the form open. A null answer does nothing.
                if (adoptAnswer != null && adoptAnswer.getCode().equals("0")){
                    ToastUtils.Toast(mContext,"重置成功");
                    finish();
                }else if (adoptAnswer != null) {
                    ToastUtils.Toast(mContext,adoptAnswer.getMsg());
                }
            }
        });

    }

    private void getCaptchaRequest() {

        // The loader and countdown start before the request is sent, so the button begins counting
        // at once. Each failure path below hides the loader and cancels and resets the countdown
        // so a new code can be requested.
        viewloader_load.setVisibility(View.VISIBLE);
        mTimeCount.start();

        Map<String,Object> map = new HashMap<>();
        map.put("mobile", et_phone_num.getText().toString().trim());
        map.put("region",countryCodeStr);
        NovateUtils.getInstance().Post(mContext, Url.send_sms_code.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
                viewloader_load.setVisibility(View.GONE);
                mTimeCount.cancel();
                mTimeCount.reset();
            }

            @Override
            public void onNext(AdoptAnswer adoptAnswer) {
                if (adoptAnswer != null){
                    viewloader_load.setVisibility(View.GONE);

                    // Only on code "0" does the countdown keep running; any other code is treated
                    // like a network failure.
                    if (adoptAnswer.getCode().equals("0")){
                        ToastUtils.Toast(mContext,getString(R.string.has_send));
                    }else {
                        ToastUtils.Toast(mContext,adoptAnswer.getMsg());
                        mTimeCount.cancel();
                        mTimeCount.reset();
                        }
                }else {
                    viewloader_load.setVisibility(View.GONE);
                    mTimeCount.cancel();
                    mTimeCount.reset();
                    }
            }
        });

    }
}
