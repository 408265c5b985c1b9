/*
 * Lets the user choose WeChat or Alipay for a mall order and starts that payment. Tapping the
 * submit button posts payType "1" (WeChat) or "2" (Alipay) with the order id to one of two server
 * endpoints: the single-order one when number is "1" or type is not "1", otherwise the cart batch
 * one. On a reply with code "0", its sign string becomes a WeChat PayReq sent through IWXAPI, or
 * is handed to Alipay's PayTask on a worker thread whose result returns to mHandler. WeChat
 * results arrive through an EventBus event, or through an order query on resume while the static
 * flag wxyuanshengpei is "1". Each success or failure result opens MallPayCallbackActivity with
 * payType "1" for success or "2" for failure.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.mall.bean.Rrderquery;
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
 * 在线支付
 */
public class MallPaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onRequestPermissionsResult to pick out the reply to requestPermission.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    /**
     * Set as msg.what by both Alipay worker threads so handleMessage takes the payment-result
     * branch.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Tag for an authorization result; handleMessage has a branch for it.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Static, so it outlives this instance. findViews sets it to "0", the EventBus handler copies
     * event.type into it, and the order query reply resets it to "0"; onResume runs orderquery
     * only while it is "1".
     */
    public static String wxyuanshengpei = "0";
    private TextView upload_order;
    private CheckBox tv_weixin, tv_zfb;
    private TextView tv_money;
    private String orderId;
    private String number;
    private String price;
    private String type;
    /**
     * Created in findViews and used by both request callbacks to send the WeChat PayReq.
     */
    IWXAPI api;
    /**
     * Filled from the server reply before either SDK is launched; orderquery sends it, so it stays
     * empty until one request has succeeded.
     */
    private String orderSn = "";

    @Override
    protected void findViews() {
        // Resets the static flag so a "1" left by an earlier instance does not trigger an order
        // query on this screen's first resume.
        wxyuanshengpei = "0";
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        tv_zfb = (CheckBox) findViewById(R.id.tv_zfb);
        tv_weixin = (CheckBox) findViewById(R.id.tv_weixin);
        upload_order = (TextView) findViewById(R.id.upload_order);
        tv_money = (TextView) findViewById(R.id.tv_money);


        // All four extras come from the launching intent. onClick calls equals on type, so it must
        // be set; number may be absent (the order list and detail pass none).
        orderId = getIntent().getStringExtra("orderId");
        number = getIntent().getStringExtra("number");
        price = getIntent().getStringExtra("price");
        type = getIntent().getStringExtra("type");
        // The price extra is shown unformatted; a missing extra concatenates as "null".
        tv_money.setText("合计：￥" + price);
        tv_weixin.setOnClickListener(this);
        tv_zfb.setOnClickListener(this);
        upload_order.setOnClickListener(this);

        //安全付支付宝需要
        requestPermission();
    }
    /**
     * 获取支付宝 SDK 所需的动态权限
     */
    private void requestPermission() {
        // Asks only when at least one of the two permissions is missing, but then requests both
        // together.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void initData() {
        // WeChat is preselected, so pay is 0 before any tap.
        setPay(0);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("选择付款方式");
    }

    /**
     * 0 means WeChat, 1 means Alipay; onClick reads it to route the submit, and each request
     * copies it into payMethod.
     */
    private int pay;

    /**
     * Keeps the two checkboxes mutually exclusive. Any value other than 0 or 1 is stored but
     * leaves both boxes as they are, and onClick then sends no request.
     */
    private void setPay(int pay) {
        this.pay = pay;
        if (pay == 0) {
            tv_weixin.setChecked(true);
            tv_zfb.setChecked(false);
        } else if (pay == 1) {
            tv_weixin.setChecked(false);
            tv_zfb.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself when clicked; calling setPay afterwards forces the tapped box
        // back to checked, so tapping the already checked box cannot leave both unchecked.
        switch (v.getId()) {
            case R.id.tv_weixin:
                setPay(0);
                break;
            case R.id.tv_zfb:
                setPay(1);
                break;
            case R.id.upload_order:
                // Fast repeated taps are dropped so one tap cannot post the order twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    if (pay == 0) {
                        // Example: number "1" goes to the single-order endpoint whatever type is;
                        // number "3" with type "1" goes to the batch endpoint; number absent with
                        // type "2" goes to the single-order endpoint.
                        if ("1".equals(number)||!type.equals("1")) {//只支付了一笔订单 支付一笔订单回调
                            // The argument is the server's payType code, "1" for WeChat and "2"
                            // for Alipay, and is independent of the 0/1 values of pay.
                            pay_goods_order_detail("1");
                        } else {//购物车批量支付
                            recharge_by_third("1");
                        }
                    } else if (pay == 1) {
                        if ("1".equals(number)||!type.equals("1")) {//只支付了一笔订单 支付一笔订单回调
                            pay_goods_order_detail("2");
                        } else {//购物车批量支付
                            recharge_by_third("2");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 支付订单总入口
     *
     * @param payType 1(微信) 2（支付宝）
     */
    public void recharge_by_third(String payType) {
        // Batch route: the order id is sent under goodsOrderId to Url.sign.
        HashMap<String, Object> map = new HashMap<>();
        map.put("payType", payType);
        map.put("goodsOrderId", orderId);
        // Copied into a final local so the callback, which may run after the user has tapped the
        // other box, picks the SDK that matches the payType already sent.
        final int payMethod = pay;
        // 注册订阅者 处理数据
        NovateUtils.getInstance().Post(mContext, Url.sign.getUrl(), map, new NovateUtils.setRequestReturn<RechargeByThird>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // On a network or parse error only a toast is shown; no state changes, so the user
                // can tap submit again.
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(RechargeByThird rechargeByThird) {
                if (rechargeByThird != null) {
                    // Only code "0" continues; any other code shows the server's msg and launches
                    // nothing.
                    if (rechargeByThird.getCode().equals("0")) {
                        // The same field carries the whole payment payload: a JSON object for
                        // WeChat, an order string for Alipay.
                        final String orderInfo = rechargeByThird.getResult().getSign();
                        // Saved for orderquery, which asks the server about this order after
                        // returning from WeChat.
                        orderSn = rechargeByThird.getResult().getOrderSn();
                        // Branches on the method chosen when the request was sent.
                        switch (payMethod) {
                            case 0://微信
                                try {
                                    Gson gson = new Gson();
                                    // A malformed payload, or one that parses to nothing, fails
                                    // inside this try and ends in the toast below without sending
                                    // a request to WeChat.
                                    WEIXINModel weixin = gson.fromJson(orderInfo, WEIXINModel.class);
                                    PayReq request = new PayReq();
                                    request.appId = weixin.getAppid();
                                    request.partnerId = weixin.getMch_id();//商家id
                                    request.prepayId = weixin.getPrepay_id();//预支付交易会话ID
                                    // WeChat app payment expects this fixed package value rather
                                    // than one from the server.
                                    request.packageValue = "Sign=WXPay";//扩展字段
                                    request.nonceStr = weixin.getNonce_str();
                                    request.timeStamp = weixin.getTimestamp();
                                    request.sign = weixin.getSign();
                                    // The payment outcome does not come back from this call; it
                                    // arrives later through the EventBus handler or the onResume
                                    // query.
                                    api.sendReq(request);
                                } catch (Exception e) {
                                    ToastUtils.Toast(mContext, "微信支付错误" + e.getMessage());
                                }
                                break;
                            case 1://支付宝
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow ends, which is why it
                                        // runs on this worker thread; true asks the SDK to show
                                        // its loading indicator.
                                        PayTask alipay = new PayTask(MallPaymentActivity.this);
                                        // 调用支付接口，获取支付结果

                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Log.i("msp", result.toString());

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        // The result map is passed to mHandler, which runs on the
                                        // main thread where toasts and startActivity are allowed.
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                // A new thread is started for each payment attempt.
                                payThread.start();
                                break;
                        }
                    } else {
                        ToastUtils.Toast(mContext, rechargeByThird.getMsg());
                    }
                }
            }
        });
    }

    //单条订单支付
    public void pay_goods_order_detail(String payType) {
        // Same flow as recharge_by_third, except the id is sent under goodsOrderDetailId to the
        // single-order endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("payType", payType);
        map.put("goodsOrderDetailId", orderId);
        final int payMethod = pay;
        // 注册订阅者 处理数据
        NovateUtils.getInstance().Post(mContext, Url.pay_goods_order_detail.getUrl(), map, new NovateUtils.setRequestReturn<RechargeByThird>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(RechargeByThird rechargeByThird) {
                if (rechargeByThird != null) {
                    if (rechargeByThird.getCode().equals("0")) {
                        final String orderInfo = rechargeByThird.getResult().getSign();
                        orderSn = rechargeByThird.getResult().getOrderSn();
                        // Identical handling to the batch route: payMethod 0 builds a WeChat
                        // PayReq, 1 runs Alipay on a worker thread.
                        switch (payMethod) {
                            case 0://微信
                                try {
                                    Gson gson = new Gson();
                                    WEIXINModel weixin = gson.fromJson(orderInfo, WEIXINModel.class);
                                    PayReq request = new PayReq();
                                    request.appId = weixin.getAppid();
                                    request.partnerId = weixin.getMch_id();//商家id
                                    request.prepayId = weixin.getPrepay_id();//预支付交易会话ID
                                    request.packageValue = "Sign=WXPay";//扩展字段
                                    request.nonceStr = weixin.getNonce_str();
                                    request.timeStamp = weixin.getTimestamp();
                                    request.sign = weixin.getSign();
                                    api.sendReq(request);
                                } catch (Exception e) {
                                    ToastUtils.Toast(mContext, "微信支付错误" + e.getMessage());
                                }
                                break;
                            case 1://支付宝
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(MallPaymentActivity.this);
                                        // 调用支付接口，获取支付结果

                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Log.i("msp", result.toString());

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                break;
                        }
                    } else {
                        // A non-zero code shows the server's msg and launches nothing.
                        ToastUtils.Toast(mContext, rechargeByThird.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Created with the field initializer, so it is bound to the thread that builds the activity,
     * the main thread, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" counts as success; any other status, a user cancel included,
                    // takes the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext,
                                "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the callback screen gets payType "1" and this screen
                        // finishes, so back does not return to the payment choice.
                        Intent intent = new Intent(mContext, MallPayCallbackActivity.class);
                        intent.putExtra("payType", "1");
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("number", number);
                        startActivity(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext,
                                "支付失败", Toast.LENGTH_SHORT).show();
                        // On failure this screen stays open beneath the callback screen, so the
                        // user can come back and pay again.
                        Intent intent = new Intent(mContext, MallPayCallbackActivity.class);
                        intent.putExtra("payType", "2");
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("number", number);
                        startActivity(intent);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Wraps the result map; the second argument is passed through to AuthResult's
                    // constructor.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the EventBus handler has stored "1", that is on returning to this screen
        // after a WeChat success event.
        if (wxyuanshengpei.equals("1")) {
            orderquery();
        }
    }

    /**
     * Checks the WeChat order on the server: payType is fixed at "1" and the saved orderSn
     * identifies the order.
     */
    private void orderquery() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("payType", "1");
        map.put("orderSn", orderSn);
        // 注册订阅者 处理数据
        NovateUtils.getInstance().Post(mContext, Url.orderquery.getUrl(), map, new NovateUtils.setRequestReturn<Rrderquery>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(Rrderquery rrderquery) {
                // Cleared before the reply is examined, so whatever the answer, the next onResume
                // does not query again.
                wxyuanshengpei = "0";
                if (rrderquery != null) {
                    if (rrderquery.getCode().equals("0")) {
                        // Trade state "1" counts as paid; any other value opens the callback
                        // screen as a failure.
                        if (rrderquery.getResult().getTrade_state().equals("1")) {
                            RLog.e("PayActivity", "支付成功");
                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(mContext, MallPayCallbackActivity.class);
                            intent.putExtra("payType", "1");
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("number", number);
                            // Unlike the Alipay success path, this screen is not finished here.
                            startActivity(intent);
                        } else {
                            RLog.e("PayActivity", "支付失败");
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(mContext, MallPayCallbackActivity.class);
                            intent.putExtra("payType", "2");
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("number", number);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.Toast(mContext, rrderquery.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the permission request was interrupted, and it gets the
            // same message as a denial.
            if (grantResults.length == 0) {
                ToastUtils.Toast(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }
            for (int grant : grantResults) {
                // One denied permission is enough to show the message. The payment buttons stay
                // usable either way.
                if (grant == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.Toast(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }
        }
    }


    /**
     * EventBus delivers this on the main thread. event.type "1" is treated as success and any
     * other value as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.CollegeTopUpActivity event) {
        // Storing the type before branching makes onResume run orderquery when it is "1".
        wxyuanshengpei = event.type;
        if (event.type.equals("1")) {
            RLog.e("PayActivity", "支付成功");
            Toast.makeText(MallPaymentActivity.this, "支付成功", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(mContext, MallPayCallbackActivity.class);
            intent.putExtra("payType", "1");
            intent.putExtra("orderId", orderId);
            intent.putExtra("number", number);
            startActivity(intent);
        } else {
            RLog.e("PayActivity", "支付失败");
            Toast.makeText(MallPaymentActivity.this, "支付失败", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(mContext, MallPayCallbackActivity.class);
            intent.putExtra("payType", "2");
            intent.putExtra("orderId", orderId);
            intent.putExtra("number", number);
            startActivity(intent);
        }
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_mall_payment;
    }
}
