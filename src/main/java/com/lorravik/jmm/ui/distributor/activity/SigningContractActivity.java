package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;

import java.util.HashMap;

/**
 * 签署合同
 * <p>
 * Shows the distributor contract page; the sign button opens MySignatureActivity, which draws,
 * uploads and returns the signature paths. The returned relative path is then saved with
 * save_contract and the screen closes. Callers re-check the contract state on their own resume.
 */
public class SigningContractActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for MySignatureActivity.
     */
    private static final int REQUEST_SIGN = 100;
    private WebView web_contract;
    private TextView tv_sign;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_signing_contract;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("签署合同");
    }

    @Override
    protected void findViews() {
        web_contract = (WebView) findViewById(R.id.web_contract);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_sign.setOnClickListener(this);
        web_contract.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        web_contract.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // The server's h5/agreement page, signed like the other agreement pages of the app
        // (timestamp and type in key order plus the key). Types 0, 1, 3, 4, 5 and 6 are the
        // other agreements in the app; 2 is taken as the distributor contract.
        String timestamp = StringUtil.getTimeStame();
        String url = NovateUtils.Url + "h5/agreement?type=2&timestamp=" + timestamp
                + "&sign=" + Md5Util.strToMd5("timestamp=" + timestamp + "&type=2" + NovateUtils.SIGN);
        web_contract.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign:
                if (!ButtonUtils.isFastDoubleClick()) {
                    startActivityForResult(new Intent(mContext, MySignatureActivity.class), REQUEST_SIGN);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MySignatureActivity answers RESULT_OK with the uploaded file's absolute_path and
        // relative_path; backing out of it returns nothing and the contract stays unsigned.
        if (requestCode == REQUEST_SIGN && resultCode == Activity.RESULT_OK && data != null) {
            String relativePath = data.getStringExtra("relative_path");
            if (StringUtil.isBlank(relativePath)) {
                ToastUtils.Toast(mContext, "签名上传失败，请重新签名");
                return;
            }
            saveContract(relativePath);
        }
    }

    /**
     * 保存合同
     */
    private void saveContract(String signPath) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("signFile", signPath);
        NovateUtils.getInstance().Post(mContext, Url.save_contract.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The contract stays unsaved; the user can sign again.
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                if (answer != null) {
                    if ("0".equals(answer.getCode())) {
                        ToastUtils.Toast(mContext, "合同已提交，请耐心等待审核");
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, answer.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (web_contract != null) {
            ((ViewGroup) web_contract.getParent()).removeView(web_contract);
            web_contract.destroy();
            web_contract = null;
        }
        super.onDestroy();
    }
}
