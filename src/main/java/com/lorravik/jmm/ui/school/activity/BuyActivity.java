/*
 * Runs a coin purchase driven by intent extras. startThisActivity packs the price, resource type,
 * resource id and dialog title, and onCreate reads them back. Every onResume fetches the user's
 * balance: if the price exceeds it, a recharge dialog opens; otherwise a buy dialog opens, and its
 * confirm button posts the expense request. A successful purchase shows a toast, posts
 * BuySuccessToRefreshEvent on the default EventBus and finishes. Request errors and any dismissal
 * of a dialog also finish the activity.
 */
package com.lorravik.jmm.ui.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.event.BuySuccessToRefreshEvent;
import com.lorravik.jmm.ui.school.bean.CollegeVideoDetail;
import com.lorravik.jmm.ui.school.bean.GetUserBalance;
import com.utils.BarUtil;
import com.utils.BuyNotifyDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BuyActivity extends Activity {

    /**
     * These keys are shared by startThisActivity and onCreate; renaming one side alone leaves the
     * matching field at its default.
     */
    public static final String KEY_COIN_NUM = "coin_num";
    public static final String KEY_RESOURCE_TYPE = "resource_type";
    public static final String KEY_RESOURCE_ID = "resource_id";
    public static final String KEY_BUY_DIALOG_TITLE = "buy_dialog_title";

    private double coinNum;
    private String resourceType;
    private String resourceId;
    private String buyDlgTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_buy);
        BarUtil.setColor(BuyActivity.this,0xffffffff,0);
        BarUtil.setLightMode(BuyActivity.this);


        Intent intent  = getIntent();
        if(null != intent){
            // Missing extras leave the price at 0 and the strings null.
            coinNum = intent.getDoubleExtra(KEY_COIN_NUM,0);
            resourceType = intent.getStringExtra(KEY_RESOURCE_TYPE);
            resourceId = intent.getStringExtra(KEY_RESOURCE_ID);
            buyDlgTitle = intent.getStringExtra(KEY_BUY_DIALOG_TITLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so each return to the foreground fetches the
        // balance again and opens a new dialog.
        getUserBalance(BuyActivity.this);
    }

    public static void startThisActivity(Context context,double coinNum,String resourceType,String resourceId,String buyDlgTitle){
        Intent intent = new Intent(context,BuyActivity.class);
        intent.putExtra(KEY_COIN_NUM,coinNum);
        intent.putExtra(KEY_RESOURCE_TYPE,resourceType);
        intent.putExtra(KEY_RESOURCE_ID,resourceId);
        intent.putExtra(KEY_BUY_DIALOG_TITLE,buyDlgTitle);

        context.startActivity(intent);
    }


    public void getUserBalance(Context mContext){
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Precondition: JmmConfig.getUser() must return a user, because its id is read without a
        // check.
        params.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.getUserBalance.getUrl(), params, new NovateUtils.setRequestReturn<GetUserBalance>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                BuyActivity.this.finish();
            }

            @Override
            public void onNext(GetUserBalance data) {
                if (data != null) {
                    // Code "0" means success; any other code only shows the server message, and no
                    // dialog opens. Null data is ignored.
                    if (data.getCode().equals("0")) {
                        String userBalance = data.getResult().getBalance();
                        JmmConfig.setUserBalance(userBalance);

                        // The raw balance string is stored globally before it is parsed for the
                        // comparison.
                        double coinBalance = Double.parseDouble(userBalance);
                        // The comparison is strict, so an exact balance still buys: a price of
                        // 10.0 against a balance of 10.0 opens the buy dialog, while 10.5 against
                        // 10.0 opens the recharge dialog.
                        if(coinNum > coinBalance){
                            showRecharegeDialog(coinBalance);
                        }else{
                            showBuyDialog(coinBalance);
                        }
                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }
                }

            }

        });
    }



    private void showRecharegeDialog(double balance){
        final BuyNotifyDialog buyDlg = new BuyNotifyDialog(BuyActivity.this);
        buyDlg.setTitle("您的金币余额不足");
        // coinNum + "" prints the double in Java's default form, so 10 becomes "10.0"; the balance
        // goes through StringUtil.getIsInteger instead.
        buyDlg.setNeedCoinNum(coinNum + "");
        buyDlg.setAllCoinNum(StringUtil.getIsInteger(balance+""));
        buyDlg.setOkBtnText("去充值");
        buyDlg.setLisenter(new BuyNotifyDialog.BuyDialogBtnLisenter() {
            @Override
            public void onOkClick() {
                CollegeTopUpActivity.startActivity(BuyActivity.this);
                // The top-up screen is started first; dismiss then fires the listener below, which
                // finishes this activity.
                buyDlg.dismiss();
            }

            @Override
            public void onCanacleClick() {
                buyDlg.dismiss();
                BuyActivity.this.finish();
            }
        });
        // Dismissal by any route, including the back key, goes through this listener, so once a
        // dialog is shown, closing it finishes the activity.
        buyDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BuyActivity.this.finish();
            }
        });

        buyDlg.show();
    }

    private void showBuyDialog(double balance){
        final BuyNotifyDialog buyDlg = new BuyNotifyDialog(BuyActivity.this);
        buyDlg.setTitle(buyDlgTitle);
        buyDlg.setNeedCoinNum(coinNum + "");
        buyDlg.setAllCoinNum(StringUtil.getIsInteger(balance+""));
        buyDlg.setOkBtnText("购买");
        buyDlg.setLisenter(new BuyNotifyDialog.BuyDialogBtnLisenter() {
            @Override
            public void onOkClick() {
                // The request is sent before dismiss, whose listener finishes the activity; the
                // callbacks below handle the response with the context captured here.
                buyResource(BuyActivity.this,resourceType,resourceId);

                buyDlg.dismiss();
            }

            @Override
            public void onCanacleClick() {
                buyDlg.dismiss();
                BuyActivity.this.finish();
            }
        });
        buyDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BuyActivity.this.finish();
            }
        });

        buyDlg.show();
    }


    public void buyResource(Context mContext,String resourceType,String resourceId){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("type", resourceType);
        params.put("typeId", resourceId);
        // question and lbRoomId are sent as empty strings for this kind of purchase.
        params.put("question", "");
        params.put("lbRoomId", "");
        NovateUtils.getInstance().Post(mContext, Url.expense.getUrl(), params, new NovateUtils.setRequestReturn<CollegeVideoDetail>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                BuyActivity.this.finish();
            }

            @Override
            public void onNext(CollegeVideoDetail data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        Toast.makeText(BuyActivity.this,"购买成功",Toast.LENGTH_SHORT).show();
                        // Screens subscribed to BuySuccessToRefreshEvent can reload their content;
                        // the event itself carries no data.
                        EventBus.getDefault().post(new BuySuccessToRefreshEvent());
                        BuyActivity.this.finish();
                    } else {
                        ToastUtils.Toast(mContext, "购买失败：" + data.getMsg());
                    }
                }

            }

        });
    }
}
