/*
 * Full-screen detail screen with a black status bar and a back button that finishes it. It shows
 * one video page, built from the "VideoPath" and "Picurl" intent extras, in a ViewPager through
 * NewCommodityDetailsAdapter. Jzvd player state follows the screen: moving away from page 0 pauses
 * playback, leaving the foreground releases every video, and the back key goes to the player
 * first.
 */
package com.lorravik.jmm.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;

import com.evletor.library.utils.StatusBarUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.adapter.NewCommodityDetailsAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.ViewPagerBean;

import java.util.ArrayList;

public class NewJZDActivity extends BaseActivity {
    String url = "http://jzvd.nathen.cn/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4";

    private String mVideoPath;
    private String mPicurl;
    private ViewPager mViewPager;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_new_jzd;
    }

    @Override
    protected void findViews() {
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // 修改状态栏颜色
        StatusBarUtil.setStatusBarColor(NewJZDActivity.this, R.color.black);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mPicurl = getIntent().getStringExtra("Picurl");
        mVideoPath = getIntent().getStringExtra("VideoPath");
        ArrayList<ViewPagerBean> viewPagerBeans = new ArrayList<>();
        // A one-element list holding both extras; either value is null when the intent lacks that
        // extra, and the "1" tag is passed through to the adapter as given.
        viewPagerBeans.add(new ViewPagerBean(mVideoPath, mPicurl, "1"));
        mViewPager.setAdapter(new NewCommodityDetailsAdapter(mContext, viewPagerBeans));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any page other than the first pauses the current Jzvd playback through
                // goOnPlayOnPause.
                if (i != 0) {
                    Jzvd.goOnPlayOnPause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops and frees playback whenever the activity leaves the foreground,
        // not only when it finishes.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        //如果返回键正常逻辑返回true，接着不要执行系统逻辑，返回false的话执行系统逻辑
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
