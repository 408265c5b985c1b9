/*
 * Activity that supplies the live-player layout; its findViews and initData hooks do nothing, and
 * its other members hold player settings with fixed defaults plus a toast helper.
 */
package com.lorravik.jmm.ui.school.activity;

import android.net.Uri;
import android.view.View;

import com.evletor.library.utils.RLog;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.school.bean.CollegeIndexLive;

public class LivePlayerActivity extends BaseActivity  {

    public final static String TAG = LivePlayerActivity.class.getSimpleName();
    private String mVideoPath;
    private Uri mUri;
    private View mBuffer;

    private CollegeIndexLive.ResultBean.LbsBean lbsBean;
    private static final int SHOW_PROGRESS = 1;
    private String mDecodeType = "software"; // 解码模式
    private String mMediaType = "livestream"; // livestream:直播；videoondemand:点播

    protected boolean isPauseInBackgroud = false;
    private boolean mHardware = false; // 硬件解码


    /**
     * Logs the message before showing it; any Throwable from the toast is caught and printed so it
     * never reaches the caller.
     */
    private void showToast(String message) {
        RLog.d(TAG, "showToast" + message);
        try {
            ToastUtils.Toast(mContext, message);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    protected int setLayoutRes() {
        return R.layout.activity_live_player;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initData() {
    }
}
