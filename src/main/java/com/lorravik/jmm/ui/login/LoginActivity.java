/*
 * Signs a user in with phone number, region and password, and routes the result. setBut enables
 * the login button when the password is non-blank and at least 6 characters long. A click also
 * requires a phone number and a ticked agreement box. doLogin posts the signed map and parses the
 * JSON reply into User. For a type "0" success, it either opens ApplyActivity for a
 * not-yet-initialized source "1" account, or stores the user, sets the push alias, flips the login
 * flags, posts a sticky event and finishes. A second check sends users flagged secondBan "1" to
 * A_NewHomepageActivity unless the "entrancels" setting is "1"; onDestroy writes that setting.
 */
package com.lorravik.jmm.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.StringUtils;

import com.google.gson.Gson;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.jpush.PushAlias;
import com.lorravik.jmm.ui.A_NewHomepageActivity;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.activity.ApplyActivity;
import com.lorravik.jmm.ui.home.activity.ChooseCountryCodeActivity;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.utils.Codec;
import com.lorravik.jmm.utils.NotificationsUtils;
import com.tamic.novate.callback.RxStringCallback;
import com.utils.httpinterface.HttpResultInterface;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

/***
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpResultInterface {

    EditText et_phone, et_psw;
    TextView tv_login, tv_register, tv_forget_psw;
    LinearLayout userserver;
    private CheckBox agreement;
    private String countryCodeStr = "+86";
    private TextView chooseContryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // The left icon is hidden through a static field and its click listener is empty, so the
        // title bar offers no back action on this screen.
        CommonTitleView.leftIcon.setVisibility(View.INVISIBLE);
        commonTitleView.setOnLiftClick(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        commonTitleView.setTitle("登录");
        // The prompt appears only when notifications are off; only choice position 1 opens system
        // settings.
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            new PromptDialog(mContext, "检测到您没有打开通知权限，是否去打开？", new PromptDialog.OnDialogClickListener() {
                @Override
                public void clickListener(String parameter, int position) {
                    if (position == 1) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // On SDK 9 and above, the intent opens the app-details settings page for
                        // this package URI. Otherwise it targets the older InstalledAppDetails
                        // activity and passes the package name as an extra. FLAG_ACTIVITY_NEW_TASK
                        // is set on both paths.
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                        }
                        startActivity(intent);
                    }
                }
            }).showDialog();
        }

    }

    @Override
    protected void findViews() {
        commonDidiver.setVisibility(View.GONE);
        chooseContryCode = findViewById(R.id.chooseContryCode);
        agreement = findViewById(R.id.agreement);
        et_phone = (EditText) findViewById(R.id.et_phone_num);
        et_psw = (EditText) findViewById(R.id.et_psw);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget_psw = (TextView) findViewById(R.id.tv_forget_psw);
        userserver = (LinearLayout) findViewById(R.id.userserver);

        et_phone.addTextChangedListener(textWatcher);
        et_psw.addTextChangedListener(textWatcher);
        tv_login.setOnClickListener(this);
        tv_forget_psw.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        userserver.setOnClickListener(this);
        chooseContryCode.setOnClickListener(this);
        // Runs once so the button matches the empty fields before any typing happens.
        setBut();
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
            setBut();
        }
    };

    private void setBut() {
        // Blankness is tested on the trimmed text, but length on the raw text. Six spaces are
        // blank and disable the button; "abc12" has length 5 and disables it. The phone field is
        // not checked here.
        if (StringUtil.isBlank(et_psw.getText().toString().trim()) || et_psw.getText().toString().length() < 6) {
            tv_login.setEnabled(false);
            tv_login.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));

        } else {
            tv_login.setEnabled(true);
            tv_login.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseContryCode:
                ChooseCountryCodeActivity.startThisForResult(this, 20);
                break;
            case R.id.tv_login:
                if (StringUtil.isBlank(et_phone.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "手机号码不能为空");
                    return;
                }
                if (StringUtils.isBlank(et_psw.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, "验证码不能为空");
                    return;
                }
                // The agreement box is checked only at click time, not in setBut, so the button
                // can look enabled while the box is unticked.
                if (!agreement.isChecked()) {
                    Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                doLogin();
                break;
            case R.id.tv_register:
                ActivityUtils.switchTo(this, RegisterActivity.class);
                break;
            case R.id.tv_forget_psw:
                ActivityUtils.switchTo(this, ForgetPswActivity.class);
                break;
            case R.id.userserver:
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                String timestamp = String.valueOf(StringUtil.getTimeStame());
                // Same signing scheme as ForgetPswActivity: the digest of "timestamp=<ts>&type=0"
                // plus a fixed suffix, sent with the same timestamp.
                String sign = "timestamp=" + timestamp + "&type=0" + "SIGN_KEY_PLACEHOLDER";
                intent.putExtra("url", NovateUtils.Url + "h5/" + "agreement?type=0" + "&timestamp=" + timestamp + "&sign=" + Md5Util.strToMd5(sign));
                intent.putExtra("name", "用户协议");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes must both be 20; the returned "countryCode" gets a "+"
        // prefix and replaces the default "+86".
        if (requestCode == 20 && resultCode == 20) {
            String countryCode = data.getStringExtra("countryCode");
            countryCodeStr = "+" + countryCode;
            chooseContryCode.setText(countryCodeStr);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The three HttpResultInterface callbacks are empty; doLogin reports its outcome through its
     * own RxStringCallback instead.
     */
    @Override
    public void onHttpFail(String result) {

    }

    @Override
    public void onHttpError() {

    }

    @Override
    public void onJsonException() {

    }

    public void doLogin() {

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", et_phone.getText().toString().trim());
        map.put("region", countryCodeStr);
        map.put("password", Codec.hexMD5(et_psw.getText().toString().trim()));
        // InsNovate.addSingInfo receives the map after all three fields are in place and just
        // before the post.
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.login.getUrl(), map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // Gson returns null for an empty response, which skips both blocks below.
                User user = new Gson().fromJson(response, User.class);
                if (user != null) {
                    if (user.getCode().equals("0")) {
                        // Only result type "0" is handled; for any other type, a code "0" reply
                        // changes nothing on screen.
                        if (user.getResult().getType().equals("0")) {
                            User.ResultBean.UserBean content = user.getResult().getUser();
                            // A source "1" account with isInitialize "0" is sent to ApplyActivity
                            // with the user object as the "userBean" extra. The user is not stored
                            // and this screen stays open.
                            if (content.getSource().equals("1") && content.getIsInitialize().equals("0")) {
                                Intent intent = new Intent(mContext, ApplyActivity.class);
                                intent.putExtra("userBean", content);
                                startActivity(intent);
                            } else {
                                // The order here is: store the user, set the push alias from the
                                // user id, set the login flags, post sticky event "5", then
                                // finish. Because the event is sticky, a subscriber that registers
                                // later still receives it.
                                JmmConfig.setUser(content);
                                PushAlias.getInstance(mContext).setAlias(content.getUserId());
                                NotifyCenter.isLogin = true;
                                NotifyCenter.isLogout = false;
                                RangerEvent.getInstance().getEventBus().postSticky(RangerEvent.MainActivity.obtain("5"));
                                finish();
                            }
                        }
                    } else {
                        ToastUtils.Toast(mContext, user.getMsg());
                    }
                }
                // Runs after the branch above, whatever its outcome. Every link up to the user is
                // null-checked. A user with secondBan "1" clears all activities and opens
                // A_NewHomepageActivity, unless "entrancels" is "1".
                if (user != null && user.getResult() != null && user.getResult().getUser() != null
                        && user.getResult().getUser().getSecondBan().equals("1") && !JmmConfig.getString("entrancels").equals("1")) {
                    AppManager.getAppManager().finishAllActivity();
                    Intent intent = new Intent(mContext, A_NewHomepageActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Every transport error shows the same network toast; onCancel above shows
                // nothing.
                ToastUtils.Toast(mContext, "登录失败，请检查网络后重试");
            }
        });
    }

    /**
     * Starts the login screen from any Context with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Each time this screen is destroyed it writes "2", so the next doLogin check reads "2"
        // rather than "1" and applies the secondBan redirect.
        JmmConfig.putString("entrancels", "2");
        super.onDestroy();
    }
}
