/*
 * Runs the four-tab main screen: a ViewPager of four fragments switched by four radio buttons,
 * where tabs 1 and 3 may first go through a user-detail request whose reply shows eligibility,
 * phone-binding, confirmation or contract prompts. During findViews it also fetches a
 * mobile-number pattern and applies server region changes to the local province, city, area and
 * street tables. EventBus events switch tabs, toggle a red-dot badge and trigger refreshes, and
 * onResume repeats the checks when isHt was set. After loginNim succeeds, NIM status observers end
 * the session when the account is pushed offline and kick other online clients. Scan results are
 * routed to a web page or an authorization query.
 */
package com.lorravik.jmm.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.finalteam.toolsfinal.StringUtils;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.PromptDialog2;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.DataUpdateInfo;
import com.lorravik.jmm.bean.GsonDataBaseCheckInfo;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.db.StreetInfo;
import com.lorravik.jmm.event.LoginOutEvent;
import com.lorravik.jmm.greendao.greendao.AreaInfoDao;
import com.lorravik.jmm.greendao.greendao.CityInfoDao;
import com.lorravik.jmm.greendao.greendao.ProviceInfoDao;
import com.lorravik.jmm.greendao.greendao.StreetInfoDao;
import com.lorravik.jmm.jpush.PushAlias;
import com.lorravik.jmm.ui.distributor.DistributorFragment;
import com.lorravik.jmm.ui.distributor.activity.SigningContractActivity;
import com.lorravik.jmm.ui.home.HomeFragment;
import com.lorravik.jmm.ui.home.activity.AuthorizationQueryctivity;
import com.lorravik.jmm.ui.home.activity.BindPhoneActivity;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.activity.InformationSuccessActivity;
import com.lorravik.jmm.ui.home.activity.InformationValidationActivity;
import com.lorravik.jmm.ui.home.activity.JoinAgreementActivity;
import com.lorravik.jmm.ui.home.adapter.FragAdapter;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.login.bean.Mobile;
import com.lorravik.jmm.ui.login.bean.Version;
import com.lorravik.jmm.ui.mall.NullMallFragment;
import com.lorravik.jmm.ui.musicplayer.event.PauseMusicEvent;
import com.lorravik.jmm.ui.musicplayer.player.PlaybackService;
import com.lorravik.jmm.ui.school.CollegeFragment;
import com.lorravik.jmm.utils.ActivityUtils;
import com.netease.live.event.WatchLiveExitEvent;
import com.lorravik.jmm.event.preference.Preferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.jalnolia.chatroom.DemoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates MainActivityPermissionsDispatcher from this annotation; the
 * class calls it in initData, initTitleView and onRequestPermissionsResult, and the annotated
 * permission methods below must stay non-private so the generated code can reach them.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page index is the position in the fragments list built in findViews: 0 home, 1 college, 2
     * mall, 3 distributor; getBut and the red-dot logic compare against these indices.
     */
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Bottom tabs; but_1 to but_4 map to pager pages 0 to 3 through onClick, which may run login
     * or user-detail checks before calling getBut.
     */
    private RadioButton but_1, but_2, but_3, but_4;
    private long exitToastTime = 0;
    /**
     * Kept as a field because it is handed the pager through setParentViewPager before being added
     * as page 0.
     */
    private HomeFragment homeFragment;

    /**
     * 是否显示红点
     */
    private boolean isRedPoint = false;
    /**
     * Static handle assigned to the instance in initData.
     */
    public static MainActivity mainActivity;
    /**
     * Holds the "not a distributor" prompt created by updateInfo; each successful user-detail
     * reply dismisses it first, so an older prompt is closed before a newer one can open.
     */
    private PromptDialog dialog;
    /**
     * Set when the user is sent to BindPhoneActivity, InformationValidationActivity or
     * SigningContractActivity, or when the user-detail request fails; onResume clears it and
     * reruns updateInfo(false, 3), so the check chain resumes after the user returns.
     */
    private boolean isHt = false;
    /**
     * Lets initTitleView ask for storage permission only on its first call; initData asks as well.
     */
    private boolean isFirstInit = true;
    private boolean mHonor = false;
    /**
     * Red-dot badge over the tab bar; its visibility follows isRedPoint on tabs 0 to 2 and is
     * forced hidden while tab 3 is current.
     */
    private ImageView img_red_point;
    /**
     * Last ban value fetched by userDetail; "1" makes getBut refuse tab 3 and show showPopu.
     * onResume resets it to an empty string, which does not block tab 3 until a fresh reply
     * arrives.
     */
    private String mBan = "";
    /**
     * Built and started in initData; onDestroy passes the same intent to stopService so it stops
     * the service that was started.
     */
    private Intent musicPlayerIntent;

    /**
     * Layout resource used for this screen.
     */
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_main;
    }

    /**
     * Wires the views and pages, shows tab 0, then sends four requests: the silent user check, the
     * customer-service intent check, the mobile pattern fetch and the region database check. Their
     * replies arrive asynchronously in any order.
     */
    @Override
    protected void findViews() {
        // EventBus throws when the same subscriber registers twice, so registration only happens
        // when the check reports it is not registered; registering here lets the sticky handlers
        // below run.
        if (!RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewPager = (ViewPager) findViewById(R.id.home_viewpager);
        but_1 = (RadioButton) findViewById(R.id.but_1);
        but_2 = (RadioButton) findViewById(R.id.but_2);
        but_3 = (RadioButton) findViewById(R.id.but_3);
        but_4 = (RadioButton) findViewById(R.id.but_4);
        img_red_point = (ImageView) findViewById(R.id.img_redpoint);
        but_1.setOnClickListener(this);
        but_2.setOnClickListener(this);
        but_3.setOnClickListener(this);
        but_4.setOnClickListener(this);

        // The insertion order below fixes the tab indices used everywhere else, so reordering
        // these adds changes which fragment each button shows.
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        homeFragment.setParentViewPager(viewPager);
        fragments.add(homeFragment);
        fragments.add(new CollegeFragment());
        fragments.add(new NullMallFragment());
        fragments.add(new DistributorFragment());

        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With four pages the farthest page is 3 positions away, so a limit of 4 keeps every page
        // attached and tab switches do not recreate fragments.
        viewPager.setOffscreenPageLimit(4);
        // Shows tab 0 immediately; getBut also fires userDetail, so mBan starts filling in here.
        getBut(0);
        // With isNeedShow false the reply takes the phone-binding, confirmation and contract
        // branch instead of the distributor gate; the position argument is only read in the
        // isNeedShow branch.
        updateInfo(false, 3);
        // Handles the case where the activity was launched with the customer-service notification
        // extra.
        parseIntent();
        // The reply is stored under "mobile_regular" in JmmConfig; a failure only shows a toast.
        getfind_mobile_regular();
        //检查数据库版本
        checkDataBaseVersion();
    }

    /**
     * Starts the playback service and asks for storage permission; the generated dispatcher calls
     * getReadWritePermission at once if already granted, or requests it otherwise.
     */
    @Override
    protected void initData() {
        mainActivity = this;
        musicPlayerIntent = new Intent(this, PlaybackService.class);
        startService(musicPlayerIntent);
        MainActivityPermissionsDispatcher.getReadWritePermissionWithPermissionCheck(this);
    }

    /**
     * Hides the common divider and, on the first call only, repeats the storage permission check.
     */
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonDidiver.setVisibility(View.GONE);
        if (isFirstInit) {
            isFirstInit = false;
            MainActivityPermissionsDispatcher.getReadWritePermissionWithPermissionCheck(this);
        }
    }


    /**
     * Unregisters the NIM observers that loginNim may have registered, stops the playback service,
     * and then leaves EventBus.
     */
    @Override
    public void onDestroy() {
        // Passing false unregisters; it runs whether or not loginNim ever registered the
        // observers.
        registerObservers(false);
        stopService(musicPlayerIntent);
        super.onDestroy();
        // Unregistering is conditional for the same reason registration was: EventBus is only left
        // when the check reports this subscriber registered.
        if (RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Tells the base activity not to show its divider for this screen.
     */
    @Override
    protected boolean isShowDivider() {
        return false;
    }

    /**
     * 底部Button切换
     *
     * @param position
     */
    private void getBut(int position) {
        // userDetail is asynchronous, so the ban check on the next line reads the value left by an
        // earlier reply, not by this call. Example: right after onResume sets mBan to an empty
        // string, tapping tab 3 switches pages even for a banned user until the reply sets mBan to
        // "1".
        userDetail();
        // A ban of "1" only blocks tab 3: the pager stays on its current page, the icons stay
        // unchanged and showPopu opens instead.
        if (mBan != null && mBan.equals("1") && position == 3) {
            showPopu();
        } else {
            // Each case then sets the status-bar icon style, the header colour and visibility, and
            // one selected icon and colour with the other three unselected; tab 3 hides the
            // header.
            viewPager.setCurrentItem(position);
            switch (position) {
                case 0:
                    StatusBarUtil.changStatusIconCollor(this, false);
                    view_head.setBackgroundColor(mContext.getResources().getColor(R.color.mainColor2));
                    view_head.setVisibility(View.VISIBLE);
                    getTuPian(but_1, R.drawable.one_sel, getResources().getColor(R.color.mainTextColor));
                    getTuPian(but_2, R.drawable.two_unsel, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_3, R.drawable.three_unsel, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_4, R.drawable.four_unsel, getResources().getColor(R.color.color_d1d1d1));
                    break;
                case 1:
                    StatusBarUtil.changStatusIconCollor(this, true);
                    view_head.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    view_head.setVisibility(View.VISIBLE);
                    getTuPian(but_1, R.drawable.one_unsel, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_2, R.drawable.two_sel, getResources().getColor(R.color.mainColor));
                    getTuPian(but_3, R.drawable.three_unsel, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_4, R.drawable.four_unsel, getResources().getColor(R.color.color_d1d1d1));
                    break;
                case 2:
                    StatusBarUtil.changStatusIconCollor(this, true);
                    view_head.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    view_head.setVisibility(View.VISIBLE);
                    getTuPian(but_1, R.drawable.one_unsel, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_2, R.drawable.two_unsel, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_3, R.drawable.three_sel, getResources().getColor(R.color.mainTextColor));
                    getTuPian(but_4, R.drawable.four_unsel, getResources().getColor(R.color.color_d1d1d1));
                    break;
                case 3:
                    StatusBarUtil.changStatusIconCollor(this, false);
                    view_head.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    view_head.setVisibility(View.GONE);
                    getTuPian(but_1, R.drawable.one_unsel, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_2, R.drawable.two_unsel, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_3, R.drawable.three_unsel, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_4, R.drawable.four_sel, getResources().getColor(R.color.mainTextColor));
                    break;
            }
            // Tab 3 always hides the badge; tabs 0 to 2 show it only while isRedPoint is true.
            // Example: event "3" on tab 3 sets the flag, and moving to tab 0 later shows the dot.
            if (position == 3) {
                if (img_red_point != null) {
                    img_red_point.setVisibility(View.GONE);
                }
            } else {
                if (isRedPoint) {
                    img_red_point.setVisibility(View.VISIBLE);
                } else {
                    img_red_point.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Blocking notice shown when a banned user picks tab 3; its click listener is empty, and back
     * presses and outside touches are disabled after it is shown.
     */
    private void showPopu() {

        final PromptDialog2 dialog = new PromptDialog2(mContext, "您已取消酵妈妈事业部资格", new PromptDialog2.OnDialogClickListener() {
            @Override
            public void clickListener(String toString, int button) {

            }
        });

        dialog.HiddenCancel();
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }

    /**
     * Fetches the current user's details only to refresh mBan; nothing happens when not logged in,
     * and errors are ignored, leaving mBan at its previous value.
     */
    private void userDetail() {
        if (!JmmConfig.isLogin()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.userDetail.getUrl(), map, new NovateUtils.setRequestReturn<User>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
            }

            @Override
            public void onNext(User f) {
                if (f != null) {
                    mBan = f.getResult().getUser().getBan();
                }
            }
        });
    }

    /**
     * 更新个人信息
     */
    private void updateInfo(final boolean isNeedShow, final int position) {
        // With isNeedShow true this gates a tab for type "0" users by certification status: "0" or
        // "2" offers to join, "1" reports review in progress, "3" switches to position; type "1"
        // switches directly. With isNeedShow false it runs the post-login chain: phone binding,
        // then referrer confirmation, then contract signing, at most one prompt per reply. Either
        // path runs only when ban is "0".
        if (!JmmConfig.isLogin()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.userDetail.getUrl(), map, new NovateUtils.setRequestReturn<User>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failed request sets isHt, so the next onResume retries the silent check.
                ToastUtils.Toast(mContext, e.getMessage());
                isHt = true;
            }

            @Override
            public void onNext(User f) {
                // Closes the previous distributor prompt before this reply may open a new one.
                if (dialog != null) dialog.dismiss();
                if (f != null) {
                    if (f.getCode().equals("0")) {
                        User.ResultBean.UserBean user = f.getResult().getUser();
                        // The fresh user is stored before the checks, so the JmmConfig.getUser()
                        // calls below read this reply's values.
                        JmmConfig.setUser(user);
                        // A ban of "1" ends handling here; only a ban of exactly "0" proceeds, so
                        // any other value also does nothing.
                        if (!user.getBan().equals("1")) {//1为取消资格
                            if (user.getBan().equals("0")) {
                                if (isNeedShow) {//是否需要显示弹出框否则直接跳转到页面
                                    if (JmmConfig.getUser() != null) {
                                        if (JmmConfig.getUser().getType().equals("0")) {
                                            String status = JmmConfig.getUser().getCertificationStatus();
                                            if (status.equals("0") || status.equals("2")) {
                                                // Assigned to the field so the next reply's dismiss
                                                // closes it. A click value of 1 opens the join
                                                // agreement page; 0 and any other value do nothing.
                                                dialog = new PromptDialog(mContext, "您还不是经销商，无法使用此功能", new PromptDialog.OnDialogClickListener() {
                                                    @Override
                                                    public void clickListener(String text, int which) {
                                                        if (which != 0) {
                                                            if (which == 1) {
                                                                Intent intent = new Intent(mContext, JoinAgreementActivity.class);
                                                                // The sign is the MD5 of timestamp and type in key
                                                                // order (timestamp first, type second) plus a fixed
                                                                // suffix, while the URL lists type first. The URL
                                                                // and the sign use the same timestamp value for
                                                                // the sign to match.
                                                                String timestamp = "" + StringUtil.getTimeStame();
                                                                intent.putExtra("url", NovateUtils.Url + "h5/agreement?type=" + 1 + "&timestamp=" + timestamp + "&sign=" + Md5Util.strToMd5("timestamp=" + timestamp + "&type=" + 1
                                                                        + "SIGN_SECRET_PLACEHOLDER"));
                                                                MainActivity.this.startActivity(intent);
                                                            }
                                                        }
                                                    }
                                                });
                                                dialog.setTextSureBtn("申请加入");
                                                dialog.showDialog();
                                            } else if (status.equals("1")) {//1为审核中
                                                // The review notice has no click listener, and the
                                                // tab is not switched while status is "1".
                                                PromptDialogNoCancle promptDialogNoCancle = new PromptDialogNoCancle(mContext, "审核中请耐心等待", null);
                                                promptDialogNoCancle.showDialog();
                                            } else if (status.equals("3")) {
                                                // Only certification status "3" lets a type "0" user
                                                // through to the requested tab.
                                                getBut(position);
                                            }
                                        } else if (JmmConfig.getUser().getType().equals("1")) {
                                            getBut(position);
                                        }
                                    }

                                } else {
                                    // Phone binding has first priority: while isInitializeMobile
                                    // is 1, the confirmation and contract checks below are not
                                    // reached.
                                    if (JmmConfig.getUser().getIsInitializeMobile() == 1) {//1为需要先绑定手机号
                                        PromptDialog dialog = new PromptDialog(mContext, "请先绑定手机号", new PromptDialog.OnDialogClickListener() {
                                            @Override
                                            public void clickListener(String text, int which) {
                                                if (which != 0) {
                                                    if (which == 1) {
                                                        // Set before leaving, so onResume reruns this chain
                                                        // when the user returns and the next unmet step is
                                                        // prompted.
                                                        isHt = true;
                                                        BindPhoneActivity.startThisActivity(mContext);
                                                    }
                                                }
                                            }
                                        });
                                        dialog.showDialog();
                                        dialog.setTextSureBtn("去绑定");
                                        dialog.HiddenCancel();
                                        dialog.HiddenCancel();
                                        // Back presses and outside touches are disabled, leaving
                                        // the button as the way forward.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                    } else {
                                        // Status "1" opens the success page without setting isHt,
                                        // so the chain is not rerun on return; "0" and "3" prompt
                                        // for confirmation, and other values fall through to the
                                        // contract check.
                                        if (user.getSureSupperStatus().equals("1")) {
                                            InformationSuccessActivity.startThisActivity(mContext);
                                        } else if (user.getSureSupperStatus().equals("0") || user.getSureSupperStatus().equals("3")) {
                                            PromptDialog dialog = new PromptDialog(mContext, "请确认您推荐人与上级的信息是否准确", new PromptDialog.OnDialogClickListener() {
                                                @Override
                                                public void clickListener(String text, int which) {
                                                    if (which != 0) {
                                                        if (which == 1) {
                                                            isHt = true;
                                                            InformationValidationActivity.startThisActivity(mContext);
                                                        }
                                                    }
                                                }
                                            });
                                            dialog.showDialog();
                                            dialog.setTextSureBtn("确定");
                                            dialog.HiddenCancel();
                                            dialog.HiddenCancel();
                                            dialog.setCancelable(false);
                                            dialog.setCanceledOnTouchOutside(false);
                                        } else {
                                            // The contract prompt's title and text come from the
                                            // server user record, and it only appears when
                                            // needSignContract is "1".
                                            if (user.getNeedSignContract().equals("1")) {
                                                PromptDialog dialog = new PromptDialog(mContext, user.getSignContent(), new PromptDialog.OnDialogClickListener() {
                                                    @Override
                                                    public void clickListener(String text, int which) {
                                                        if (which != 0) {
                                                            if (which == 1) {
                                                                isHt = true;
                                                                Intent intent = new Intent(mContext, SigningContractActivity.class);
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    }
                                                });
                                                dialog.setTitleText(user.getSignTitle());
                                                dialog.setTextSureBtn("去签署");
                                                dialog.HiddenCancel();
                                                dialog.showDialog();
                                                dialog.setCancelable(false);
                                                dialog.setCanceledOnTouchOutside(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-"0" code shows the server's message and changes nothing else.
                        ToastUtils.Toast(MainActivity.this.mContext, f.getMsg());
                    }
                }
            }
        });
    }

    /**
     * When the customer-service extra is present, opens the online service page and then replaces
     * the activity's intent with an empty one, so a later parseIntent call on the same intent does
     * not open it again.
     */
    private void parseIntent() {
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {//启动在线客服页面
            String url = "https://8.163.com/";
            ConsultSource source = new ConsultSource(url, "在线客服", null);
            Unicorn.openServiceActivity(mContext,
                    "在线客服",
                    source);
            Intent intent = new Intent();
            setIntent(intent);
        }
    }

    /**
     * colorId is a resolved colour value from getColor, not a resource id; the drawable is placed
     * above the button text.
     */
    private void getTuPian(RadioButton btt, int id, int colorId) {
        btt.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(id), null, null);
        btt.setTextColor(colorId);
    }

    /**
     * Tab 0 always switches. Tabs 1 and 3 need login and then depend on user type: "0" goes
     * through updateInfo's gate, "1" switches directly, and any other type does nothing. Tab 2
     * only needs login. Tab 3 also ignores taps that ButtonUtils reports as a fast double click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_1:
                getBut(0);
                break;
            case R.id.but_2:
                if (JmmConfig.isLogin()) {
                    if (JmmConfig.getUser() != null) {
                        if (JmmConfig.getUser().getType().equals("0")) {
                            updateInfo(true, 1);
                        } else if (JmmConfig.getUser().getType().equals("1")) {
                            getBut(1);
                        }
                    }
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }
                break;
            case R.id.but_3:
                if (JmmConfig.isLogin()) {
                    getBut(2);
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }
                break;
            case R.id.but_4:
                if (!ButtonUtils.isFastDoubleClick()) {
                    if (JmmConfig.isLogin()) {
                        if (JmmConfig.getUser() != null) {
                            if (JmmConfig.getUser().getType().equals("0")) {
                                updateInfo(true, 3);
                            } else if (JmmConfig.getUser().getType().equals("1")) {
                                getBut(3);
                            }
                        }
                    } else {
                        ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                    }
                }
                break;
        }
    }

    /**
     * 接受事件
     *
     * @param event 事件传递事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(RangerEvent.MainActivity event) {
        // Type "0" repeats the tab 3 routing without the double-click guard, "3" marks unread
        // messages, "4" clears the badge, "5" runs the silent user check, and "2" or any other
        // type does nothing. Being sticky, the latest event of this type posted before
        // registration is delivered when findViews registers.
        if (event.type.equals("0")) {
            if (JmmConfig.isLogin()) {
                if (JmmConfig.getUser() != null) {
                    if (JmmConfig.getUser().getType().equals("0")) {
                        updateInfo(true, 3);
                    } else if (JmmConfig.getUser().getType().equals("1")) {
                        getBut(3);
                    }
                }
            } else {
                ActivityUtils.switchToLogin((Activity) mContext);
            }
        } else if (event.type.equals("2")) {
        } else if (event.type.equals("3")) {//有消息
            // The badge is shown at once unless tab 3 is current; getBut shows it later when the
            // user leaves tab 3.
            if (img_red_point != null) {
                if (img_red_point != null) {
                    isRedPoint = true;
                    if (viewPager.getCurrentItem() != 3) {
                        img_red_point.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (event.type.equals("4")) {//清除消息
            isRedPoint = false;
            if (img_red_point != null) {
                img_red_point.setVisibility(View.GONE);
            }
        } else if (event.type.equals("5")) {
            updateInfo(false, 3);
        }
    }

    /**
     * After the base class handles the event, the screen is reset to tab 0, which also refreshes
     * mBan.
     */
    @Override
    public void onEventSethonor() {
        super.onEventSethonor();
        getBut(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(RangerEvent.CrashHandlerUtils event) {
        event.type.equals("0");
    }


    /**
     * 根据Crash原因来封装错误信息文件头
     * <ul>
     * <li>获得手机及系统相关信息</li>
     * <li>根据当前应用使用的版本号</li>
     * </ul>
     *
     * @return 错误信息字符串
     */
    private String getCrashHead(String why, String api, String errorMsg) {
        // Builds a text header from the reason, the API address, the message, the user id and
        // device fields. If getUser() throws, the catch keeps what was appended so far, so the
        // header ends after the message line.
        StringBuffer exceptionStr = new StringBuffer();
        try {
            exceptionStr.append("\n************* Crash Log Head ****************");
            exceptionStr.append("\n上报原因: " + why);
            exceptionStr.append("\n接口地址: " + api);
            exceptionStr.append("\nmessage: " + errorMsg);
            exceptionStr.append("\n:经销商ID: " + JmmConfig.getUser().getUserId());
            exceptionStr.append("\nDevice Manufacturer: " + Build.MANUFACTURER);// 设备厂商
            exceptionStr.append("\nDevice Model : " + Build.MODEL);// 设备型号
            exceptionStr.append("\nAndroid Version : " + Build.VERSION.RELEASE);// 系统版本
            exceptionStr.append("\nAndroid SDK : " + Build.VERSION.SDK_INT);// SDK版本
            exceptionStr.append("\nApp VersionName : 2.6.1");
            exceptionStr.append("\nApp VersionCode : 2.6.1");
            exceptionStr.append("\n************* Crash Log Head ****************\n\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exceptionStr.toString();
    }


    /**
     * 上传错误日志
     */
    private void app_error_msg(Context mContext, String error) {
        // Posts the error text with type "0"; the outcome is only logged, with no retry on
        // failure.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "0");
        map.put("error", error);
        NovateUtils.getInstance().Post(mContext, Url.app_error_msg.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                RLog.e("CrashHandlerUtils", "上传失败" + e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer f) {
                RLog.e("CrashHandlerUtils", "上传成功");
            }
        });
    }


    /**
     * The generated dispatcher routes the result to getReadWritePermission,
     * onReadWritePermissionDenied or onReadWritePermissionNeverAsk.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once both storage permissions are granted; nothing further is needed on grant.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void getReadWritePermission() {
    }


    /**
     * Denial only shows a toast; the screen keeps working and asks again on the next dispatcher
     * call.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onReadWritePermissionDenied() {
        Toast.makeText(this, "获取读写权限被拒绝，资源将无法正常读取", Toast.LENGTH_SHORT).show();

    }

    /**
     * "Never ask again" shows the same toast; later dispatcher calls reach this handler again
     * instead of showing the system prompt.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onReadWritePermissionNeverAsk() {

        Toast.makeText(this, "获取读写权限被拒绝，资源将无法正常读取", Toast.LENGTH_SHORT).show();
    }


    /**
     * 检查更新
     */
    private void checkVersion() {
        // Sends the platform and a fixed version string. isTips "0" means no prompt; otherwise
        // isForce "0" gives a cancellable PromptDialog and any other value a PromptDialogNoCancle.
        // Confirming opens the download URL with a VIEW intent and finishes this activity, and an
        // empty URL only shows a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "android");
        map.put("versionCode", "2.6.1");

        NovateUtils.getInstance().Post(mContext, Url.upgrade.getUrl(), map, new NovateUtils.setRequestReturn<Version>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(MainActivity.this.mContext, e.getMessage());
            }

            @Override
            public void onNext(Version f) {
                if (f != null) {
                    if (f.getCode().equals("0")) {
                        final Version.ResultBean.VersionBean versionBean = f.getResult().getVersion();
                        if (versionBean != null) {
                            if (!"0".equals(versionBean.getIsTips())) {//0为不用提示
                                if ("0".equals(versionBean.getIsForce())) {//0为非强制更新
                                    PromptDialog dialog = new PromptDialog(MainActivity.this.mContext, "版本升级", new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String text, int which) {
                                            if (which != 0) {
                                                if (which == 1) {
                                                    if (!StringUtils.isEmpty(versionBean.getUrl())) {
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        Uri content_url = Uri.parse(versionBean.getUrl());
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                        finish();
                                                    } else {
                                                        ToastUtils.Toast(mContext, "更新地址为空");
                                                    }
                                                }
                                            }
                                        }
                                    });

                                    dialog.setTextSureBtn("去升级");
                                    dialog.setTitleText("版本升级");
                                    dialog.seContent(versionBean.getVersionContent());
                                    dialog.showDialog();
                                } else {
                                    PromptDialogNoCancle dialog = new PromptDialogNoCancle(MainActivity.this.mContext, "版本升级", new PromptDialogNoCancle.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String text, int which) {
                                            if (which != 0) {
                                                if (which == 1) {
                                                    if (!StringUtils.isEmpty(versionBean.getUrl())) {
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        Uri content_url = Uri.parse(versionBean.getUrl());
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                        finish();
                                                    } else {
                                                        ToastUtils.Toast(mContext, "更新地址为空");
                                                    }
                                                }
                                            }
                                        }
                                    });

                                    dialog.setTextSureBtn("去升级");
                                    dialog.setTitleText("版本升级");
                                    dialog.seContent(versionBean.getVersionContent());
                                    dialog.showDialog();
                                }
                            }
                        }
                    } else {
                        ToastUtils.Toast(mContext, f.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends an empty body; on code "0" the returned pattern is stored under "mobile_regular" in
     * JmmConfig, and other codes or failures only show a toast.
     */
    private void getfind_mobile_regular() {
        HashMap<String, Object> map = new HashMap<>();
        NovateUtils.getInstance().Post(mContext, Url.find_mobile_regular.getUrl(), map, new NovateUtils.setRequestReturn<Mobile>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(Mobile f) {
                if (f != null) {
                    if (f.getCode().equals("0")) {
                        JmmConfig.putString("mobile_regular", f.getResult().getMobile_regular());
                    } else {
                        ToastUtils.Toast(mContext, f.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the locally stored region data version, "1.0" when none is stored, and applies the
     * returned changes. The new max version is saved before the lists are applied. Lists run in
     * the order province, city, area, street, so inserted parents are written before their
     * children within one reply.
     */
    private void checkDataBaseVersion() {
        String currentVersion = JmmConfig.getString("database_verion");
        if (currentVersion == null || currentVersion.isEmpty()) {
            currentVersion = "1.0";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("versionCode", currentVersion);
        NovateUtils.getInstance().Post(mContext, Url.checkDataBaseVersion.getUrl(), map, new NovateUtils.setRequestReturn<GsonDataBaseCheckInfo>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GsonDataBaseCheckInfo f) {
                if (f != null) {
                    if (f.getCode().equals("0")) {
                        GsonDataBaseCheckInfo.ResultBean.AddRegionBean addRegionBean = f.getResult().getAdd_region();
                        // A reply without a region section leaves the stored version and all
                        // tables unchanged.
                        if (addRegionBean == null) {
                            return;
                        }
                        if (!StringUtil.isBlank(addRegionBean.getMax_version())) {
                            JmmConfig.putString("database_verion", addRegionBean.getMax_version());
                        }
                        if (addRegionBean != null) {
                            // Status 1 saves a new row built from the change, 2 deletes every row
                            // whose id matches myself_code, and 3 renames the first matching row.
                            // Any other status is ignored, and a delete or update with no matching
                            // row does nothing.
                            for (DataUpdateInfo info : addRegionBean.getProvinceList()) {
                                RLog.e("DataUpdateInfo", "ProviceInfo---------------" + info.toString());
                                switch (info.getStatus()) {
                                    case 1: {//新增
                                        App.getApplication().getProviceInfoDao().save(new ProviceInfo(info));
                                        break;
                                    }
                                    case 2: {
                                        //删除
                                        App.getApplication().getProviceInfoDao().deleteInTx(App.getApplication().getProviceInfoDao().queryBuilder().where(ProviceInfoDao.Properties.Provice_id.eq(info.getMyself_code())).list());
                                        break;
                                    }
                                    case 3: {
                                        //更新
                                        List<ProviceInfo> list = App.getApplication().getProviceInfoDao().queryBuilder().where(ProviceInfoDao.Properties.Provice_id.eq(info.getMyself_code())).list();
                                        if (list != null && list.size() != 0) {
                                            ProviceInfo providerInfo = list.get(0);
                                            providerInfo.setName(info.getName());
                                            providerInfo.setProvice_id(info.getMyself_code());
                                            App.getApplication().getProviceInfoDao().update(providerInfo);
                                        }
                                        break;
                                    }
                                }
                            }

                            // Cities follow the same status rules, and an update also moves the
                            // city to father_code. Example: status 3 with myself_code A and
                            // father_code P sets the first city with CityId A to the new name and
                            // ProvinceId P.
                            for (DataUpdateInfo info : addRegionBean.getCityList()) {
                                RLog.e("DataUpdateInfo", "CityInfo---------------" + info.toString());
                                switch (info.getStatus()) {
                                    case 1: {//新增
                                        App.getApplication().getCityInfoDao().save(new CityInfo(info));
                                        break;
                                    }
                                    case 2: {
                                        //删除
                                        App.getApplication().getCityInfoDao().deleteInTx(App.getApplication().getCityInfoDao().queryBuilder().where(CityInfoDao.Properties.CityId.eq(info.getMyself_code())).list());
                                        break;
                                    }
                                    case 3: {
                                        //更新
                                        List<CityInfo> list = App.getApplication().getCityInfoDao().queryBuilder().where(CityInfoDao.Properties.CityId.eq(info.getMyself_code())).list();
                                        if (list != null && list.size() != 0) {
                                            CityInfo cityInfo = list.get(0);
                                            cityInfo.setName(info.getName());
                                            cityInfo.setCityId(info.getMyself_code());
                                            cityInfo.setProvinceId(info.getFather_code());
                                            App.getApplication().getCityInfoDao().update(cityInfo);
                                        }
                                        break;
                                    }
                                }
                            }
                            // Areas use the same rules, matching on AreaId and taking father_code
                            // as the parent city.
                            for (DataUpdateInfo info : addRegionBean.getAreaList()) {
                                RLog.e("DataUpdateInfo", "AreaInfo---------------" + info.toString());
                                switch (info.getStatus()) {
                                    case 1: {//新增
                                        App.getApplication().getAreaInfoDao().save(new AreaInfo(info));
                                        break;
                                    }
                                    case 2: {
                                        //删除
                                        App.getApplication().getAreaInfoDao().deleteInTx(App.getApplication().getAreaInfoDao().queryBuilder().where(AreaInfoDao.Properties.AreaId.eq(info.getMyself_code())).list());
                                        break;
                                    }
                                    case 3: {
                                        //更新
                                        List<AreaInfo> list = App.getApplication().getAreaInfoDao().queryBuilder().where(AreaInfoDao.Properties.AreaId.eq(info.getMyself_code())).list();
                                        if (list != null && list.size() != 0) {
                                            AreaInfo areaInfo = list.get(0);
                                            areaInfo.setAreaName(info.getName());
                                            areaInfo.setAreaId(info.getMyself_code());
                                            areaInfo.setCityId(info.getFather_code());
                                            App.getApplication().getAreaInfoDao().update(areaInfo);
                                        }
                                        break;
                                    }
                                }
                            }

                            // Streets use the same rules, matching on StreetId and taking
                            // father_code as the parent area.
                            for (DataUpdateInfo info : addRegionBean.getStreetList()) {
                                RLog.e("DataUpdateInfo", "StreetInfo---------------" + info.toString());
                                switch (info.getStatus()) {
                                    case 1: {//新增
                                        App.getApplication().getStreetInfoDao().save(new StreetInfo(info));
                                        break;
                                    }
                                    case 2: {
                                        //删除
                                        App.getApplication().getStreetInfoDao().deleteInTx(App.getApplication().getStreetInfoDao().queryBuilder().where(StreetInfoDao.Properties.StreetId.eq(info.getMyself_code())).list());
                                        break;
                                    }
                                    case 3: {
                                        //更新
                                        List<StreetInfo> list = App.getApplication().getStreetInfoDao().queryBuilder().where(StreetInfoDao.Properties.StreetId.eq(info.getMyself_code())).list();
                                        if (list != null && list.size() != 0) {
                                            StreetInfo streetInfo = list.get(0);
                                            streetInfo.setName(info.getName());
                                            streetInfo.setStreetId(info.getMyself_code());
                                            streetInfo.setAreaId(info.getFather_code());
                                            App.getApplication().getStreetInfoDao().update(streetInfo);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.Toast(mContext, f.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Public request code; onActivityResult below handles any RESULT_OK result by its extras
     * without checking the request code.
     */
    public static final int SCANNING_CODE = 1;
    /**
     * Extra key from which onActivityResult reads the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data == null) return;
            String content = data.getStringExtra(DECODED_CONTENT_KEY);

            if (StringUtil.isBlank(content)) return;
            //  1.如果是网页URL则直接加载
            if (content.contains("://")) {
                if (!isWebUrl(content)) return;
                Intent intent = new Intent(mContext, HomeWebActivity.class);
                intent.putExtra("url", content);
                intent.putExtra("title", "");
                intent.putExtra("type", "1");
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, AuthorizationQueryctivity.class);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        }


    }

    private boolean isWebUrl(String content) {
        String scheme = Uri.parse(content.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Replaces the stored intent first so parseIntent reads the new extras rather than the ones
     * the activity started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        parseIntent();
    }

    /**
     * Logs into NIM with the given account and token. On success it records the account in the
     * live-module cache, saves both to Preferences and registers the status observers; a failure
     * code is ignored and an exception is only printed, leaving the observers unregistered.
     */
    public void loginNim(final String account, final String token) {
        final String account2 = account;
        final String token2 = token;
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i("MainActivity", "login success");
                com.netease.live.DemoCache.setAccount(account2);
                saveLoginInfo(account2, token2);
                registerObservers(true);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
            }
        });
    }

    /**
     * Persists the account and token through Preferences for later NIM use.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }


    /**
     * true subscribes and false unsubscribes; the same two observer fields are used both ways, so
     * an unregister matches the earlier register.
     */
    private void registerObservers(boolean register) {
        // 多端登录状态监听
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);

    }

    /**
     * Acts only on statuses the SDK says it will not recover from by automatic login. It then
     * clears the local user and push alias, flips the NotifyCenter flags, logs out of NIM, clears
     * the saved account and chatroom cache, posts pause-music, logout and live-exit events, opens
     * the login screen and finishes this activity.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLoginForever()) {
                JmmConfig.clearUser(mContext);
                PushAlias.getInstance(mContext).setAliasEND("");
                NotifyCenter.isLogin = false;
                NotifyCenter.isLogout = true;
                ActivityUtils.switchToLogin((Activity) mContext);
                // 被踢
                Toast.makeText(MainActivity.this, "帐号在其它端登录", Toast.LENGTH_SHORT).show();
                NimUIKit.logout();
                Preferences.saveUserAccount("");
                DemoCache.clear();
                //停止云音乐播放
                EventBus.getDefault().post(new PauseMusicEvent());
                EventBus.getDefault().post(new LoginOutEvent());
                LoginActivity.startActivity(MainActivity.this);
                //结束网易云直播
                EventBus.getDefault().post(new WatchLiveExitEvent());
                finish();
            }
        }
    };

    /**
     * When the SDK reports other clients online for this account, only the first client in the
     * list is kicked, and the result callbacks ignore success and failure. Example: with two other
     * clients, index 0 is kicked by this notification.
     */
    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            if (onlineClients != null && onlineClients.size() > 0) {
                OnlineClient client = onlineClients.get(0);
                NIMClient.getService(AuthService.class)
                        .kickOtherClient(client)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {

                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
            }
        }
    };

    /**
     * Clears mBan and refetches it, so tab 3 is not blocked until the reply arrives; when isHt was
     * set, it is cleared and the silent check reruns to continue any unfinished prompt chain.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBan = "";
        userDetail();

        if (isHt) {
            isHt = false;
            updateInfo(false, 3);

        }
    }
}
