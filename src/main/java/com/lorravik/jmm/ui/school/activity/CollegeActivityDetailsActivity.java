/*
 * Shows one activity's details and handles sign-up for it. findViews reads "activity_id" from the
 * launching intent and posts it, with the user id, to the activity_detail endpoint. A "0" reply
 * stores the activity and fills the cover, title, time range, address, price and web content.
 * btn_1 opens the electronic ticket screen. btn_2 signs up directly through expense for free
 * activities, or through ConsumptionImp for paid ones, whose callbacks getUserBalance, BuySuccess
 * and BuyFailure drive the next step. The activity field stays null until the first detail reply
 * arrives.
 */
package com.lorravik.jmm.ui.school.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClientOption;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.school.bean.ActivityDetail;
import com.lorravik.jmm.ui.school.bean.CollegeVideoDetail;
import com.lorravik.jmm.ui.school.mvp.consumption.ConsumptionImp;
import com.lorravik.jmm.ui.school.mvp.consumption.ConsumptionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 活动详情
 */

public class CollegeActivityDetailsActivity extends BaseActivity implements View.OnClickListener, ConsumptionView {

    private ImageView image_cover;
    private TextView text_title, tv_1, tv_2, tv_3, btn_1, btn_2;
    private LinearLayout layout;
    private WebView webView;
    /**
     * Reused by setPay for the result screen and overwritten on each call.
     */
    private Intent intent;
    private View linear;
    /**
     * Set only in activity_detail's success callback; initActivityView, onClick and getUserBalance
     * all read it.
     */
    private ActivityDetail.ResultBean.ActivityBean activity;
    /**
     * Created with this activity as its view, so its results come back through the ConsumptionView
     * callbacks below.
     */
    private ConsumptionImp cp;
    /**
     * Kept so that setPay(0) can reload the same activity after a successful sign-up.
     */
    private String activity_id;

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        cp = new ConsumptionImp(this, mContext);
        image_cover = (ImageView) findViewById(R.id.image_cover);
        text_title = (TextView) findViewById(R.id.text_title);

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        layout = (LinearLayout) findViewById(R.id.layout);
        linear = findViewById(R.id.linear);


        webView = (WebView) findViewById(R.id.webView);

        btn_1 = (TextView) findViewById(R.id.btn_1);
        btn_2 = (TextView) findViewById(R.id.btn_2);

