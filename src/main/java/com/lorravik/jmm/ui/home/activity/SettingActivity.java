/*
 * Builds the settings screen from the BaseActivity hooks: findViews wires every row and the logout
 * link to this class's onClick, loads two saved switch states from JmmConfig, and shows the
 * current cache size. Each switch then writes its new state straight back to JmmConfig. onClick
 * dispatches on the view id: plain navigation for the item_1, item_2, item_3 and item_5 rows,
 * cache clearing for item_4, and a confirmed logout for tv_quit.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.DataCleanManager;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.SelectItem;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.event.LoginOutEvent;
import com.lorravik.jmm.jpush.PushAlias;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.login.ActivitySwitcher;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.musicplayer.event.PauseMusicEvent;
import com.lorravik.jmm.utils.ActivityUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置的Activity
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * item_4 displays the cache size and is refreshed after each clear.
     */
    private SelectItem item_one, item_two, item_three, item_4;
    private TextView tv_quit;
    private SwitchButton switchButton1, switchButton2;
    /**
     * These only hold the values read during findViews; the switch listeners write to JmmConfig
     * and never update these fields.
     */
    private boolean isPlay, isDownload;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("设置");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void findViews() {
        item_one = (SelectItem) findViewById(R.id.item_1);
        item_two = (SelectItem) findViewById(R.id.item_2);
        item_three = (SelectItem) findViewById(R.id.item_3);
        item_4 = (SelectItem) findViewById(R.id.item_4);
        tv_quit = (TextView) findViewById(R.id.tv_quit);
        switchButton1 = (SwitchButton) findViewById(R.id.switchButton1);
        switchButton2 = (SwitchButton) findViewById(R.id.switchButton2);
        item_one.setOnClickListener(this);
        item_two.setOnClickListener(this);
        item_three.setOnClickListener(this);
        item_4.setOnClickListener(this);
        findViewById(R.id.item_5).setOnClickListener(this);

        // item_5 is forced visible here, whatever its layout visibility is.
        findViewById(R.id.item_5).setVisibility(View.VISIBLE);

        tv_quit.setOnClickListener(this);
        //获取本地的播放和下载的模式
        isPlay = JmmConfig.getBoolean("isPlay");
        isDownload = JmmConfig.getBoolean("isDownload");
        // The saved states are applied before the listeners are attached, so loading them does not
        // trigger a write back to JmmConfig.
        switchButton1.setChecked(isPlay);
        switchButton2.setChecked(isDownload);

        // If the size lookup throws, the stack trace is printed and item_4 keeps whatever value it
        // already had.
        try {
            item_4.setValue(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }


        switchButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches store isChecked, so the saved flag always equals the switch's new
                // state.
                if (isChecked) {
                    JmmConfig.putBoolean("isPlay", isChecked);
                } else {
                    JmmConfig.putBoolean("isPlay", isChecked);
                }
            }
        });

        switchButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    JmmConfig.putBoolean("isDownload", isChecked);
                } else {
                    JmmConfig.putBoolean("isDownload", isChecked);
                }
            }
        });

        // Login state is read once here, so the logout link does not change if login state changes
        // while this screen is open.
        if (JmmConfig.isLogin()) {
            tv_quit.setVisibility(View.VISIBLE);
        } else {
            tv_quit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_1:
                ActivityUtils.switchTo((Activity) mContext, ChangePswActivity.class);
                break;
            case R.id.item_2:
                ActivityUtils.switchTo((Activity) mContext, AboutActivity.class);
                break;
            case R.id.item_3:
                ActivityUtils.switchTo((Activity) mContext, ShareActivity.class);
                break;
            case R.id.tv_quit:
                PromptDialog promptDialog = new PromptDialog(mContext, "确定退出登录？", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String context, int btn) {
                        // Button 1 confirms and button 0 does nothing; any other value also falls
                        // through with no action.
                        switch (btn) {
                            case 0:
                                break;
                            case 1:
                                //删除用户信息
                                JmmConfig.clearUser(mContext);
                                PushAlias.getInstance(mContext).setAliasEND("");//极光推送不再设置别名

                                NotifyCenter.isLogin = false;
                                NotifyCenter.isLogout = true;
                                ActivityUtils.switchToLogin((Activity) mContext);
                                EventBus.getDefault().post(new PauseMusicEvent());
                                EventBus.getDefault().post(new LoginOutEvent());
                                ((Activity) mContext).finish();
                                break;
                        }
                    }
                });
                promptDialog.showDialog();

                break;
            case R.id.item_4:
                // The fast-double-click guard stops rapid repeat taps from clearing the cache
                // twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    try {
                        DataCleanManager.clearAllCache(mContext);
                        ToastUtils.Toast(mContext, "清除缓存成功");
                        // The size is re-read so the row shows what remains. If clearing throws,
                        // both the toast and the refresh are skipped.
                        item_4.setValue(DataCleanManager.getTotalCacheSize(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.item_5:
                ActivityUtils.switchTo((Activity) mContext, InternationalizationActivity.class);
                break;
        }
    }

    private void animatedStartActivity() {
        // The login intent suppresses the default transition. It is started only after
        // ActivitySwitcher finishes animating ll_setting out.
        final Intent intent = new Intent(mContext,
                LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ActivitySwitcher.animationOut(findViewById(R.id.ll_setting), getWindowManager(), new ActivitySwitcher.AnimationFinishedListener() {
            @Override
            public void onAnimationFinished() {
                startActivity(intent);
            }
        });
    }
}
