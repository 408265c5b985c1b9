/*
 * Shows the signed-in user's personal center: a header with avatar, name and role label,
 * order-count badges, a notice dot, and rows that open account, order, dealer-application, invoice
 * and help screens. Once the view exists, the fragment is visible and the user is logged in,
 * getData fires three independent requests for user info, order counts and invoice audit status,
 * and their callbacks fill the views. getUserInfo stores the user in the static userInfo field,
 * and the dealer and licence click handlers read it to choose between a wait dialog and a form.
 * The scroll offset kept in tag decides whether the status bar and header are tinted or
 * transparent, both while scrolling and on resume. An EventBus subscription registered in init and
 * removed in onDestroy turns the notice dot back on.
 */
package com.lorravik.jmm.ui.newApp.my;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.SharedPreferencesUtil;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.CircleImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.activity.MessageListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.AfterSaleListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyDealerActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyDealerRealNameActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyDealerYingYeActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyYouHuiActivity;
import com.lorravik.jmm.ui.newApp.my.activity.Cash_couponActivity;
import com.lorravik.jmm.ui.newApp.my.activity.CommonProblemListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.DealerAgreementActivity;
import com.lorravik.jmm.ui.newApp.my.activity.InvoiceQualificationActivity;
import com.lorravik.jmm.ui.newApp.my.activity.NewMyAccountActivity;
import com.lorravik.jmm.ui.newApp.my.activity.PersonalInformationActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ProductAuthorizationInquiryActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShouQuanZhengShuActivity;
import com.lorravik.jmm.ui.newApp.my.activity.YeWuHuoBanActivity;
import com.lorravik.jmm.ui.newApp.my.bean.GetAuditStatus;
import com.lorravik.jmm.ui.newApp.my.bean.GsonNewModelUserInfo;
import com.lorravik.jmm.ui.newApp.my.bean.NewModelUserInfo;
import com.lorravik.jmm.ui.newApp.my.bean.OrderNumber;
import com.lorravik.jmm.widget.BaseLazyLoadFragment;
import com.lorravik.jmm.widget.PersonalCenterItem;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.utils.BarUtil;
import com.utils.MonitorScrollView;
import com.utils.NotifyDialog;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One click listener serves every tappable row, switching on the view id. All network results are
 * written straight into the views looked up in init.
 */
