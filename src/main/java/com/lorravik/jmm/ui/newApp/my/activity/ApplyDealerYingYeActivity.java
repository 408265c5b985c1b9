/*
 * Reuses the dealer application form for the business-license step only (commit type 2): the step
 * header is hidden, the license layout opens first, and its button submits. Submitting sends the
 * entered business fields, a timestamp and a signature as a multipart upload. Success or "apply
 * later" ends the screen with result code 22. The filled-in form fields are read from the fields
 * the base class holds.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyDealerResultInfo;
import com.lorravik.jmm.ui.newApp.my.bean.GsonApplyDealerResultInfo;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class ApplyDealerYingYeActivity extends ApplyDealerActivity {
    private int compressImgSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be assigned before super.onCreate so the base class's onCreate already sees it.
        commitType = 2; //提交类型：0:全程;1:实名认证;2:营业执照
        super.onCreate(savedInstanceState);
        titleIndexLayout.setVisibility(View.GONE);
        secondNext.setText("提交");
        titleDividerLine.setVisibility(View.VISIBLE);
        exitActivity = true;
        // Defaults to false, so starting through the no-extra or for-result launchers keeps the
        // base title.
        boolean changeTitle = getIntent().getBooleanExtra("changeTitle", false);
        if (changeTitle){
            dealerViewTitle.setText("上传营业执照");
        }
    }

    @Override
    protected void showFirstPage() {
        secondLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void secondNextClick() {
        doCommit();
    }

    @Override
    protected void notInputClick() {
        notInputMethod();
    }


    public static void startThisActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ApplyDealerYingYeActivity.class));
    }

    public static void startThisActivity(Context mContext,boolean changeTitle){
        Intent intent = new Intent(mContext, ApplyDealerYingYeActivity.class);
        intent.putExtra("changeTitle",changeTitle);
        mContext.startActivity(intent);
    }

    public static void startThisForResult(Activity mContext, int code){
        Intent intent = new Intent(mContext, ApplyDealerYingYeActivity.class);
        mContext.startActivityForResult(intent,code);
    }

    /**
     * @Describe 提交数据
     */
    @Override
    protected void commitData(MultipartBody.Builder contentBuilder) {
        // Form field names and values must stay in step with getSignInfo, since the timestamp and
        // signature added below are computed over the same five values.
        contentBuilder.addFormDataPart("userId", JmmConfig.getUser().getUserId());
        contentBuilder.addFormDataPart("individualIndustryName", dealerNameStr);
        contentBuilder.addFormDataPart("creditCode", xinYongDaiMaStr);
        contentBuilder.addFormDataPart("legalPersonName", faRenNameStr);
        contentBuilder.addFormDataPart("legalPersonIdNumber", faRenIDsStr);
        // The power-of-attorney path is sent only when "powerOfAttorney" is in deleteImgMap and
        // the stored path is not blank. It is not part of the signature.
        if (deleteImgMap.contains("powerOfAttorney") && !StringUtil.isBlank(blPowerOfAttorney)) {
            contentBuilder.addFormDataPart("powerOfAttorneyFilePath", blPowerOfAttorney);
        }
        // One timestamp is both sent and signed, so the two always agree.
        String timestamp = StringUtil.getTimeStame();
        contentBuilder.addFormDataPart("timestamp", timestamp);
        contentBuilder.addFormDataPart("sign", getSignInfo(timestamp));
        InsNovate.getNovate().RxUploadWithBody("license_uploading", NovateUtils.Url2 + Url.commit_zhi_zhao.getUrl(), contentBuilder.build(), new HttpCallBack(String.class) {
            @Override
            public void onFail(String error) {
                // The compressed-image counter is cleared on both failure and success, and the
                // wait dialog is hidden in both cases.
                compressImgSize = 0;
                hideWaitDialog();
                Toast.makeText(ApplyDealerYingYeActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                compressImgSize = 0;
                hideWaitDialog();
                Toast.makeText(ApplyDealerYingYeActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                // Result code 22 tells a caller started through startThisForResult that the
                // license was submitted.
                setResult(22);
                finish();
            }
        });
    }

    /**
     * 生成提交表单的签名
     */
    private String getSignInfo(String timestamp) {
        // Signs user id, the four business fields and the timestamp with SignUtil. Any field added
        // to or renamed in the upload needs the same change here if it is to be covered.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("individualIndustryName", dealerNameStr);
        params.put("creditCode", xinYongDaiMaStr);
        params.put("legalPersonName", faRenNameStr);
        params.put("legalPersonIdNumber", faRenIDsStr);
        params.put("timestamp", timestamp);
        return SignUtil.generateSignature(params);
    }

    /**
     * Posts only the signed user id to the postpone endpoint. On success it ends with result code
     * 22, the same as a real submit.
     */
    private void notInputMethod() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.apply_postpone.getUrl(), params, new HttpCallBack(String.class) {
            @Override
            public void onFail(String error) {
                showShortToast(error);
            }

            @Override
            public void onSuccess(Object response) {
                setResult(22);
                finish();
            }
        });
    }

    /**
     * Loads the user's earlier application with commit type "0" and fills the text fields and the
     * three license images from it.
     */
    private void getCallBackInfo() {
        RLog.e("apply_dealer_msg", "apply_dealer_msg");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("commitType", "0"); //	提交类型：0:全程;1:实名认证;2:营业执照
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.apply_dealer_msg.getUrl(), params, new HttpCallBack(GsonApplyDealerResultInfo.class) {
            @Override
            public void onFail(String error) {
                Toast.makeText(ApplyDealerYingYeActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                GsonApplyDealerResultInfo info = (GsonApplyDealerResultInfo) response;
                ApplyDealerResultInfo applyDealer = info.getApplyDealer();
                // A reply without an application leaves the form as it is.
                if (applyDealer != null) {
                    dealerName.setText(applyDealer.getBlIndividualIndustryName());
                    xinYongDaiMa.setText(applyDealer.getBlCreditCode());
                    faRenName.setText(applyDealer.getBlLegalPersonName());
                    faRenIDs.setText(applyDealer.getBlLegalPersonIdNumber());
                    Glide.with(ApplyDealerYingYeActivity.this).load(applyDealer.getBlLicenseOriginal()).into(zhengBen);
                    Glide.with(ApplyDealerYingYeActivity.this).load(applyDealer.getBlLicenseTranscript()).into(fuBen);
                    Glide.with(ApplyDealerYingYeActivity.this).load(applyDealer.getBlPowerOfAttorney()).into(weiTuoShu);
                }
            }
        });
    }
}
