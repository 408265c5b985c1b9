/*
 * Lets a logged-in user change their password. All three fields share one TextWatcher that re-runs
 * setBut on every edit, so the confirm button stays enabled only while every field holds text. A
 * click must then pass, in order, the double-click guard, the login check, a minimum-length check
 * and a match check before updatePassword posts the request. A "0" code closes the screen; any
 * other answer shows its msg.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.utils.Codec;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: old password, new password and its repetition. The passwords are sent as
 * Codec.hexMD5, as the login sends them.
 */
public class ChangePswActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_old_psw;      //原密码
    private EditText et_new_psw;      //新密码
    private EditText et_sure_psw;     //再次输入新密码
    private TextView tv_sure;

    /**
     * A single watcher instance is attached to all three fields, so an edit in any one of them
     * re-evaluates the button state.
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

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("修改密码");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void findViews() {
        et_old_psw = (EditText) findViewById(R.id.et_old_psw);
        et_new_psw = (EditText) findViewById(R.id.et_new_psw);
        et_sure_psw = (EditText) findViewById(R.id.et_sure_psw);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        // The watchers are attached only after all four views are found, because setBut reads
        // every field and tv_sure.
        et_old_psw.addTextChangedListener(watcher);
        et_new_psw.addTextChangedListener(watcher);
        et_sure_psw.addTextChangedListener(watcher);
        tv_sure.setOnClickListener(this);
        // Runs once up front so the button starts disabled while the fields are still empty; the
        // watcher alone fires only on later edits.
        setBut();
    }

    @Override
    protected void initData() {

    }

    /**
     * The button is enabled only when all three fields hold text.
     */
    private void setBut() {
        if (!StringUtil.isBlank(et_old_psw.getText().toString())
                && !StringUtil.isBlank(et_new_psw.getText().toString())
                && !StringUtil.isBlank(et_sure_psw.getText().toString())) {
            tv_sure.setEnabled(true);
            // The two drawables mirror the enabled flag, so the button's look and its clickability
            // always change together.
            tv_sure.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg));
        } else {
            tv_sure.setEnabled(false);
            tv_sure.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            // Dropping a rapid second tap keeps one press from posting the request twice.
            if (ButtonUtils.isFastDoubleClick()) return;
            // SettingActivity opens this screen whether or not someone is logged in.
            if (!JmmConfig.isLogin()) {
                ActivityUtils.switchToLogin((Activity) mContext);
                return;
            }
            // The value is trimmed before the checks and again in updatePassword, so surrounding
            // spaces never count toward the length or the match.
            String newPsw = et_new_psw.getText().toString().trim();
            // For example, "abc12" (5 characters) is refused here, while "abc123" (6 characters)
            // passes on to the match check.
            if (newPsw.length() < 6) {
                ToastUtils.Toast(mContext, "密码不能小于6位");
                return;
            }
            // The repeated field is trimmed the same way, so "abc123 " matches "abc123".
            if (!newPsw.equals(et_sure_psw.getText().toString().trim())) {
                ToastUtils.Toast(mContext, "两次新密码不一致");
                return;
            }
            updatePassword();
        }
    }

    /**
     * 修改密码
     */
    private void updatePassword() {
        Map<String, Object> map = new HashMap<>();
        // getUser() is reached only after the isLogin check in onClick.
        map.put("userId", JmmConfig.getUser().getUserId());
        // Both passwords are trimmed before hashing, so the hash sent matches the trimmed text the
        // checks accepted.
        map.put("oldPassword", Codec.hexMD5(et_old_psw.getText().toString().trim()));
        map.put("newPassword", Codec.hexMD5(et_new_psw.getText().toString().trim()));
        NovateUtils.getInstance().Post(mContext, Url.updatePassword.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer adoptAnswer) {
                // Only code "0" counts as success. A null answer shows nothing and leaves the
                // screen open.
                if (adoptAnswer != null && "0".equals(adoptAnswer.getCode())) {
                    ToastUtils.Toast(mContext, "修改成功");
                    // finish returns the user to the previous screen once the server confirms the
                    // change.
                    finish();
                } else if (adoptAnswer != null) {
                    // For a non-"0" code the server's msg is shown and the fields are kept, so the
                    // user can correct and resend.
                    ToastUtils.Toast(mContext, adoptAnswer.getMsg());
                }
            }
        });
    }
}
