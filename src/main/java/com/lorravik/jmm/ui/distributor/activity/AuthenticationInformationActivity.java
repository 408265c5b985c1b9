/*
 * Shows the logged-in user's own certification record as a read-only screen. initData posts the
 * user id from JmmConfig to the myCertification endpoint. When the response code is "0", setData
 * fills seven text fields, loads three ID-card images, and stores their URLs in picslist in the
 * order front, reverse, hold. Tapping an image opens PhotoListActivity on the full list at index
 * 0, 1 or 2, matching that order.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.distributor.bean.Certification;

import java.util.ArrayList;
import java.util.HashMap;

// 认证信息
public class AuthenticationInformationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7;
    private ImageView image_1, image_2, image_3;
    /**
     * Reused by each image tap; each tap replaces it with a new Intent.
     */
    private Intent intent;
    /**
     * Index order front, reverse, hold matches the positions 0, 1 and 2 sent in onClick.
     */
    private ArrayList<String> picslist = new ArrayList<String>();

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("认证信息");
    }

    @Override
    protected void findViews() {
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        image_1 = (ImageView) findViewById(R.id.image_1);
        image_2 = (ImageView) findViewById(R.id.image_2);
        image_3 = (ImageView) findViewById(R.id.image_3);
        image_1.setOnClickListener(this);
        image_2.setOnClickListener(this);
        image_3.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        getData();

    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Unlike the review screen, no id comes from the Intent; the record is looked up by the
        // current user's id alone.
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.myCertification.getUrl(), map, new NovateUtils.setRequestReturn<Certification>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(Certification mCertification) {
                if (mCertification != null) {
                    // A code of "0" fills the screen; any other code shows the server's msg as a
                    // toast, and a null response is ignored.
                    if (mCertification.getCode().equals("0")) {
                        setData(mCertification.getResult().getCertification());
                    } else {
                        ToastUtils.Toast(mContext, mCertification.getMsg());
                    }
                }
            }
        });
    }

    private void setData(Certification.ResultBean.CertificationBean bean) {
        tv_1.setText(bean.getLevelName());
        tv_2.setText(bean.getRealName());
        tv_3.setText(bean.getIdNumber());
        // Region parts are joined with single spaces; for example, "A", "B" and "C" give "A B C".
        tv_4.setText(bean.getProvinceName() + " " + bean.getCityName() + " " + bean.getAreaName());
        tv_5.setText(bean.getMobile());
        // This screen also shows the accredit number and the recommending user's mobile number in
        // tv_6 and tv_7.
        tv_6.setText(bean.getAccreditNumber());
        tv_7.setText(bean.getRecommendUserMobile());
        // 图片赋值
        ImageLoaderUtils.loadUrl(mContext, bean.getIdCardFront(), image_1);
        ImageLoaderUtils.loadUrl(mContext, bean.getIdCardReverse(), image_2);
        ImageLoaderUtils.loadUrl(mContext, bean.getIdCardHold(), image_3);

        // Keep this order aligned with the loadUrl calls above so that each position opens the
        // picture that was tapped.
        picslist.add(bean.getIdCardFront());
        picslist.add(bean.getIdCardReverse());
        picslist.add(bean.getIdCardHold());
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_authentication_information;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 图片跳转大图
            case R.id.image_1: {
                // Passes the full list plus the tapped index, so the viewer opens on the front
                // image and can reach the other two.
                intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra("position", 0);
                intent.putStringArrayListExtra("data", picslist);
                mContext.startActivity(intent);
                break;
            }
            case R.id.image_2: {
                intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra("position", 1);
                intent.putStringArrayListExtra("data", picslist);
                mContext.startActivity(intent);
                break;
            }
            case R.id.image_3: {
                intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra("position", 2);
                intent.putStringArrayListExtra("data", picslist);
                mContext.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
