/*
 * Shows the current user's certificate image. onCreate sets a white light-mode status bar,
 * inflates the layout, binds the title bar and ImageView in initView, then getImgPath posts the
 * user id. The success callback loads the returned card URL into the ImageView with Glide. A
 * failed request only shows a toast.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.newApp.my.bean.ShouQuanImgInfo;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

public class ShouQuanZhengShuActivity extends Activity {
    private TitleBarView titleBarView;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_shou_quan_shu);
        initView();
        // Must follow initView, because the callback writes into imageView.
        getImgPath();
    }

    /**
     * Callers pass only a Context; the user id is read from JmmConfig when the request is built.
     */
    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, ShouQuanZhengShuActivity.class));
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        imageView = findViewById(R.id.imageView);
        titleBarView.setActivity(this);
    }

    private void getImgPath() {
        Map params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        // Unlike the real-name screen, this request sends only userId, and the map is not passed
        // through InsNovate.addSingInfo.
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.query_network_dealer_certificate.getUrl(),
                params, new HttpCallBack(ShouQuanImgInfo.class) {
                    @Override
                    public void onFail(String s) {
                        Toast.makeText(ShouQuanZhengShuActivity.this, s, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ShouQuanImgInfo info = (ShouQuanImgInfo) o;
                        // Glide.with(this activity) ties the load to this screen's lifecycle, and
                        // refuses a screen that is already closed.
                        if (isDestroyed()) {
                            return;
                        }
                        // If the card URL is null or fails to load, the ImageView keeps its layout
                        // content.
                        Glide.with(ShouQuanZhengShuActivity.this).load(info.getCardUrl()).into(imageView);
                    }
                });
    }
}
