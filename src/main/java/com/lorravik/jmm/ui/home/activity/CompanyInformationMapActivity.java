/*
 * Shows one location on an AMap map and lets the user either open the dialer with a phone number
 * or hand the location to an external navigation app. onCreate reads the longitude, latitude,
 * address and tel extras from the launching intent. It centres the camera on that point and adds
 * one marker whose title is the address. The activity is its own info-window adapter, so render
 * builds the bubble, and the bubble's button opens a bottom popup. The popup checks installed
 * packages with isAvilible and then either starts a route intent or opens a store page. The
 * activity forwards its lifecycle callbacks to the MapView.
 */
package com.lorravik.jmm.ui.home.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司信息-地图界面
 */
public class CompanyInformationMapActivity extends AppCompatActivity implements AMap.InfoWindowAdapter {
    public Context mContext;
    private CommonTitleView commonTitleView;
    private PopupWindow popupWindow;
    private MapView mapView;
    private AMap aMap;
    private MarkerOptions markerOption;
    /**
     * Default strings; onCreate overwrites all four with the launching intent's extras before any
     * of them is read, so the map and the dial code use only the overwritten values.
     */
    private String longitude="116.000000";
    private String latitude="40.000000";
    private String address="示例市示例区示例路1号";
    private String tel="13800000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_information_map);
        mContext = CompanyInformationMapActivity.this;
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title);
        commonTitleView.setOnLiftClick(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.setTitle("公司信息");
        TextView tv_but=(TextView)findViewById(R.id.tv_but);//拨打电话
        // Coordinates arrive as strings and are converted with Double.parseDouble below, for
        // example "40.000000" becomes 40.0; every LatLng here takes latitude first, then
        // longitude.
        longitude=getIntent().getStringExtra("longitude");//经度
        latitude=getIntent().getStringExtra("latitude");//纬度
        address=getIntent().getStringExtra("address");//详细地址
        tel=getIntent().getStringExtra("tel");//电话号
        mapView = (MapView) findViewById(R.id.map);
        // MapView 需要跟随 Activity 的生命周期
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Moves without animation, so the map opens already centred on the same point the marker
        // is placed at.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude))));
        // Anchor (0.5, 0.5) puts the icon's centre, not its bottom edge, on the coordinate; the
        // marker title carries the address, which render later copies into the info window.
        markerOption = new MarkerOptions().anchor(0.5f,0.5f)
                .position(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)))
                .title(address)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_positioning))
                .draggable(false);
        Marker marker2 =aMap.addMarker(markerOption);
        //绑定InfoWindowAdapter
        aMap.setInfoWindowAdapter(this);
        // marker2 需是创建好的 Marker
        marker2.showInfoWindow();

        tv_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank number only shows a toast; otherwise a confirmation dialog displays the
                // number, and only click_flag 1 leads to the dialer.
                if(StringUtil.isBlank(tel)){
                    ToastUtils.Toast(mContext,"暂时没有电话号");
                }else {
                    PromptDialog dialog=new PromptDialog(mContext,tel, new PromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String value, int click_flag) {
                            switch (click_flag){
                                case 0: //取消
                                    break;
                                case 1: //确定
                                    try {
                                        // ACTION_DIAL only prefills the dialer with tel:<number>
                                        // and does not place the call; any exception from starting
                                        // it is reported with the same no-number toast.
                                        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + tel));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }catch (Exception e){
                                        ToastUtils.Toast(mContext,"暂时没有电话号");
                                    }
                                    break;
                            }
                        }
                    });
                    dialog.setTextCancleBtn("取消");
                    dialog.setTextSureBtn("确定");
                    dialog.showDialog();
                }


            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to mapView after super, which keeps the map in step
        // with the activity once mapView.onCreate has run in onCreate.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }
    /**
     * AMap uses a non-null view returned here as the whole bubble, so getInfoContents is not
     * consulted in that case; both methods inflate the same layout and fill it through render.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, view);
        return view;
    }
    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, view);
        return view;
    }
    private void render(Marker marker, View view) {
        // Resets the marker icon to the same positioning drawable, puts the marker's title (the
        // address) into the text view, and wires the bubble button to open the navigation popup;
        // isFastDoubleClick drops rapid repeat taps so that one tap opens one popup.
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_positioning));
        TextView tv_title=(TextView)view.findViewById(R.id.text);
        TextView tv_but=(TextView) view.findViewById(R.id.but);
        tv_title.setText(marker.getTitle());
        tv_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    getPopupwindowGender(mapView);
                }
            }
        });

    }
    /**
     * 选择地图导航的弹出框
     */
    public void getPopupwindowGender(View view) {
        // 1.加载布局
        View contentView = View.inflate(this, R.layout.popupwindow_amap, null);
        // 2.创建pop
        // 2.1: 加载布局
        // 2.2: 宽高
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // 2.3: 背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 2.4: 触摸事件
        popupWindow.setOutsideTouchable(true);

        // The popup fills the width, is shown at the bottom with its own animation, takes focus
        // and closes on an outside touch. The labels below reflect the install state when the
        // popup is built, and each click checks again.
        LinearLayout ll_gaode=(LinearLayout) contentView.findViewById(R.id.gaode);//打开高德地图
        LinearLayout ll_baidu=(LinearLayout) contentView.findViewById(R.id.baidu);//打开百度地图
        TextView tv_quxiao=(TextView) contentView.findViewById(R.id.quxiao);//取消
        TextView text_gaode=(TextView) contentView.findViewById(R.id.text_gaode);//高德地图
        TextView text_baidu=(TextView) contentView.findViewById(R.id.text_baidu);//百度地图

        // Only the label text changes; both rows stay clickable whether or not the app is
        // installed.
        if (isAvilible(mContext, "com.autonavi.minimap")){
            //已安装高德地图
            text_gaode.setText("高德地图");
        }else{
            //未安装高德地图
            text_gaode.setText("高德地图(未安装)");
        }
        if (isAvilible(mContext, "com.baidu.BaiduMap")){
            //已安装百度地图
            text_baidu.setText("百度地图");
        }else{
            //未安装百度地图
            text_baidu.setText("百度地图(未安装)");
        }
        ll_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installed: starts route planning to the stored point through the androidamap URI
                // scheme. The source is this app's package, and the address is URL-encoded so that
                // spaces and non-ASCII characters survive in the query string.
                if (isAvilible(mContext, "com.autonavi.minimap")){
                    //已安装高德地图
                    try {
                        Intent intent = Intent.getIntent("androidamap://route/plan?sourceApplication="+getPackageName()+"&dname="+Uri.encode(address)+"&dlat="+latitude+"&dlon="+longitude+"&dev=0");
                        startActivity(intent); //启动调用高德地图
                    } catch (URISyntaxException e) {
                        // A URI parse failure is only printed, and the popup still closes below.
                        e.printStackTrace();
                    }
                    // Dismissed whether or not the intent was built and started.
                    popupWindow.dismiss();
                }else{
                    //未安装高德地图
                    ToastUtils.Toast(mContext,"您尚未安装高德地图");
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    popupWindow.dismiss();
                }
            }
        });
        ll_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same install check as the other row, made at click time for the second package.
                if (isAvilible(mContext, "com.baidu.BaiduMap")){
                    //已安装百度地图
                    try {
                        // An intent: URI ending in #Intent;...;end is parsed into an intent with
                        // the bdapp scheme and an explicit package, so only that app receives it.
                        // The destination is latlng:latitude,longitude plus the encoded address as
                        // name, in driving mode.
                        Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:"+latitude+","+longitude+"|name:"+Uri.encode(address)+"&mode=driving&&src="+getPackageName()+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent); //启动调用百度地图
                    } catch (URISyntaxException e) {
                        // Parse failures are logged with tag intent instead of printing a stack
                        // trace.
                        Log.e("intent", e.getMessage());
                    }
                    popupWindow.dismiss();
                }else{
                    //未安装百度地图
                    ToastUtils.Toast(mContext,"您尚未安装百度地图");
                    // Same store fallback as the first row, pointed at this package's details
                    // page.
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    popupWindow.dismiss();
                }
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and launches nothing.
                popupWindow.dismiss();
            }
        });





        //让此popWindowManager能够获取到焦点.
        popupWindow.setFocusable(true);
        // 将Pop控件,能够接受触摸事件.
        popupWindow.setTouchable(true);
        // 动画
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        // popWindowManager的展示.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName：应用包名
     */
    public static boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，放入packageNames中
        if(packageInfos != null){
            // Collects every installed package name, then an exact, case-sensitive contains check
            // decides; for example, asking for com.autonavi.minimap returns true only if that
            // exact string is listed. A null list from the package manager leaves the name list
            // empty, so the result is false.
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
