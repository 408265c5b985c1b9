/*
 * Displays the current user's business license data without editing. On creation it posts the user
 * id, then fills four text fields and loads three images with Glide from the response. Tapping an
 * image opens its URL in PhotoActivity, and the third image's row is hidden when its URL is blank.
 * The click listeners are attached only after a successful response, so before that, tapping the
 * images does nothing.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.PhotoActivity;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyDealerResultInfo;
import com.lorravik.jmm.ui.newApp.my.bean.ZhiZhaoCallback;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

public class YingYeZhiZhaoActivity extends Activity {
    private TitleBarView titleBarView;
    private LinearLayout secondLayout;
    private TextView dealerName;
    private TextView xinYongDaiMa;
    private TextView faRenName;
    private TextView faRenIDs;
    private RoundedImageView zhengBen;
    private RoundedImageView fuBen;
    private RoundedImageView weiTuoShu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_apply_dealer_second);
        initView();
        // initView must run first, because the response callback writes into the views it looks
        // up.
        getCallBackInfo();
    }

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, YingYeZhiZhaoActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
        secondLayout = (LinearLayout) findViewById(R.id.secondLayout);
        dealerName = (TextView) findViewById(R.id.dealerName);
        xinYongDaiMa = (TextView) findViewById(R.id.xinYongDaiMa);
        faRenName = (TextView) findViewById(R.id.faRenName);
        faRenIDs = (TextView) findViewById(R.id.faRenIDs);
        zhengBen = (RoundedImageView) findViewById(R.id.zhengBen);
        fuBen = (RoundedImageView) findViewById(R.id.fuBen);
        weiTuoShu = (RoundedImageView) findViewById(R.id.weiTuoShu);
        titleBarView.setActivity(this);

    }


    /**
     * Posts the user id after InsNovate.addSingInfo has added to the params. A failure shows the
     * message as a toast, and a response without a license leaves the screen empty.
     */
    private void getCallBackInfo() {
        Map params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.zhi_zhao_callback.getUrl(), params,
                new HttpCallBack(ZhiZhaoCallback.class) {
                    @Override
                    public void onFail(String e) {
                        Toast.makeText(YingYeZhiZhaoActivity.this, e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object baseModel) {
                        ZhiZhaoCallback callback = (ZhiZhaoCallback) baseModel;
                        ApplyDealerResultInfo info = callback.getBusinessLicense();
                        if (info == null) return;
                        dealerName.setText(info.getBlIndividualIndustryName());
                        xinYongDaiMa.setText(info.getBlCreditCode());
                        faRenName.setText(info.getBlLegalPersonName());
                        faRenIDs.setText(info.getBlLegalPersonIdNumber());

                        Glide.with(YingYeZhiZhaoActivity.this).load(info.getBlLicenseOriginal()).into(zhengBen);
                        Glide.with(YingYeZhiZhaoActivity.this).load(info.getBlLicenseTranscript()).into(fuBen);
                        Glide.with(YingYeZhiZhaoActivity.this).load(info.getBlPowerOfAttorney()).into(weiTuoShu);
                        // INVISIBLE keeps the row's space in the layout, so the other rows do not
                        // shift when the third image has no URL.
                        if (StringUtil.isBlank(info.getBlPowerOfAttorney())) {
                          findViewById(R.id.layout_1).setVisibility(View.INVISIBLE);
                        } else {
                           findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
                        }

                        // Each listener captures info from this response, so a tap opens the same
                        // URL that was loaded into that image.
                        zhengBen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setIntentString(info.getBlLicenseOriginal());
                            }
                        });
                        fuBen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setIntentString(info.getBlLicenseTranscript());
                            }
                        });
                        weiTuoShu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setIntentString(info.getBlPowerOfAttorney());
                            }
                        });
                    }
                });

    }


    /**
     * Passes the image URL to PhotoActivity under the "url" extra.
     */
    private void setIntentString(String url) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


}
