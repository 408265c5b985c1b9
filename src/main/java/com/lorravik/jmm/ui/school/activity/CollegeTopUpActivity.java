/*
 * Runs a gold-coin recharge screen. It loads the recharge blocks into a three-column grid. Picking
 * a block shows the payment choice and the amount, and the top-up button asks the server for a
 * signed order. The order then goes to either the WeChat SDK (through IWXAPI) or the Alipay SDK
 * (through PayTask on a worker thread, with the result posted back to mHandler). Every outcome
 * path opens TopUpReturnActivity with payType "1" or "2". The selected block, pay, orderSn and the
 * static wxyuanshengpei flag carry state between the click, the server callbacks, the event
 * callback and onResume, where a flag of "1" triggers an order query.
 */
package com.lorravik.jmm.ui.school.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.login.UserAgreementActivity;
import com.lorravik.jmm.ui.mall.bean.Rrderquery;
import com.lorravik.jmm.ui.school.adapter.CollegeTopUpAdapter;
import com.lorravik.jmm.ui.school.bean.FindRechargeBlock;
import com.lorravik.jmm.ui.school.bean.RechargeByThird;
import com.lorravik.jmm.ui.school.pay.AuthResult;
import com.lorravik.jmm.ui.school.pay.PayResult;
import com.lorravik.jmm.ui.school.pay.WEIXINModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen class. It handles its own clicks and relies on BaseActivity to call findViews and
 * initTitleView and to supply mContext and commonTitleView.
 */
