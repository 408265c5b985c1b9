/*
 * Registers a new account from a phone number, an SMS code, a password and a country dial prefix.
 * Two text watchers turn the get-code and register buttons on and off as the fields change. The
 * get-code tap starts a countdown and posts send_sms_code. The register tap checks every field and
 * the agreement box, then posts the hashed password. On success it stores the user, sets the push
 * alias and login flags, opens MainActivity and closes both LoginActivity and this screen. The
 * dial prefix comes back from ChooseCountryCodeActivity and goes with both requests.
 */
package com.lorravik.jmm.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.Constant;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.jpush.PushAlias;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.home.activity.ChooseCountryCodeActivity;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.utils.CaptchaTimeCount;
import com.lorravik.jmm.utils.Codec;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    ImageView img_logo;
    EditText et_phone_num;
    EditText et_code;
    TextView tv_getcode;
    EditText et_psw;
    TextView tv_register;
    public LinearLayout viewloader_load;
    /**
     * Countdown tied to tv_getcode. It starts before the SMS request goes out, is cancelled and
     * reset whenever that request fails, and is cancelled in onDestroy.
     */
    private CaptchaTimeCount mTimeCount;

    LinearLayout userserver;
    CheckBox is_checkbox;
    private TextView chooseContryCode;
    /**
     * Sent as "region" with both the SMS and register requests. It starts as "+86" and
     * onActivityResult replaces it.
     */
    private String countryCodeStr = "+86";

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("注册");
    }

    @Override
    protected void findViews() {
        commonDidiver.setVisibility(View.GONE);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_code = (EditText) findViewById(R.id.et_ver);
        tv_getcode = (TextView) findViewById(R.id.tv_get_code);
        et_psw = (EditText) findViewById(R.id.et_psw);
        tv_register = (TextView) findViewById(R.id.tv_register);
        viewloader_load = (LinearLayout) findViewById(R.id.viewloader_load);

        userserver = (LinearLayout) findViewById(R.id.userserver);
        is_checkbox = (CheckBox) findViewById(R.id.is_checkbox);
        chooseContryCode = (TextView) findViewById(R.id.chooseContryCode);
        // Both buttons start disabled; the watchers below enable them once the input qualifies.
        tv_register.setEnabled(false);
        tv_getcode.setEnabled(false);
        tv_getcode.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        userserver.setOnClickListener(this);

        // The countdown length and tick interval come from Constant.Times. The countdown updates
        // tv_getcode while it runs.
        mTimeCount = new CaptchaTimeCount(Constant.Times.MILLIS_IN_TOTAL, Constant.Times.COUNT_DOWN_INTERVAL,tv_getcode,mContext);
        // The phone field drives only the get-code button. The code and password fields share
        // textWatcher2, so a change to either one rechecks the register button.
        et_phone_num.addTextChangedListener(textWatcher);
        et_code.addTextChangedListener(textWatcher2);
        et_psw.addTextChangedListener(textWatcher2);
        TextView tv_instructions = (TextView) findViewById(R.id.tv_instructions);
        tv_instructions.setText("在您注册成为示例商城用户的过程中,您需通过勾选的形式在线签署以下协议,请您务必仔细阅读、充分理解协议中的条款内容后再点击同意(尤其是以粗体并下划线标识的条款,因为这些条款可能会明确您应履行的义务或对您的权利有所限制):《用户服务协议》" +
                "\n" +
                "[请您注意]如果您不同意上述协议或其中任何条款约定,请您停止注册，将仅可以浏览我们的部分信息但无法享受我们的产品或服务。\n" +
                "如您按照注册流程提示填写信息、阅读并勾选，且完成全部注册流程后,即表示您已充分阅读、理解并接受协议的全部内容，并表明您也同意示例商城可以依据以上的隐私条款内容来处理您的个人信息。");
        chooseContryCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    /**
     * Enables get-code when the trimmed phone text is non-empty and swaps the background to match.
     * For example, "  " trims to empty, so the button stays disabled.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtil.isEmpty(et_phone_num.getText().toString().trim())) {
                tv_getcode.setBackground(getResources().getDrawable(R.drawable.login_bt_25px));
                tv_getcode.setEnabled(true);
            } else {
                tv_getcode.setEnabled(false);
                tv_getcode.setBackground(getResources().getDrawable(R.drawable.getver_bt_25px));
            }

        }
    };
    /**
     * Register is enabled only when the code is not blank and the trimmed password has at least 6
     * characters. "12345" keeps it disabled and "123456" enables it. The phone number is not
     * checked here; onClick checks it.
     */
    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtil.isBlank(et_code.getText().toString().trim()) && !StringUtil.isBlank(et_psw.getText().toString().trim()) && et_psw.getText().toString().trim().length() >= 6) {
                tv_register.setEnabled(true);
                tv_register.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg));
            } else {
                tv_register.setEnabled(false);
                tv_register.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
            }

        }
    };

    /**
     * The loader and countdown start before the post, so the button is already counting down while
     * the request is in flight.
     */
    private void getCaptchaRequest() {
        viewloader_load.setVisibility(View.VISIBLE);
        mTimeCount.start();
        //获取验证码
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", et_phone_num.getText().toString().trim());
        map.put("region", countryCodeStr);
        NovateUtils.getInstance().Post(mContext, Url.send_sms_code.getUrl(),
                map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                        viewloader_load.setVisibility(View.GONE);
                        mTimeCount.cancel();
                        mTimeCount.reset();
                    }

                    @Override
                    public void onNext(AdoptAnswer answer) {
                        if (answer != null) {
                            viewloader_load.setVisibility(View.GONE);
                            // Code "0" means the server accepted the request. Any other code shows
                            // the server message and frees the button for another try.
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

    private void register() {
        Map<String,Object> map=new HashMap<>();
        map.put("mobile", et_phone_num.getText().toString().trim());
        // The password is sent as the MD5 hex of the trimmed text, not as typed. The code and
        // phone are sent trimmed.
        map.put("password", Codec.hexMD5(et_psw.getText().toString().trim()));
        map.put("captcha", et_code.getText().toString().trim());
        map.put("region", countryCodeStr);

        NovateUtils.getInstance().Post(mContext, Url.register.getUrl(),
                map, new NovateUtils.setRequestReturn<User>() {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Failure only shows a toast; this request never shows the loader, so
                        // there is nothing to hide.
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        if (user != null) {
                            // On success the steps run in this order: save the user, bind the push
                            // alias to its id, set the login flags, then open MainActivity.
                            // Finishing LoginActivity and this activity keeps back navigation from
                            // returning to either one.
                            if (user.getCode().equals("0")) {
                                ToastUtils.Toast(mContext, "注册成功");
                                User.ResultBean.UserBean user1 = user.getResult().getUser();
                                JmmConfig.setUser(user1);
                                PushAlias.getInstance(mContext).setAlias(user1.getUserId());
                                NotifyCenter.isLogin = true;
                                NotifyCenter.isLogout = false;
                                ActivityUtils.switchTo((Activity) mContext, MainActivity.class);
                                AppManager.getAppManager().finishActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtils.Toast(mContext, user.getMsg());
                            }
                        }
                    }

                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chooseContryCode:
                // Request code 20. onActivityResult expects 20 as both the request code and the
                // result code.
                ChooseCountryCodeActivity.startThisForResult(this, 20);
                break;
            case R.id.tv_get_code:
                // The watcher already disables the button for a blank phone, but this guard
                // repeats the check before any request is sent.
                if (StringUtil.isBlank(et_phone_num.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "手机号码不能为空");
                    return;
                }
                getCaptchaRequest();
                break;
            case R.id.tv_register:
                if (StringUtil.isBlank(et_phone_num.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "手机号码不能为空");
                    return;
                }
                if (StringUtil.isBlank(et_code.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "验证码不能为空");
                    return;
                }
                // Only a code of exactly four characters passes. "12345" or "123" shows the format
                // error toast.
                if (et_code.getText().toString().trim().length() >= 4 && et_code.getText().toString().trim().length() <= 4) {

                } else {
                    ToastUtils.Toast(mContext, "验证码格式有误");
                    return;
                }
                if (StringUtil.isBlank(et_psw.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "密码不能为空");
                    return;
                }
                // The checkbox has no part in the watchers, so the register button can be enabled
                // while it is unchecked. This check stops registration in that case.
                if (!is_checkbox.isChecked()) {
                    ToastUtils.Toast(mContext, "请先同意《用户服务协议》");
                    return;
                }
                //注册代码
                register();
                break;
            case R.id.userserver://用户服务协议
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                // The URL carries type=0, the timestamp and a sign. The sign is the MD5 of
                // "timestamp=<ts>&type=0" followed by an appended key string. Inside the signed
                // string the order is timestamp then type, unlike the query string.
                String timestamp = StringUtil.getTimeStame();
                intent.putExtra("url", NovateUtils.Url+"h5/agreement?type=0" + "&timestamp=" + timestamp + "&sign=" + Md5Util.strToMd5("timestamp=" + timestamp + "&type=" + "0" + "YOUR_SIGN_KEY"));
                intent.putExtra("name", "用户协议");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20 && resultCode == 20) {
            // Prepends "+" to the returned code, so "44" becomes "+44", which is shown and used
            // for later requests.
            countryCodeStr = "+" + data.getStringExtra("countryCode");
            chooseContryCode.setText(countryCodeStr);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates tv_getcode after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

}