        // The id is sent as "activityId" in activity_detail and reused later when setPay(0)
        // reloads the details.
        activity_id = getIntent().getStringExtra("activity_id");

        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);

        // The listeners are attached before this request returns, so the button handlers can run
        // before activity is set.
        activity_detail(activity_id);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Returns the subset of the eight checked permissions that are not yet granted, in check
     * order; an empty list means all are granted. For example, if only fine location and external
     * storage are denied, the list holds those two, with fine location first.
     */
    public List<String> getPermissionList(Activity activity){
        List<String> lper=new ArrayList<String>();
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            lper.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(ContextCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            lper.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if(ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            lper.add(Manifest.permission.READ_PHONE_STATE);
        }
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED){
            lper.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED){
            lper.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            lper.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            lper.add(Manifest.permission.INTERNET);
        }
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED){
            lper.add(Manifest.permission.CHANGE_WIFI_STATE);
        }
        return lper;
    }
    /**
     * Builds a single high-accuracy fix that does not prefer GPS, asks for an address, scans Wi-Fi
     * and skips the location cache, with a 30000 ms network timeout and a 2000 ms interval.
     * setLocationProtocol is a static call, so it applies to every client, not just this option.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * A null reply is ignored, a non-"0" code toasts the server message, and a network error
     * toasts the exception message; only code "0" replaces activity and redraws the screen.
     */
    private void activity_detail(String activity_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("activityId", activity_id);
        NovateUtils.getInstance().Post(mContext, Url.activity_detail.getUrl(), map, new NovateUtils.setRequestReturn<ActivityDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(ActivityDetail activityDetail) {
                if (activityDetail != null) {
                    if (activityDetail.getCode().equals("0")) {
                        activity = activityDetail.getResult().getActivity();
                        initActivityView();
                    } else {
                        ToastUtils.Toast(mContext, activityDetail.getMsg());
                    }
                }
            }
        });
    }

    private void initActivityView() {
        ImageLoaderUtils.loadCache(mContext, activity.getCover_url(), image_cover);
        text_title.setText(activity.getTitle());
        // Both ends of the range are formatted as month, day, hour and minute and joined with "-".
        tv_1.setText(StringUtil.getStringMMddHHmm(activity.getBegin_date()) + "-" + StringUtil.getStringMMddHHmm(activity.getEnd_date()));
        tv_2.setText(activity.getAddress());
        // A charge of "1" marks a paid activity, whose price row shows gold_count followed by the
        // coin suffix; any other value hides that row.
        if (activity.getCharge().equals("1")) {
            layout.setVisibility(View.VISIBLE);
            tv_3.setText(activity.getGold_count() + "金币");
        } else {
            layout.setVisibility(View.GONE);
        }

        // A record count of "0" means the user has no sign-up yet, so only btn_2 shows. Otherwise
        // the ticket button shows, and btn_2 and linear show only if is_repeat is "1". In the
        // non-repeat case, linear keeps its previous visibility.
        if (activity.getExpense_record_count().equals("0")) {
            linear.setVisibility(View.GONE);
            btn_1.setVisibility(View.GONE);
            btn_2.setVisibility(View.VISIBLE);
        } else {
            if (activity.getIs_repeat().equals("1")) {
                btn_2.setVisibility(View.VISIBLE);
                linear.setVisibility(View.VISIBLE);
            } else {
                btn_2.setVisibility(View.GONE);
            }
            btn_1.setVisibility(View.VISIBLE);
        }

        // An is_limit of "1" disables btn_2 as full and hides it again for users who already have
        // a record. For example, count "2", is_repeat "1" and is_limit "1" give btn_1 and linear
        // visible and btn_2 hidden.
        if (activity.getIs_limit().equals("1")) {
            btn_2.setText("已报满");
            btn_2.setBackgroundResource(R.color.BBBBBB_50);
            btn_2.setEnabled(false);
            btn_2.setClickable(false);
            if (!activity.getExpense_record_count().equals("0")) {
                btn_2.setVisibility(View.GONE);
            }
        } else {
            // This restores the enabled look and text, so a reload after an earlier full state
            // shows the sign-up button normally again.
            btn_2.setBackgroundResource(R.color.mainColor);
            btn_2.setText("立即报名");
            btn_2.setEnabled(true);
            btn_2.setClickable(true);
        }
        // h5_content is loaded as a URL, not as inline HTML.
        webView.loadUrl(activity.getH5_content());
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_college_activity_details;
    }


    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("活动");
        commonTitleView.rightText.setTextColor(mContext.getResources().getColor(R.color.mainColor));
    }

    @Override
    public void onClick(View view) {
        // Taps that the fast double-click guard rejects are dropped entirely.
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.btn_1:
                    Intent intent = new Intent(mContext, CheckElectronicTicketActivity.class);
                    intent.putExtra("activity", activity);
                    startActivity(intent);
                    break;
                case R.id.btn_2:
                    // A paid activity starts the presenter's balance step, which continues in
                    // getUserBalance. A free one calls expense directly with type "2".
                    if (activity.getCharge().equals("1")) {
                        cp.setUserBalance();
                    } else {
                        //免费报名
                        expense(activity.getActivity_id(), "2");
                    }
                    break;
            }
        }
    }

    /**
     * Posts userId, type and typeId to the expense endpoint. Code "0" leads to setPay(0). Another
     * code leads to setPay(1) plus a toast, and a network error leads to a toast plus setPay(1). A
     * null reply does nothing.
     */
    public void expense(String typeId, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("type", type);
        map.put("typeId", typeId);
        NovateUtils.getInstance().Post(mContext, Url.expense.getUrl(), map, new NovateUtils.setRequestReturn<CollegeVideoDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                setPay(1);
            }

            @Override
            public void onNext(CollegeVideoDetail CollegeVideoDetail) {
                if (CollegeVideoDetail != null) {
                    if (CollegeVideoDetail.getCode().equals("0")) {
                        //购买成功
                        setPay(0);
                    } else {
                        setPay(1);
                        ToastUtils.Toast(mContext, CollegeVideoDetail.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Type 0 reloads the details and opens the result screen with payType "1" and the activity.
     * Type 1 opens it with payType "2" and no activity. Other values do nothing.
     */
    private void setPay(int type) {
        switch (type) {
            case 0:
                activity_detail(activity_id);
                intent = new Intent(mContext, TopUpReturnActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("payType", "1");
                // activity_detail only starts a request, so the activity passed here is the one
                // held before the reload reply arrives.
                intent.putExtra("activity", activity);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(mContext, TopUpReturnActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("payType", "2");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void BuySuccess(int type) {
        // Only type 0 is treated as success; other values are ignored.
        if (type == 0) {
            setPay(0);
        }
    }

    @Override
    public void BuyFailure(int type) {
        // Type 0 sends the user to the top-up screen instead of the result screen. Type 1 shows
        // the failure result, and other values are ignored.
        switch (type) {
            case 0://充值
                startActivity(new Intent(mContext, CollegeTopUpActivity.class));
                break;
            case 1://购买失败
                setPay(1);
                break;
        }
    }

    @Override
    public void getUserBalance() {
        // Asks the presenter to charge gold_count for this activity with type "2" and the
        // confirmation prompt. Nothing happens if the details have not loaded.
        if (activity != null) {
            cp.ConsumerExpense(activity.getActivity_id(), activity.getGold_count(), "2", "确定报名？", "", "");
        }
    }
}