public class CollegeTopUpActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerview;
    private CollegeTopUpAdapter adapter;
    private CheckBox tv_choose, tv_weixin, tv_zfb;
    private TextView tv_agreement, tv_money,tv_prompt;
    /**
     * Defaults to 0. It is changed only through setPay, and onClick reads it to decide which
     * payType string to send.
     */
    private int pay;//0微信支付,1 支付宝支付
    private TextView tv_top_up;
    private LinearLayout pay_layout;
    /**
     * Message "what" value that the Alipay worker thread sends so mHandler treats msg.obj as a
     * payment result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message "what" value that mHandler handles as an authorization result; the shown code never
     * sends it.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Set by each successful recharge_by_third response and sent later by orderquery, so it holds
     * the most recent order only.
     */
    private String orderSn;
    /**
     * Static, so it is shared by every instance and outlives a single screen. findViews and
     * orderquery reset it to "0", and the event callback overwrites it with event.type.
     */
    public static String wxyuanshengpei = "0";
    /**
     * Null until a grid item is clicked. recharge_by_third, mHandler, the event callback and
     * orderquery all dereference it.
     */
    private FindRechargeBlock.ResultBean.RechargeBlockListBean bean;
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_college_top_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void findViews() {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Resets the shared flag so a "1" left by an earlier instance does not make this
        // instance's first onResume run orderquery.
        wxyuanshengpei="0";
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        tv_top_up = (TextView) findViewById(R.id.tv_top_up);
        // Three recharge blocks per row, with the header and footer views added below.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Each item click stores the block, reveals the payment options and rewrites the button
        // text with the block's price.
        adapter = new CollegeTopUpAdapter(new CollegeTopUpAdapter.onItemClickList() {
            @Override
            public void onItemClick(FindRechargeBlock.ResultBean.RechargeBlockListBean bean) {
                CollegeTopUpActivity.this.bean = bean;
                pay_layout.setVisibility(View.VISIBLE);
                // Every new selection resets the method to WeChat, even if Alipay was picked for
                // the previous block.
                setPay(0);
                tv_top_up.setText("立即充值" + StringUtil.getIsInteger(bean.getPrice()) + "元");
            }
        });
        // The response callback writes to adapter and tv_money, which are both assigned in this
        // method.
        find_recharge_block();
        View headerView = View.inflate(mContext, R.layout.view_college_top_up_header, null);
        View footerView = View.inflate(mContext, R.layout.view_college_top_up_footer, null);
        tv_money = (TextView) headerView.findViewById(R.id.tv_money);
        tv_choose = (CheckBox) footerView.findViewById(R.id.tv_choose);
        tv_weixin = (CheckBox) footerView.findViewById(R.id.tv_weixin);
        tv_zfb = (CheckBox) footerView.findViewById(R.id.tv_zfb);
        tv_agreement = (TextView) footerView.findViewById(R.id.tv_agreement);
        pay_layout = (LinearLayout) footerView.findViewById(R.id.pay_layout);
        // Payment options stay hidden until an item click makes them visible.
        pay_layout.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        recyclerview.setAdapter(adapter);
        //默认同意用户协议
        tv_choose.setChecked(true);
        tv_top_up.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        tv_zfb.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        //检查权限
        requestPermission();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("金币充值");
        // The right icon is the close action, because the left (back) container is hidden and
        // disabled just below.
        commonTitleView.setRightIcon(R.drawable.pay_cancel, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.setLeftGone();
        commonTitleView.leftContainer.setEnabled(false);
    }

    /**
     * Stores the choice and syncs the two checkboxes so exactly one shows as checked for 0 or 1.
     * Any other value is stored without touching the checkboxes. It also shows the top-up button
     * and hides the prompt.
     */
    private void setPay(int choose) {
        pay = choose;
        if (choose == 0) {
            tv_weixin.setChecked(true);
            tv_zfb.setChecked(false);
        } else if (choose == 1) {
            tv_weixin.setChecked(false);
            tv_zfb.setChecked(true);
        }
        tv_top_up.setVisibility(View.VISIBLE);
        tv_prompt.setVisibility(View.GONE);
    }

    /**
     * 充值版块展示接口
     */
    public void find_recharge_block() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("type", "2");
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.find_recharge_block.getUrl(), map, new NovateUtils.setRequestReturn<FindRechargeBlock>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(FindRechargeBlock bean) {
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        adapter.setNewData(bean.getResult().getRechargeBlockList());
                        tv_money.setText("" + StringUtil.getIsInteger(bean.getResult().getBalance()));
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                // ButtonUtils.isFastDoubleClick drops a rapid second tap, so one press opens at
                // most one agreement page or one order request.
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(mContext, UserAgreementActivity.class);
                    //type=3: 充值服务协议
                    String timestamp = StringUtil.getTimeStame();
                    // The sign is the MD5 of a string built from the same timestamp that goes into
                    // the URL.
                    intent.putExtra("url", NovateUtils.Url + "h5/agreement?type=3&timestamp=" + timestamp + "&sign=" + Md5Util.strToMd5("timestamp=" + timestamp + "&type=0SIGN_KEY_PLACEHOLDER"));
                    intent.putExtra("name", "充值服务协议");
                    startActivity(intent);
                }
                break;
            case R.id.tv_weixin:
                setPay(0);
                break;
            case R.id.tv_zfb:
                setPay(1);
                break;
            case R.id.tv_top_up:
                if (!ButtonUtils.isFastDoubleClick()) {
                    // An unchecked agreement box stops here with a dialog, and no order request is
                    // sent.
                    if (!tv_choose.isChecked()) {
                        PromptDialogNoCancle promptDialogNoCancle = new PromptDialogNoCancle(mContext, "请同意充值服务协议",
                                null);
                        promptDialogNoCancle.setTextSureBtn("知道了");
                        promptDialogNoCancle.showDialog();
                        return;
                    }
                    // Maps pay 0 to payType "1" and pay 1 to payType "2"; any other value sends
                    // nothing.
                    if (pay == 0) {
                        //微信支付
                        recharge_by_third("1");
                    } else if (pay == 1) {
                        //支付宝支付
                        recharge_by_third("2");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 第三方金币充值
     */
    public void recharge_by_third(final String payType) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("payType", payType);
        map.put("device", "2");
        map.put("rechargeBlockId", bean.getRecharge_block_id());
        NovateUtils.getInstance().Post(mContext, Url.recharge_by_third.getUrl(), map, new NovateUtils.setRequestReturn<RechargeByThird>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(RechargeByThird bean) {
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        final String orderInfo = bean.getResult().getSign();
                        orderSn = bean.getResult().getOrderSn();
                        // The branch follows the payType that was sent, not the current value of
                        // pay.
                        switch ("1".equals(payType) ? 0 : "2".equals(payType) ? 1 : -1) {
                            case 0:
                                try {
                                    // The WeChat order string is JSON; its fields are copied one
                                    // by one into the PayReq. If parsing or copying throws, a
                                    // toast is shown and no request is sent.
                                    WEIXINModel weixinModel = new Gson().fromJson(orderInfo, WEIXINModel.class);
                                    final PayReq request = new PayReq();
                                    request.appId = weixinModel.getAppid();
                                    request.partnerId = weixinModel.getMch_id();
                                    request.prepayId = weixinModel.getPrepay_id();
                                    request.packageValue = "Sign=WXPay";
                                    request.nonceStr = weixinModel.getNonce_str();
                                    request.timeStamp = weixinModel.getTimestamp();
                                    request.sign = weixinModel.getSign();
                                    api.sendReq(request);
                                } catch (Exception e) {
                                    ToastUtils.Toast(mContext, "微信支付错误" + e.getMessage());
                                    return;
                                }
                                break;
                            case 1:
                                // PayTask.payV2 blocks until the user finishes in the Alipay UI,
                                // so it runs on a new thread, and the true argument asks the SDK
                                // to show its loading view. The result map crosses back to the
                                // main thread through mHandler.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(CollegeTopUpActivity.this);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        RLog.i("msp", result.toString());
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                break;
                        }
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to that thread's looper and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only resultStatus "9000" counts as success. Success opens the result screen
                    // with payType "1" and finishes this one; any other status opens it with
                    // payType "2" and keeps this screen on the back stack.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(mContext, TopUpReturnActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("payType", "1");
                        intent.putExtra("payCount", bean.getGold_count());
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, TopUpReturnActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("payType", "2");
                        intent.putExtra("payCount", bean.getGold_count());
                        startActivity(intent);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // Success needs both resultStatus "9000" and result code "200"; either way,
                    // the toast includes the auth code.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Assigned in findViews before any click can happen, then used to send the WeChat PayReq.
     */
    IWXAPI api;

    //订单支付成功 失败 都会回调此方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.CollegeTopUpActivity event) {
        // Storing type "1" here makes the next onResume call orderquery. For example, type "1"
        // opens the result screen now, and on returning, the server's trade state decides a second
        // result screen.
        wxyuanshengpei = event.type;
        if (event.type.equals("1")) {
            Intent intent = new Intent(mContext, TopUpReturnActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("payType", "1");
            intent.putExtra("payCount", bean.getGold_count());
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, TopUpReturnActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("payType", "2");
            intent.putExtra("payCount", bean.getGold_count());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the exact string "1" starts a query; "0" or any other event type does nothing.
        if (wxyuanshengpei.equals("1")) {
            RLog.e("wxyuanshengpei", "onResume");
            orderquery();
        }
    }

    /**
     * Always queries with payType "1" and the last orderSn. A trade_state of "1" opens the result
     * screen as success and anything else as failure.
     */
    private void orderquery() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("payType", "1");
        map.put("orderSn", orderSn);
        NovateUtils.getInstance().Post(mContext, Url.orderquery.getUrl(), map, new NovateUtils.setRequestReturn<Rrderquery>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(Rrderquery bean) {
                // Cleared before the null check, so any delivered response stops further queries.
                // onError leaves the flag at "1", and the next onResume queries again.
                wxyuanshengpei = "0";
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        if (bean.getResult().getTrade_state().equals("1")) {
                            RLog.e("PayActivity", "支付成功");
                            Intent intent = new Intent(mContext, TopUpReturnActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("payType", "1");
                            // Qualified with CollegeTopUpActivity.this because the callback
                            // parameter named bean hides the selected-block field.
                            intent.putExtra("payCount", CollegeTopUpActivity.this.bean.getGold_count());
                            CollegeTopUpActivity.this.startActivity(intent);
                        } else {
                            //不成功
                            Intent intent = new Intent(mContext, TopUpReturnActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("payType", "2");
                            intent.putExtra("payCount", CollegeTopUpActivity.this.bean.getGold_count());
                            CollegeTopUpActivity.this.startActivity(intent);
                        }
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, CollegeTopUpActivity.class));
    }

    /**
     * Requests both permissions together when either one is missing; if both are already granted,
     * nothing is asked.
     */
    private void requestPermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int permissionState2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState != PackageManager.PERMISSION_GRANTED || permissionState2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array or any denied entry shows the same toast. Nothing else reacts, so
        // the payment buttons still work without the permissions.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length == 0) {
                ToastUtils.Toast(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.Toast(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }
        }
    }
}
