/*
 * Shows one coupon activity's picture and a claim button whose state comes from the server.
 * initData posts the user id and activity id. A successful response loads the picture through
 * Glide and sets the button from isUse. A failed request shows a toast and the default picture and
 * disables the button. Pressing the button opens the activity's product list with the same
 * activity id and type.
 */
package com.lorravik.jmm.ui.newApp.home.activity.goodlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.CommonTitleView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.home.mode.CouponActivityInfo;

import java.util.HashMap;

public class CouponActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImage;
    private Button mConfirm;
    // 活动ID
    private String activityId;
    private String type;


    /**
     * 标题栏内容
     */
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_goods_details_12);

        commonTitleView.setOnLiftClick(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private ImageView activityImg;
    /**
     * Requests the activity details for the current user; both callbacks use mImage and mConfirm,
     * so it has to run after findViews has looked them up.
     */
    private void  order_number() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("activityId", activityId);
        NovateUtils.getInstance().Post2(this, Url.get_couponActivityInfo.getUrl(), map, new NovateUtils.setRequestReturn<CouponActivityInfo>() {
            @Override
            public void onNext(CouponActivityInfo bean) {
                CouponActivityInfo.ResultBean result = bean.getResult();
                loadUrl(result);//展示图片
                ifActivityIn(result);
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                mImage.setImageResource(R.drawable.default_photo);
                mConfirm.setClickable(false);
            }
        });
    }

    private void ifActivityIn(CouponActivityInfo.ResultBean bean) {
        // 0 enables the button with the claim label and 1 disables it with the no-coupon label;
        // any other value keeps whatever state the button already had.
        switch (bean.getIsUse()) {//0可以领取1不能领取
            case  0:
                mConfirm.setClickable(true);
                mConfirm.setText(R.string.Coupon);
                break;
            case 1:
                mConfirm.setClickable(false);
                mConfirm.setText(R.string.No_Coupon);
                break;
            default:break;
        }

    }

    /**
     * The default picture is shown while loading, when the load fails, and when the picture URL is
     * null.
     */
    private void loadUrl(CouponActivityInfo.ResultBean bean) {
        Glide.with(mContext)
                .load(bean.getPictureUrl())
                .error(R.drawable.default_photo)
                .placeholder(R.drawable.default_photo)
                .fallback(R.drawable.default_photo)
                .into(mImage);
    }

    @Override
    protected void findViews() {
        mImage = (ImageView) findViewById(R.id.activity_img);
        mConfirm = (Button) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        // Extras are read here together with the view lookup, so the request and the confirm
        // button use the activityId and type from the launching intent.
        initGetintent();
    }

    private void initGetintent() {
        activityId = getIntent().getStringExtra("activityId");
        type = getIntent().getStringExtra("type");
    }
    @Override
    protected void initData() {
        order_number();
    }


    /**
     * Launches this screen; activityId and type are read back in initGetintent.
     */
    public static void startThisActivity(Context context,String commodityId,String activityId,String type) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("commodityId",commodityId);
        intent.putExtra("activityId",activityId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Passes the same activity id and type on, so the product list requests this
                // activity's goods.
                ConponOlderListActivity.startThisActivity(mContext, activityId, type);
                break;
            default: break;
        }
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }


    @Override
    protected int setLayoutRes() {
        return R.layout.activity_coupon;
    }

}
