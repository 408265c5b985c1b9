/*
 * Shows a live preview detail page in a WebView, with a button whose visibility follows a server
 * record for this user. initData loads the page from a URL signed over lbId and a timestamp, then
 * calls lb_preview_record, where isPreview "0" shows the button. Tapping the button posts
 * lb_preview, and a success code hides the button again. Everything depends on lbId from the
 * intent: when it is blank, no page loads and no request is sent.
 */
package com.lorravik.jmm.ui.school.activity;

import android.util.ArrayMap;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.school.bean.LbPreviewRecord;

import java.util.HashMap;

/**
 * 直播预告详情
 */
public class LivePreviewDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView btn_1;

    private WebView webView;
    /**
     * Read from the "lbId" extra in findViews; initData and both requests rely on it having been
     * read first.
     */
    private String lbId;

    @Override
    protected void findViews() {
        lbId = getIntent().getStringExtra("lbId");
        webView = (WebView) findViewById(R.id.webView);
        btn_1 = (TextView) findViewById(R.id.btn_1);
        btn_1.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (!StringUtil.isBlank(lbId)) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("lbId", lbId);
            // The same timestamp goes into the signed map and into the URL, so the sign matches
            // the parameters sent.
            String timestamp = StringUtil.getTimeStame();
            map.put("timestamp", timestamp);
            // The sign covers exactly lbId and timestamp; a query parameter not put into this map
            // would be sent unsigned.
            String sign = SignUtil.parseToStringSign(map);
            RLog.e("LivePreviewDetailsActivity", NovateUtils.Url + "h5/lb_preview_detail?lbId=" + lbId + "&timestamp=" + timestamp + "&sign=" + sign);
            webView.loadUrl(NovateUtils.Url + "h5/lb_preview_detail?lbId=" + lbId + "&timestamp=" + timestamp + "&sign=" + sign);
        }
        // Called even when lbId is blank, but it returns early in that case.
        lb_preview_record();
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_live_preview_details;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("直播预告详情");
    }

    /**
     * Posts lbId and userId. A null reply is ignored and a non-"0" code shows the server message;
     * otherwise isPreview decides the button.
     */
    private void lb_preview_record() {
        if (StringUtil.isBlank(lbId)) {
            return;
        }
        HashMap<String, Object> mapRxJv = new HashMap<>();
        mapRxJv.put("lbId", lbId);
        mapRxJv.put("userId", JmmConfig.getUser().getUserId());
        //网络请求
        NovateUtils.getInstance().Post(mContext, Url.lb_preview_record.getUrl(),
                mapRxJv, new NovateUtils.setRequestReturn<LbPreviewRecord>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(LbPreviewRecord data) {
                        if (data != null) {
                            if (data.getCode().equals("0")) {
                                if (data.getResult().getIsPreview().equals("0")) {
                                    //0:否,1:是
                                    btn_1.setVisibility(View.VISIBLE);
                                } else {
                                    btn_1.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.Toast(mContext, data.getMsg());
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                // Rapid repeated taps are dropped so only one request goes out.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                lb_preview();
                break;
        }
    }

    /**
     * Sends the same parameters as the record request. On code "0" the button is hidden so the
     * request cannot be repeated from this screen; otherwise the server message is shown and the
     * button stays.
     */
    private void lb_preview() {
        if (StringUtil.isBlank(lbId)) {
            return;
        }
        HashMap<String, Object> mapRxJv = new HashMap<>();
        mapRxJv.put("lbId", lbId);
        mapRxJv.put("userId", JmmConfig.getUser().getUserId());
        //网络请求
        NovateUtils.getInstance().Post(mContext, Url.lb_preview.getUrl(),
                mapRxJv, new NovateUtils.setRequestReturn<AdoptAnswer>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(AdoptAnswer data) {
                        if (data != null) {
                            if (data.getCode().equals("0")) {
                                btn_1.setVisibility(View.GONE);
                            } else {
                                ToastUtils.Toast(mContext, data.getMsg());
                            }
                        }
                    }
                });
    }

}
