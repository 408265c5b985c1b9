/*
 * Lets the user either set a first payment password or change an existing one, chosen by the
 * boolean "isPassword" intent extra, where true means set. That flag picks the title, hides or
 * shows the old-password field and the forgot link, and decides which fields setBut needs filled
 * before the confirm button is enabled. One TextWatcher on all three fields re-runs setBut after
 * every edit. On confirm, onClick checks that both new entries match and that each needed field is
 * exactly 6 characters. It then calls setting_pay_password or edit_pay_password, which post the
 * encoded inputs and finish the activity when the server status is "0".
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.SettingPayPassword;
import com.lorravik.jmm.utils.Codec;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码 和 修改支付密码
 */
public class PayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_1;      //原密码
    private EditText et_2;      //新密码
    private EditText et_3;      //再次输入密码
    private TextView tv_search;
    private TextView tv_forget;

    /**
     * Shared by all three fields; only afterTextChanged acts, so the button state is rechecked
     * once per edit, after the text has changed.
     */
    private TextWatcher watcher = new TextWatcher() {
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
    /**
     * Read from the intent in initTitleView; findViews, onClick and setBut all branch on it, and
     * until that read it holds true, the set mode.
     */
    private boolean isPassword = true;
    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // A missing extra falls back to true, so the screen opens in set mode.
        isPassword = getIntent().getBooleanExtra("isPassword" , true);
        if(isPassword){
            commonTitleView.setTitle("设置支付密码");
        }else{
            commonTitleView.setTitle("修改支付密码");
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_pay_password;
    }

    @Override
    protected void findViews() {
         et_1 = findViewById(R.id.et_1);
         et_2 = findViewById(R.id.et_2);
         et_3 = findViewById(R.id.et_3);
         tv_search = findViewById(R.id.tv_search);
         tv_forget = findViewById(R.id.tv_forget);

         //添加监听事件
        et_1.addTextChangedListener(watcher);
        et_2.addTextChangedListener(watcher);
        et_3.addTextChangedListener(watcher);

        //添加点击事件
        tv_search.setOnClickListener(this);
        tv_forget.setOnClickListener(this);

        // Set mode has no old password, so et_1 stays hidden and setBut ignores it.
        if(isPassword){
            et_1.setVisibility(View.GONE);
            tv_forget.setVisibility(View.GONE);
            tv_search.setText("确认设置");
        }else {
            et_1.setVisibility(View.VISIBLE);
            tv_forget.setVisibility(View.VISIBLE);
            tv_search.setText("确认修改密码");
        }
         // Runs once here because the watchers fire only on later edits; with all fields empty the
         // button starts disabled.
         setBut();
    }

    @Override
    protected void initData() { }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:            //确认设置或修改密码
                // A tap that ButtonUtils.isFastDoubleClick flags returns before any check or
                // request.
                if(ButtonUtils.isFastDoubleClick())return;
                // Compares the raw, untrimmed text, so "123456" and "123456 " count as different
                // and show the mismatch toast.
                if(et_2.getText().toString().equals(et_3.getText().toString())){
                    if(!isPassword){
                        // Change mode needs all three fields at exactly 6 characters; "12345" and
                        // "1234567" both fail and show the toast.
                        if(et_1.getText().toString().length() == 6
                                && et_2.getText().toString().length() == 6
                                && et_3.getText().toString().length() == 6 ){
                            edit_pay_password();
                        }else{
                            ToastUtils.Toast(mContext , "密码不能小于6位");
                        }
                    }else{
                        // Set mode checks only the two new fields, since et_1 is hidden.
                        if( et_2.getText().toString().length() == 6
                                && et_3.getText().toString().length() == 6 ){
                            setting_pay_password();
                        }else{
                            ToastUtils.Toast(mContext , "密码不能小于6位");
                        }
                    }
                }else{
                    ToastUtils.Toast(mContext , "两次新密码不一致");
                }
                break;
            case R.id.tv_forget:            //忘记密码
                if(ButtonUtils.isFastDoubleClick())return;
                startActivity(new Intent(mContext , ForgetPayActivity.class));
                break;
        }
    }

    /**
     * Enables the confirm button with the maincolor_btn_bg background only when every field the
     * current mode needs is non-blank per StringUtil.isBlank; otherwise it disables it with
     * maincolor80_btn_bg. Length and match are not checked here; onClick does that.
     */
    private void setBut() {
        if(isPassword){
            if(!StringUtil.isBlank(et_2.getText().toString())
                    && !StringUtil.isBlank(et_3.getText().toString())){
                tv_search.setEnabled(true);
                tv_search.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg));
            }else{
                tv_search.setEnabled(false);
                tv_search.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
            }
        }else{
            if(!StringUtil.isBlank(et_1.getText().toString())
                    && !StringUtil.isBlank(et_2.getText().toString())
                    && !StringUtil.isBlank(et_3.getText().toString())){
                tv_search.setEnabled(true);
                tv_search.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg));
            }else{
                tv_search.setEnabled(false);
                tv_search.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
            }
        }
    }

    /**
     *  修改密码
     */
    private void edit_pay_password(){
        // All three passwords are trimmed and then passed through Codec.hexMD5 before posting,
        // with userId taken from the cached JmmConfig user.
        Map<String, Object> map = new HashMap<>();
        map.put("userId" , JmmConfig.getUser().getUserId());
        map.put("oldPassword" , Codec.hexMD5(et_1.getText().toString().trim()));
        map.put("newPassword" , Codec.hexMD5(et_2.getText().toString().trim()));
        map.put("surePassword" , Codec.hexMD5(et_3.getText().toString().trim()));
        NovateUtils.getInstance().Post(mContext, Url.edit_pay_password.getUrl(), map, new NovateUtils.setRequestReturn<SettingPayPassword>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext , e.getMessage());
            }

            @Override
            public void onNext(SettingPayPassword setting) {
                // Code "0" means the server handled the request, and its result status then picks
                // the message: "0" means success and finish, "1" means wrong old password, and
                // anything else gives the mismatch message. A non-"0" code shows the server's msg,
                // and a null response shows nothing.
                if (setting != null && setting.getCode().equals("0")){
                    if(setting.getResult().getStatus().equals("0")){
                        ToastUtils.Toast(mContext , "密码重置成功");
                        finish();
                    }else if(setting.getResult().getStatus().equals("1")){
                        ToastUtils.Toast(mContext , "原密码错误");
                    }else{
                        ToastUtils.Toast(mContext , "两次填写密码不一致");
                    }
                }else if (setting != null){
                    ToastUtils.Toast(mContext , setting.getMsg());
                }
            }
        });
    }

    /**
     * 设置 支付密码
     */
    private  void  setting_pay_password(){
        // Same request shape as edit_pay_password but without oldPassword.
        Map<String, Object> map = new HashMap<>();
        map.put("userId" , JmmConfig.getUser().getUserId());
        map.put("newPassword" , Codec.hexMD5(et_2.getText().toString().trim()));
        map.put("surePassword" , Codec.hexMD5(et_3.getText().toString().trim()));
        NovateUtils.getInstance().Post(mContext, Url.setting_pay_password.getUrl(), map, new NovateUtils.setRequestReturn<SettingPayPassword>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext , e.getMessage());
            }

            @Override
            public void onNext(SettingPayPassword setting) {
                // Only status "0" closes the screen; every other status under code "0" shows the
                // mismatch message and leaves the entries in place.
                if (setting != null && setting.getCode().equals("0")){
                    if(setting.getResult().getStatus().equals("0")){
                        ToastUtils.Toast(mContext , "密码设置成功");
                        finish();
                    }else{
                        ToastUtils.Toast(mContext , "两次填写密码不一致");
                    }
                }else if (setting != null){
                    ToastUtils.Toast(mContext , setting.getMsg());
                }
            }
        });
    }
}