public class MyFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private TextView tv_tle, tv_identity;
    private CircleImageView userhead;

    /**
     * Last vertical scroll offset from the scroll listener. It starts at 0, so the first onResume
     * picks the transparent bar. onResume and changedBar test it against 1.
     */
    private int tag = 0;
    private RelativeLayout msgLayout;

    private MonitorScrollView scrollView;
    private View zhiZhaoUnderLine, applyDealerLine;
    private PersonalCenterItem realNameVertify;
    private PersonalCenterItem realSpecialInvoice;
    private RLinearLayout appDealerLayout;
    private RLinearLayout operatorLayout;
    private RRelativeLayout applyGuKe;
    private PersonalCenterItem shouQuanZhengShu;
    private PersonalCenterItem applyToDealer;
    private PersonalCenterItem updateZhiZhao;
    private PersonalCenterItem netDealerApply;
    private PersonalCenterItem mCoupon;

    /**
     * Reused by every order-list and after-sale click. Each case builds a fresh Intent before
     * starting it, so no extra carries over between taps.
     */
    private Intent intent;
    private ImageView img_notice;
    /**
     * tv_dian_1 to tv_dian_3 are count badges filled by order_number for order statuses "0", "1"
     * and "2". tv_dian_4 is the notice dot, shown by the event handler and hidden when the notice
     * icon is tapped.
     */
    private TextView tv_dian_1, tv_dian_2, tv_dian_3, tv_dian_4;

    /**
     * Set in setLayoutId. Together with isVisibleToUser it gates getData, so requests never run
     * before the views they write to have been looked up.
     */
    private boolean viewCreate;
    private boolean isVisibleToUser;
    /**
     * Static, so all instances share it. It is replaced on every successful getUserInfo. The
     * realNameVertify, applyToDealer and updateZhiZhao click cases read it, so they depend on a
     * completed user-info request.
     */
    public static NewModelUserInfo userInfo;
    /**
     * True while the tinted bar is shown. It is written by the scroll listener, onResume and
     * changedBar, and nothing in this class reads it.
     */
    public static boolean isChangeTitleBarColor;
    private PersonalCenterItem mApplyToDealerXieYi;
    private View mApplyToDealerXieYiLine;

    /**
     * Left empty because loading is driven by getData, which both init and setUserVisibleHint
     * call.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected int setLayoutId() {
        // Marks the view as being created when the layout id is requested, so a visibility change
        // that arrives afterwards can trigger getData.
        viewCreate = true;
        return R.layout.fragment_my;
    }

    @Override
    protected void init() {
        // Registration is skipped when the fragment is already registered, because EventBus
        // rejects registering the same subscriber twice.
        if (!RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus().getDefault().register(this);
        }

        StatusBarUtil.setStatus(mContext, findViewById(R.id.msgLayout));
        StatusBarUtil.setStatus(mContext, findViewById(R.id.stateBarHeight));

        userhead = ((CircleImageView) findViewById(R.id.userhead));
        tv_tle = ((TextView) findViewById(R.id.tv_tle));
        tv_identity = ((TextView) findViewById(R.id.tv_identity));
        img_notice = ((ImageView) findViewById(R.id.img_notice));
        scrollView = (MonitorScrollView) findViewById(R.id.scrollView);
        msgLayout = (RelativeLayout) findViewById(R.id.msgLayout);
        realNameVertify = ((PersonalCenterItem) findViewById(R.id.realNameVertify));
        appDealerLayout = (RLinearLayout) findViewById(R.id.appDealerLayout);
        operatorLayout = (RLinearLayout) findViewById(R.id.operatorLayout);
        applyGuKe = (RRelativeLayout) findViewById(R.id.applyGuKe);
        mCoupon = (PersonalCenterItem) findViewById(R.id.my_coupon);
        // applyGuKe gets its listener right after lookup. The other rows are wired below, either
        // through the stored field or a direct findViewById.
        applyGuKe.setOnClickListener(this);

        applyDealerLine = findViewById(R.id.applyDealerLine);
        zhiZhaoUnderLine = findViewById(R.id.zhiZhaoUnderLine);
        updateZhiZhao = ((PersonalCenterItem) findViewById(R.id.updateZhiZhao));
        tv_dian_1 = ((TextView) findViewById(R.id.tv_dian_1));
        tv_dian_2 = ((TextView) findViewById(R.id.tv_dian_2));
        tv_dian_3 = ((TextView) findViewById(R.id.tv_dian_3));
        tv_dian_4 = ((TextView) findViewById(R.id.tv_dian_4));

        mApplyToDealerXieYi = (PersonalCenterItem) findViewById(R.id.applyToDealerXieYi);
        mApplyToDealerXieYiLine = findViewById(R.id.applyToDealerXieYiLine);
        shouQuanZhengShu = (PersonalCenterItem) findViewById(R.id.shouQuanZhengShu);
        shouQuanZhengShu.setOnClickListener(this);

        // The first five order tabs open ShoppingOrderListActivity with the matching "type" extra
        // ("0" to "4"). tv_type_5 opens the after-sale list.
        findViewById(R.id.tv_type_0).setOnClickListener(this);
        findViewById(R.id.tv_type_1).setOnClickListener(this);
        findViewById(R.id.tv_type_2).setOnClickListener(this);
        findViewById(R.id.tv_type_3).setOnClickListener(this);
        findViewById(R.id.tv_type_4).setOnClickListener(this);
        findViewById(R.id.tv_type_5).setOnClickListener(this);
        findViewById(R.id.userInfoLayout).setOnClickListener(this);
        findViewById(R.id.myAccount).setOnClickListener(this);
        findViewById(R.id.myAccount1).setOnClickListener(this);
        findViewById(R.id.yeWuHuoBan).setOnClickListener(this);
        findViewById(R.id.realSpecialInvoice).setOnClickListener(this);
        findViewById(R.id.common_problem).setOnClickListener(this);
        findViewById(R.id.applyToDealerXieYi).setOnClickListener(this);
        findViewById(R.id.product_authorization_inquiry).setOnClickListener(this);
        // The field is assigned after its listener is set through a separate lookup of the same
        // id. get_audit_status needs this field to write the invoice status text.
        realSpecialInvoice = (PersonalCenterItem) findViewById(R.id.realSpecialInvoice);

        netDealerApply = (PersonalCenterItem) findViewById(R.id.netDealerApply);
        netDealerApply.setOnClickListener(this);

        img_notice.setOnClickListener(this);
        updateZhiZhao.setOnClickListener(this);
        realNameVertify.setOnClickListener(this);
        applyToDealer = (PersonalCenterItem) findViewById(R.id.applyToDealer);
        applyToDealer.setOnClickListener(this);
        mCoupon.setOnClickListener(this);
        // Any offset of 1 or more tints the status bar and the header with color_F19979, and an
        // offset of 0 makes both transparent. For example, scrolling to y=1 tints them and
        // scrolling back to y=0 clears them. The offset is kept in tag so onResume can restore the
        // matching state.
        scrollView.setScrollViewListener(new MonitorScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MonitorScrollView scrollView, int x, int y, int oldx, int oldy) {
                tag = y;
                if (y >= 1) {
                    BarUtil.setColor(MyFragment.this.getActivity(), MyFragment.this.getResources().getColor(R.color.color_F19979), 0);
                    msgLayout.setBackgroundColor(MyFragment.this.getResources().getColor(R.color.color_F19979));
                    isChangeTitleBarColor = true;
                } else {
                    BarUtil.setColor(MyFragment.this.getActivity(), Color.TRANSPARENT, 0);
                    msgLayout.setBackgroundColor(Color.TRANSPARENT);
                    isChangeTitleBarColor = false;
                }
            }
        });

        // Runs at the end of init so that a fragment that is already visible loads once its views
        // are bound. viewCreate is already true by this point.
        getData();

    }

    /**
     * 获取订单数量
     */
    private void order_number() {
        // Posts the userId and, on success, first hides all three badges so counts from an earlier
        // response do not linger. Each entry whose status is "0", "1" or "2" and whose count is
        // not "0" then shows its count on the matching badge. For example, {status "1", count "3"}
        // shows "3" on tv_dian_2, while {status "2", count "0"} leaves tv_dian_3 hidden. Other
        // statuses are ignored, and a later entry with the same status overwrites the earlier
        // text.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.order_number.getUrl(), map, new NovateUtils.setRequestReturn<OrderNumber>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failed request only shows a toast. The badges keep whatever state they had.
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(OrderNumber orderNumber) {
                tv_dian_1.setVisibility(View.GONE);
                tv_dian_2.setVisibility(View.GONE);
                tv_dian_3.setVisibility(View.GONE);
                for (OrderNumber.ResultBean.OrderNumberBean orderNumberBean : orderNumber.getResult().getOrderNumber()) {
                    if (orderNumberBean.getOrderStatus().equals("0") && !orderNumberBean.getOrderNumber().equals("0")) {
                        tv_dian_1.setVisibility(View.VISIBLE);
                        tv_dian_1.setText(orderNumberBean.getOrderNumber());
                    } else if (orderNumberBean.getOrderStatus().equals("1") && !orderNumberBean.getOrderNumber().equals("0")) {
                        tv_dian_2.setVisibility(View.VISIBLE);
                        tv_dian_2.setText(orderNumberBean.getOrderNumber());
                    } else if (orderNumberBean.getOrderStatus().equals("2") && !orderNumberBean.getOrderNumber().equals("0")) {
                        tv_dian_3.setVisibility(View.VISIBLE);
                        tv_dian_3.setText(orderNumberBean.getOrderNumber());
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each visibility change is stored and getData is retried, so the data refreshes every
        // time the fragment becomes visible. When it becomes hidden, the gate in getData stops the
        // call.
        this.isVisibleToUser = isVisibleToUser;
        getData();
    }


    private void getData() {
        // All three requests are sent together with no ordering between them. Their callbacks can
        // arrive in any order, and each one writes to separate views.
        if (isVisibleToUser && viewCreate) {
            if (JmmConfig.isLogin()) {
                getUserInfo();
                order_number();
                // Passing false refreshes only the invoice status text and does not open the
                // invoice screen.
                get_audit_status(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id in quick succession are dropped, so a double tap does
        // not open a screen twice.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.userInfoLayout:
                PersonalInformationActivity.startThisActivity(getContext());
                break;
            case R.id.myAccount:
            case R.id.myAccount1:
                NewMyAccountActivity.startThisActivity(getContext());
                break;
            case R.id.applyGuKe:
                ApplyYouHuiActivity.startThisActivity(getContext());
                break;
            case R.id.img_notice:
                // Tapping the notice icon clears the dot before the message list opens. The dot
                // returns only through the EventBus handler.
                tv_dian_4.setVisibility(View.GONE);
                MessageListActivity.startThisActivity(getContext(), true);
                break;
            case R.id.realNameVertify:
                // Shows the "under review" dialog when either the real-name status or the dealer
                // status is 1. It opens the real-name form for real-name status 0 or 3. Any other
                // value, such as 2 with no pending dealer application, does nothing.
                int userRealAuthStatus = userInfo.getUserRealAuthStatus();
                if (userRealAuthStatus == 1 || userInfo.getUserDealerApplyStatus() == 1) {
                    NotifyDialog dialog = new NotifyDialog(getContext());
                    dialog.setMsgInfo("您提交的申请正在审核中，请耐心等待。");
                    dialog.hideCancleBtn();
                    dialog.show();
                } else if (userRealAuthStatus == 0 || userRealAuthStatus == 3) {
                    ApplyDealerRealNameActivity.startThisActivity(getContext());
                }
                break;
            case R.id.applyToDealer:
                // The branches are checked in order, and any status equal to 1 shows the wait
                // dialog first. Because && binds tighter than ||, the third test reads (dealer 3
                // and real-name 2) or dealer 2. Traces: dealer 3 with real-name 0 opens
                // ApplyDealerActivity; dealer 3 with real-name 2 opens the licence form; dealer 0
                // with real-name 0 and licence 0 opens the agreement with type 1. Combinations
                // that match no branch do nothing.
                int dealerApplyStatus = userInfo.getUserDealerApplyStatus();
                int auditRealName = userInfo.getUserRealAuthStatus();
                int auditYingYe = userInfo.getUserBusinessLicenseAuditStatus();
                if (dealerApplyStatus == 1 || auditRealName == 1 || auditYingYe == 1) {
                    NotifyDialog dialog = new NotifyDialog(getContext());
                    dialog.setMsgInfo("您提交的申请正在审核中，请耐心等待。");
                    dialog.hideCancleBtn();
                    dialog.show();
                } else if (dealerApplyStatus == 3 && (auditRealName == 0 || auditRealName == 3)) {
                    ApplyDealerActivity.startThisActivity(getContext());
                } else if (dealerApplyStatus == 3 && auditRealName == 2 || dealerApplyStatus == 2) {
                    // 优惠顾客-经销商  实名认证通过 认证营业执照
                    ApplyDealerYingYeActivity.startThisActivity(getContext());
                } else if (dealerApplyStatus == 0) {
                    // 正常流程  优惠顾客-经销商
                    DealerAgreementActivity.startThisActivity(getContext(), 1);
                }
                break;
            case R.id.tv_type_0:
                // 待付款
                intent = new Intent(mContext, ShoppingOrderListActivity.class);
                // The order status is passed as a string extra under "type", the same coding
                // order_number uses for its badges.
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.tv_type_1:
                // 待发货
                intent = new Intent(mContext, ShoppingOrderListActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_type_2:
                // 待收货
                intent = new Intent(mContext, ShoppingOrderListActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.tv_type_3:
                // 已完成
                intent = new Intent(mContext, ShoppingOrderListActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.tv_type_4:
                // 已取消
                intent = new Intent(mContext, ShoppingOrderListActivity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.tv_type_5:
                // The after-sale list is opened without a type extra.
                intent = new Intent(mContext, AfterSaleListActivity.class);
                startActivity(intent);
                break;
            case R.id.updateZhiZhao:
                // A licence audit status of 1 shows the wait dialog. Any other value opens the
                // licence form in its update mode, selected by passing true.
                if (userInfo.getUserBusinessLicenseAuditStatus() == 1) {
                    NotifyDialog dialog = new NotifyDialog(getContext());
                    dialog.setMsgInfo("您提交的申请正在审核中，请耐心等待。");
                    dialog.hideCancleBtn();
                    dialog.show();
                } else {
                    // 更新营业执照
                    ApplyDealerYingYeActivity.startThisActivity(getContext(), true);
                }
                break;
            case R.id.netDealerApply:
                // 网销经销商
                DealerAgreementActivity.startThisActivity(getContext(), 2);
                break;
            case R.id.shouQuanZhengShu:
                ShouQuanZhengShuActivity.startThisActivity(getContext());
                break;
            case R.id.applyToDealerXieYi:
                // The three-argument form passes 1 and 1. It is reached only from the agreement
                // row, which getUserInfo shows just for role 2.
                DealerAgreementActivity.startThisActivity(getContext(), 1, 1);
                break;
            case R.id.realSpecialInvoice:
                // The invoice row does not open its screen directly. It fetches the audit status
                // again with isIntent true, and the screen opens only after a successful response,
                // carrying that latest status. On error only the toast appears.
                get_audit_status(true);
                break;
            case R.id.common_problem:
                //常见问题
                CommonProblemListActivity.startThisActivity(mContext);
                break;
            case R.id.yeWuHuoBan:
                YeWuHuoBanActivity.startThisActivity(getContext());
                break;
            case R.id.product_authorization_inquiry:
                //产品授权码查询
                ProductAuthorizationInquiryActivity.startThisActivity(mContext);
                break;
            case R.id.my_coupon:
                Cash_couponActivity.startActivity(getContext());
                break;
        }
    }

    /**
     * 发票资格
     */
    private void get_audit_status(boolean isIntent) {
        // Maps status "1", "2" and "3" to the three my_invoice_examine strings, and any other
        // status to empty text. The row text is updated in both modes. Only when isIntent is true
        // is the raw status string then passed on to InvoiceQualificationActivity.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.get_audit_status.getUrl(), map, new NovateUtils.setRequestReturn<GetAuditStatus>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetAuditStatus getAuditStatus) {
                if (getAuditStatus.getResult().getStatus().equals("1")) {
                    realSpecialInvoice.setRightText(getString(R.string.my_invoice_examine_1));
                } else if (getAuditStatus.getResult().getStatus().equals("2")) {
                    realSpecialInvoice.setRightText(getString(R.string.my_invoice_examine_2));
                } else if (getAuditStatus.getResult().getStatus().equals("3")) {
                    realSpecialInvoice.setRightText(getString(R.string.my_invoice_examine_3));
                } else {
                    realSpecialInvoice.setRightText("");
                }
                if (isIntent) {
                    InvoiceQualificationActivity.startThisActivity(getContext(), getAuditStatus.getResult().getStatus());
                }

            }
        });
    }

    /**
     * 获取用户信息(new模式)
     */
    private void getUserInfo() {
        // The dealer agreement row and its divider are hidden before each request, so only a
        // response with role 2 shows them again.
        mApplyToDealerXieYi.setVisibility(View.GONE);
        mApplyToDealerXieYiLine.setVisibility(View.GONE);
        Map map = new HashMap();
        map.put("userId", JmmConfig.getUser().getUserId());
        // Unlike the other two requests, which use Post2, this map passes through
        // InsNovate.addSingInfo. It is then posted to NovateUtils.Url2 plus the endpoint path, and
        // the result is parsed into GsonNewModelUserInfo.
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.new_model_user_info.getUrl(), map, new HttpCallBack(GsonNewModelUserInfo.class) {
            @Override
            public void onSuccess(Object data) {
                GsonNewModelUserInfo gsonNewModelUserInfo = (GsonNewModelUserInfo) data;
                userInfo = gsonNewModelUserInfo.getUser();

                // Every success writes the head picture, the three audit statuses, the name, the
                // role and the postpone count to SharedPreferences before any view is updated.
                // Nothing in this class reads them back.
                SharedPreferencesUtil.saveData(getContext(), "model2UserPhoto", userInfo.getUserHeadPic());
                SharedPreferencesUtil.saveData(getActivity(), "zhiZhaoStatus", userInfo.getUserBusinessLicenseAuditStatus());
                SharedPreferencesUtil.saveData(getActivity(), "shiMingStatus", userInfo.getUserRealAuthStatus());
                SharedPreferencesUtil.saveData(getActivity(), "dealerStatus", userInfo.getUserDealerApplyStatus());
                SharedPreferencesUtil.saveData(getActivity(), "youHuiUserName", userInfo.getUserName());
                SharedPreferencesUtil.saveData(getActivity(), "userRole", userInfo.getUserSecondPhaseRole());
                SharedPreferencesUtil.saveData(getActivity(), "yanQiCiShu", userInfo.getUserPostponeNumber());


                // Glide shows new2_my_ures when the head picture fails to load.
                Glide.with(getContext()).load(userInfo.getUserHeadPic()).error(R.drawable.new2_my_ures).into(userhead);
                // Role 0 shows the mobile number with the label "游客" and only the applyGuKe entry.
                // Role 1 shows "优惠顾客" and the dealer application section. Role 2 shows "经销商", the
                // operator section and the agreement row. Any other role leaves the header and
                // sections as they were.
                switch (userInfo.getUserSecondPhaseRole()) {
                    case 0:
                        tv_tle.setText(userInfo.getUserMobile());
                        tv_identity.setText("游客");
                        applyGuKe.setVisibility(View.VISIBLE);
                        appDealerLayout.setVisibility(View.GONE);
                        operatorLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        // The title comes from the server name for user type 0 and from the
                        // locally stored user's name for type 1. Other types keep the previous
                        // title.
                        if (userInfo.getUserType() == 0) {
                            tv_tle.setText(userInfo.getUserName());
                        } else if (userInfo.getUserType() == 1) {
                            tv_tle.setText(JmmConfig.getUser().getName());
                        }
                        tv_identity.setText("优惠顾客");
                        applyGuKe.setVisibility(View.GONE);
                        appDealerLayout.setVisibility(View.VISIBLE);
                        operatorLayout.setVisibility(View.GONE);
                        findViewById(R.id.myAccount1).setVisibility(View.VISIBLE);
                        // The applyToDealer label reads "审核中" when the dealer or licence status is
                        // 1. It reads "审核失败" when the dealer status is 3, or when the dealer
                        // status is 0 and the licence status is 3. Any other combination leaves
                        // the label text unchanged.
                        if (userInfo.getUserDealerApplyStatus() == 1 || userInfo.getUserBusinessLicenseAuditStatus() == 1) {
                            applyToDealer.setRightText("审核中");
                        } else if (userInfo.getUserDealerApplyStatus() == 3) {
                            applyToDealer.setRightText("审核失败");
                        } else if (userInfo.getUserDealerApplyStatus() == 0) {
                            if (userInfo.getUserBusinessLicenseAuditStatus() == 1) {
                                applyToDealer.setRightText("审核中");
                            } else if (userInfo.getUserBusinessLicenseAuditStatus() == 3) {
                                applyToDealer.setRightText("审核失败");
                            }
                        }
                        // A real-name status of 2 hides the verification row together with its
                        // divider. Statuses 1 and 3 label the row instead.
                        if (userInfo.getUserRealAuthStatus() == 1) {
                            realNameVertify.setRightText("审核中");
                        } else if (userInfo.getUserRealAuthStatus() == 3) {
                            realNameVertify.setRightText("审核失败");
                        } else if (userInfo.getUserRealAuthStatus() == 2) {
                            realNameVertify.setVisibility(View.GONE);
                            applyDealerLine.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        tv_tle.setText(userInfo.getUserName());
                        tv_identity.setText("经销商");
                        findViewById(R.id.myAccount1).setVisibility(View.GONE);
                        applyGuKe.setVisibility(View.GONE);
                        appDealerLayout.setVisibility(View.GONE);
                        operatorLayout.setVisibility(View.VISIBLE);
                        mApplyToDealerXieYi.setVisibility(View.VISIBLE);
                        mApplyToDealerXieYiLine.setVisibility(View.VISIBLE);
                        // For dealers, the licence row follows the same pattern: 1 shows "审核中", 3
                        // shows "审核失败", and 2 hides the row and its underline.
                        if (userInfo.getUserBusinessLicenseAuditStatus() == 1) {
                            updateZhiZhao.setRightText("审核中");
                        } else if (userInfo.getUserBusinessLicenseAuditStatus() == 3) {
                            updateZhiZhao.setRightText("审核失败");
                        } else if (userInfo.getUserBusinessLicenseAuditStatus() == 2) {
                            updateZhiZhao.setVisibility(View.GONE);
                            zhiZhaoUnderLine.setVisibility(View.GONE);
                        }
                        break;
                }

                // A flag of 0 shows the network dealer application and hides the certificate row.
                // Any other value does the reverse, so exactly one of the two is visible after
                // each response.
                if (gsonNewModelUserInfo.getUser().getUserIsApplyNetworkDealer() == 0) {
                    // 可申请网销经销商
                    netDealerApply.setVisibility(View.VISIBLE);
                    shouQuanZhengShu.setVisibility(View.GONE);
                } else {
                    // 不可申请网销经销商
                    netDealerApply.setVisibility(View.GONE);
                    shouQuanZhengShu.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFail(String message) {
                // A failed request only shows the message as a toast. userInfo and the views keep
                // the values from any earlier success.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Delivered on the main thread. Only events of type "2" act, and they turn the notice dot on.
     * The null check covers an event that arrives before init has looked up the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.BaseFragmentEventBus event) {
        if (event.type.equals("2")) {
            if (tv_dian_4 != null) {
                tv_dian_4.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in init, so the destroyed fragment stops receiving
        // events.
        if (RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus().getDefault().unregister(this);
        }
    }

    /**
     * Re-applies the tinted bar through changedBar when the last scroll offset was 1 or more. The
     * boolean argument does not affect the result.
     */
    public void setStaruliBar(boolean bar) {
        changedBar();
    }

    @Override
    public void onResume() {
        // Restores the bar that matches the last scroll offset when the fragment resumes.
        // changedBar handles offsets of 1 or more, and the check below handles offsets of 0 or
        // less.
        changedBar();
        if (tag <= 0){
            BarUtil.setColor(MyFragment.this.getActivity(), Color.TRANSPARENT, 0);
            msgLayout.setBackgroundColor(Color.TRANSPARENT);
            isChangeTitleBarColor = false;
        }
        super.onResume();

    }


    private void changedBar() {
        // Uses the same threshold and colour as the scroll listener, so resuming gives the same
        // look as the last scroll event.
        if (tag >= 1) {
            BarUtil.setColor(MyFragment.this.getActivity(), MyFragment.this.getResources().getColor(R.color.color_F19979), 0);
            msgLayout.setBackgroundColor(MyFragment.this.getResources().getColor(R.color.color_F19979));
            isChangeTitleBarColor = true;
        }
    }
}
