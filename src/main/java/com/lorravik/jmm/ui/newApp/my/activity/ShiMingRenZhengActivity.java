/*
 * Shows a user's stored real-name details with three ID photos, read-only. onCreate binds the
 * views in initView, then getCallBackInfo posts the user id to the server. On success, setDataView
 * fills the text fields, loads the three images with Glide and makes each image open full screen
 * in PhotoActivity. The views bound in initView are shared with the network callback, so binding
 * has to come first.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.PhotoActivity;
import com.lorravik.jmm.ui.newApp.my.bean.GsonShiMingInfo;
import com.lorravik.jmm.ui.newApp.my.bean.ShiMingInfo;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

public class ShiMingRenZhengActivity extends Activity {
    private TitleBarView titleBarView;
    private TextView userName;
    private TextView userIDs;
    private TextView IDsAddress;
    private RoundedImageView idZhengMian;
    private RoundedImageView idFanMian;
    private RoundedImageView idShouChi;
    private TextView commonArea;
    private TextView commonAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar colour and light mode are set before the content view is inflated.
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_apply_dealer_first);
        // Must run before getCallBackInfo, because the callback writes into the fields that
        // initView fills; otherwise setDataView would hit null views.
        initView();
        getCallBackInfo();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        userName = findViewById(R.id.userName);
        userIDs = findViewById(R.id.userIDs);
        IDsAddress = findViewById(R.id.IDsAddress);
        idZhengMian = findViewById(R.id.idZhengMian);
        idFanMian = findViewById(R.id.idFanMian);
        idShouChi = findViewById(R.id.idShouChi);
        commonArea = findViewById(R.id.commonArea);
        commonAddress = findViewById(R.id.commonAddress);
        titleBarView.setActivity(this);
    }

    /**
     * Requests the stored record for the current user, sending userId and the literal commitType
     * "0".
     */
    private void getCallBackInfo() {
        Map params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("commitType", "0");
        // Called after both entries are in the map and before the post, so it works on the same
        // map that is sent.
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.shi_ming_callback.getUrl(),
                params, new HttpCallBack(GsonShiMingInfo.class) {
                    @Override
                    public void onFail(String s) {
                        // A failure only shows the server or library message as a short toast; the
                        // views keep their layout defaults.
                        Toast.makeText(ShiMingRenZhengActivity.this, s, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The payload is wrapped: the record itself comes from getApplyDealer and
                        // may be null, which setDataView handles.
                        ShiMingInfo shiMingInfo = ((GsonShiMingInfo) o).getApplyDealer();
                        setDataView(shiMingInfo);
                    }
                });
    }

    private void setDataView(final ShiMingInfo shiMingInfo) {
        // With no record, nothing is filled and no image gets a click listener, so tapping the
        // photos does nothing.
        if (shiMingInfo == null) return;
        userName.setText(shiMingInfo.getAdDealerName());
        userIDs.setText(shiMingInfo.getAdDealerIdNumber());
        // The province, city and area names are joined with single spaces, e.g. "A B C"; a null
        // part is printed as the text null by Java string concatenation.
        commonArea.setText(shiMingInfo.getAdResidentProvinceName() + " " + shiMingInfo.getAdResidentCityName() + " " +
                shiMingInfo.getAdResidentAreaName());
        commonAddress.setText(shiMingInfo.getAdResidentAddress());
        Glide.with(this).load(shiMingInfo.getAdIdCardFront()).into(idZhengMian);
        Glide.with(this).load(shiMingInfo.getAdIdCardReverse()).into(idFanMian);
        Glide.with(this).load(shiMingInfo.getAdIdCardHold()).into(idShouChi);
        String s = shiMingInfo.getAdDealerIdCardProvinceName() + " " + shiMingInfo.getAdDealerIdCardCityName() + " " +
                shiMingInfo.getAdDealerIdCardAreaName();
        IDsAddress.setText(s);
        // Listeners are set here rather than in initView because each one captures this record's
        // URL; each call replaces the previous listener.
        idZhengMian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentString(shiMingInfo.getAdIdCardFront());
            }
        });
        idFanMian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentString(shiMingInfo.getAdIdCardReverse());
            }
        });
        idShouChi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentString(shiMingInfo.getAdIdCardHold());
            }
        });
    }

    /**
     * PhotoActivity receives the image address under the extra key "url".
     */
    private void setIntentString(String path){
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("url",path);
        startActivity(intent);
    }

    /**
     * Starts the screen with no extras; the user id comes from JmmConfig, not from the caller.
     */
    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, ShiMingRenZhengActivity.class));
    }
}
