/*
 * Shows the logged-in user's avatar, name and phone, and links two menu rows to the order list and
 * the delivery address screens. initData fills the header from JmmConfig only when logged in and a
 * cached user is present; otherwise the views keep their layout defaults. Clicks on the rows pass
 * through a double-tap guard before switching screens.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.CircleImageView;
import com.evletor.library.widget.SelectItem;
import com.lorravik.jmm.R;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.activity.DeliveryAddressActivity;
import com.lorravik.jmm.utils.ActivityUtils;

/**
 * 个人中心
 */
public class MallPersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView image_pic;
    private TextView tv_name;
    private TextView tv_tel;
    private SelectItem item_1;
    private SelectItem item_2;

    @Override
    protected void findViews() {
        image_pic = (CircleImageView) findViewById(R.id.image_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        item_1 = (SelectItem) findViewById(R.id.item_1);
        item_2 = (SelectItem) findViewById(R.id.item_2);
        item_1.setOnClickListener(this);
        item_2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both checks are needed: being logged in does not by itself ensure a user object is
        // cached.
        if (JmmConfig.isLogin()) {
            User.ResultBean.UserBean user = JmmConfig.getUser();
            if (user != null) {
                // The avatar is loaded from the user's headPic into the circular image view.
                ImageLoaderUtils.loadHeadUrl(mContext, user.getHeadPic(), image_pic);
                tv_name.setText(user.getName());
                tv_tel.setText(user.getMobile());
            }
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_mall_personal_center;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("个人中心");
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored so one tap does not open the same screen twice.
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.item_1:
                    // item_1 opens the mall's full order list.
                    ActivityUtils.switchTo((Activity) mContext, MallAllOrderActivity.class);
                    break;
                case R.id.item_2:
                    // item_2 opens the delivery address screen from the distributor package.
                    ActivityUtils.switchTo((Activity) mContext, DeliveryAddressActivity.class);
                    break;
            }
        }
    }
}
