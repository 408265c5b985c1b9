/*
 * Collects an online-shop platform and shop link and posts them with the user id as a dealer
 * application. The platform is picked from a wheel dialog. The wheel's selection only updates
 * shopName, and the label takes that value only when the dialog's OK button is pressed. Submitting
 * checks both inputs first, signs the parameters, and closes the screen on success.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.ruffian.library.widget.RTextView;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;
import com.utils.wheelview.WheelView;
import com.utils.wheelview.WheelViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyNetDealerActivity extends Activity implements View.OnClickListener, WheelViewDialog.WheelViewDialogLisenter {
    private LinearLayout platformLayout;
    private TextView platformText;
    private EditText shopUrl;
    private RTextView doCommit;
    private TitleBarView titleBarView;
    private WheelViewDialog wheelViewDialog;
    /**
     * Default pick: pressing OK without moving the wheel writes this value into the platform
     * label.
     */
    private String shopName = "天猫";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_apply_net_dealer);
        initView();
    }

    private void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
        platformLayout = (LinearLayout) findViewById(R.id.platformLayout);
        platformText = (TextView) findViewById(R.id.platformText);
        shopUrl = (EditText) findViewById(R.id.shopUrl);
        doCommit = (RTextView) findViewById(R.id.doCommit);
        titleBarView.setActivity(this);
        platformLayout.setOnClickListener(this);
        doCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.platformLayout:
                showWheelViewDialog();
                break;
            case R.id.doCommit:
                // Last case, so the missing break has no effect.
                commitData();
        }
    }

    public static void startThisActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ApplyNetDealerActivity.class));
    }

    public void showWheelViewDialog() {
        // The dialog and its four-item list are built on first use and then reused, so the last
        // wheel position is kept between openings.
        if (wheelViewDialog == null) {
            wheelViewDialog = new WheelViewDialog(this);
            List<String> list = new ArrayList<>();
            list.add("淘宝");
            list.add("京东");
            list.add("天猫");
            list.add("拼多多");
            wheelViewDialog.setShowDataList(list);
            wheelViewDialog.setWheelViewLisenter(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    // Only remembers the item. The visible label changes in onOkBtnClick.
                    shopName = item;
                }
            });
            wheelViewDialog.setDialogLisenter(this);
        }
        wheelViewDialog.show();
    }
    @Override
    public void onOkBtnClick() {
        // Copies the pending wheel choice into the label that commitData later reads.
        platformText.setText(shopName);
    }

    private void commitData() {
        // The label stays empty until OK is pressed once, so this check blocks submitting before
        // any platform is confirmed.
        String networkPlatform = platformText.getText().toString().trim();
        if (networkPlatform.isEmpty()) {
            Toast.makeText(this, "请选择网络平台", Toast.LENGTH_SHORT).show();
            return;
        }
        String networkUr = shopUrl.getText().toString().trim();
        if (networkUr.isEmpty()) {
            Toast.makeText(this, "请选择网店链接", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("networkPlatform", networkPlatform);
        params.put("networkUrl", networkUr);
        // Signing comes after every parameter is added, so all three are covered.
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.apply_network_dealer.getUrl(), params, new HttpCallBack(String.class) {
            @Override
            public void onFail(String error) {
                Toast.makeText(ApplyNetDealerActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                // Success closes the screen without setting a result.
                finish();
            }
        });
    }
}
