/*
 * Resets the user's pay password with an SMS verification code sent to the phone number stored for
 * the logged-in user. findViews fills and locks the phone field and the region from the stored
 * user, and two text watchers enable the get-code and reset buttons as their inputs qualify. A
 * click on get-code calls getCaptchaRequest, which starts a countdown and posts mobile and region.
 * A click on reset checks its inputs in order before forget_pay_password posts the hashed new
 * password. A reply code of "0" counts as success in both requests.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.Constant;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.utils.CaptchaTimeCount;
import com.lorravik.jmm.utils.Codec;

import java.util.HashMap;
import java.util.Map;

public class ForgetPayActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Phone, verification code and new pay password inputs; the phone input is filled from the
     * stored user and locked in findViews.
     */
    EditText et_phone_num, et_code, et_psw;
    TextView tv_getcode, tv_reset_psw;//获取验证码按钮

    /**
     * Loading overlay, shown only while the SMS code request is in flight.
     */
    public LinearLayout viewloader_load;
    /**
     * Countdown bound to the get-code button. It starts on each request and is cancelled and reset
     * on every failure path and in onDestroy.
     */
    private CaptchaTimeCount mTimeCount;
    private TextView chooseContryCode;
    /**
     * Region sent with both requests. findViews replaces this initial value with the user's stored
     * region, and onActivityResult can replace it again.
     */
    private String countryCodeStr = "+86";

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_forget_pay;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("忘记密码");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_code = (EditText) findViewById(R.id.et_ver);
        tv_getcode = (TextView) findViewById(R.id.tv_get_code);
        et_psw = (EditText) findViewById(R.id.et_psw);
        tv_reset_psw = (TextView) findViewById(R.id.tv_reset_psw);
        viewloader_load = (LinearLayout) findViewById(R.id.viewloader_load);

        // Both actions start disabled; the watchers below enable them once their inputs qualify.
        tv_reset_psw.setEnabled(false);
        tv_getcode.setEnabled(false);

        tv_getcode.setOnClickListener(this);
        tv_reset_psw.setOnClickListener(this);
        mTimeCount = new CaptchaTimeCount(Constant.Times.MILLIS_IN_TOTAL, Constant.Times.COUNT_DOWN_INTERVAL, tv_getcode,mContext);

        // The phone watcher is attached before the phone text is set at the end of this method.
        // That setText therefore fires it, which enables the get-code button when the stored
        // mobile is non-empty.
        et_phone_num.addTextChangedListener(phoneWatcher);
        et_code.addTextChangedListener(resetWatcher);
        et_psw.addTextChangedListener(resetWatcher);

        et_phone_num.setText(JmmConfig.getUser().getMobile());

        // The number cannot be edited, so the code always goes to the logged-in user's stored
        // mobile.
        et_phone_num.setClickable(false);
        et_phone_num.setEnabled(false);
        chooseContryCode = findViewById(R.id.chooseContryCode);
        countryCodeStr = JmmConfig.getUser().getRegion();
        chooseContryCode.setText(countryCodeStr);
    }



    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the get-code button only for a non-empty trimmed number, swapping its
            // background to match.
            if (!StringUtil.isEmpty(et_phone_num.getText().toString().trim())) {
                tv_getcode.setBackground(getResources().getDrawable(R.drawable.login_bt_25px));
                tv_getcode.setEnabled(true);
            } else {
                tv_getcode.setEnabled(false);
                tv_getcode.setBackground(getResources().getDrawable(R.drawable.getver_bt_25px));
            }
        }
    };


    TextWatcher resetWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The reset button needs a non-blank code and a trimmed password of at least six
            // characters. For example, a 7-character password enables it here, but the click check
            // requires exactly six.
            if (!StringUtil.isBlank(et_code.getText().toString().trim()) && !StringUtil.isBlank(et_psw.getText().toString().trim()) && et_psw.getText().toString().trim().length() >= 6) {
                tv_reset_psw.setEnabled(true);
                tv_reset_psw.setBackground(getResources().getDrawable(R.drawable.shadow_maincolor));
            } else {
                tv_reset_psw.setEnabled(false);
                tv_reset_psw.setBackground(getResources().getDrawable(R.drawable.shadow_c6c6c6));
            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_get_code://获取验证码
                // The checks run again on click in a fixed order, so only the first rule that
                // fails is toasted.
                if (StringUtil.isBlank(et_phone_num.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "手机号码不能为空");
                    return;
                } else {
                    getCaptchaRequest();
                }
                break;

            case R.id.tv_reset_psw:
                if (StringUtil.isBlank(et_phone_num.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "手机号码不能为空");
                    return;
                } else if (StringUtil.isBlank(et_code.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "验证码不能为空");
                    return;
                } else if (et_code.getText().toString().trim().length() < 4 || et_code.getText().toString().trim().length() > 4) {
                    ToastUtils.Toast(mContext, "验证码格式有误");
                    return;
                } else if (StringUtil.isBlank(et_psw.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "密码不能为空");
                    return;
                } else if (et_psw.getText().toString().length() != 6) {
                    ToastUtils.Toast(mContext, "密码不能小于6位");
                    return;
                } else {
                    forget_pay_password();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair of request code 20 and result code 20 is handled. The countryCode extra
        // gets a "+" prefix, so "86" becomes "+86", and it replaces the region used by later
        // requests.
        if (requestCode == 20 && resultCode == 20) {
            countryCodeStr="+"+data.getStringExtra("countryCode");
            chooseContryCode.setText(countryCodeStr);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the get-code button after the activity is
        // gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 忘记支付密码
     */

    private void forget_pay_password() {
        // Builds the reset request from the user id, the trimmed code, the region and the new
        // password as a hex MD5 digest of its trimmed text; the plain password is not put in the
        // map.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("verifyCode", et_code.getText().toString().trim());
        params.put("newPassword", Codec.hexMD5(et_psw.getText().toString().trim()));
        params.put("region",countryCodeStr);
        NovateUtils.getInstance().Post(mContext, Url.forget_pay_password.getUrl(), params,
                new NovateUtils.setRequestReturn<AdoptAnswer>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(AdoptAnswer answer) {
                        if (answer != null) {
                            // Code "0" means success: PayPasswordActivity is closed through
                            // AppManager and this screen finishes too. Any other code shows the
                            // server message and keeps the form open.
                            if (answer.getCode().equals("0")) {
                                ToastUtils.Toast(mContext, "密码重置成功");
                                AppManager.getAppManager().finishActivity(PayPasswordActivity.class);
                                finish();
                            } else {
                                ToastUtils.Toast(mContext, answer.getMsg());
                            }
                        }
                    }
                });
    }

    private void getCaptchaRequest() {

        // The loader and the countdown start before the request is sent, so both are already
        // running while the reply is pending.
        viewloader_load.setVisibility(View.VISIBLE);
        mTimeCount.start();

        Map<String, Object> params = new HashMap<>();
        params.put("mobile",et_phone_num.getText().toString().trim());
        params.put("region",countryCodeStr);


        NovateUtils.getInstance().Post(mContext, Url.send_sms_code.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                viewloader_load.setVisibility(View.GONE);
                // Cancel plus reset returns the button to a state where it can be tapped again, so
                // the user can ask for another code.
                mTimeCount.cancel();
                mTimeCount.reset();
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                // Only code "0" keeps the countdown running. A null answer or any other code hides
                // the loader and rolls the countdown back, the same as an error.
                if (answer != null) {
                    viewloader_load.setVisibility(View.GONE);
                    if (answer.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, getString(R.string.has_send));
                    } else {
                        ToastUtils.Toast(mContext, answer.getMsg());
                        mTimeCount.cancel();
                        mTimeCount.reset();
                    }
                } else {
                    viewloader_load.setVisibility(View.GONE);
                    mTimeCount.cancel();
                    mTimeCount.reset();
                }
            }
        });
    }
}
