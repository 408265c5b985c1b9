/*
 * Hosts the app's main screen: a ViewPager of three fragments (home, shopping cart, my page)
 * switched by three radio buttons, plus background work started on entry. findViews wires the
 * tabs, picks the first page from the showMyPage extra, sets up reverse geocoding and sends the
 * dialog and user-info requests. initData starts a one-shot AMap location, and its
 * reverse-geocoded result sets the static openCityId. userDetail runs on each resume and each tab
 * change; it stores LSsecondPhaseRole for the my-page check in getBut and raises a blocking dialog
 * when secondBan is "1". The dialogs read and clear flags kept in shared preferences, so they stop
 * reappearing once confirmed.
 */
package com.lorravik.jmm.ui.newApp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.SharedPreferencesUtil;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.widget.PromptDialog2;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.adapter.FragAdapter;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.newApp.home.fragment.NewHomeFragment;
import com.lorravik.jmm.ui.newApp.home.mode.V2popu;
import com.lorravik.jmm.ui.newApp.my.MyFragment;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyYouHuiActivity;
import com.lorravik.jmm.ui.newApp.my.bean.GsonNewModelUserInfo;
import com.lorravik.jmm.ui.newApp.my.bean.NewModelUserInfo;
import com.lorravik.jmm.ui.newApp.shopping.ShoppingCartFragment;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.widget.CENTERDialog;
import com.tamic.novate.Throwable;
import com.utils.BarUtil;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：App主页
 */

public class NewMainActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private RadioButton but_1;
    private RadioButton but_2;
    private RadioButton but_3;
    /**
     * Pages in tab order; indexes 0, 1 and 2 match activityPos and the but_1, but_2 and but_3
     * buttons.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Kept in its own field so getBut and onStart can call into the page at index 2.
     */
    private MyFragment myFragment;
    /**
     * Index of the last tab chosen through onClick; it starts at 0 and onStart reads it. The first
     * page chosen in findViews from the showMyPage extra does not change it.
     */
    private int activityPos;
    /**
     * Created in initLocation, then released and nulled in destroyLocation; startLocation does
     * nothing while it is null.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Receives the location result. With error code 0 it logs the fix and starts an asynchronous
     * reverse-geocode query, whose answer arrives in the listener registered in findViews; any
     * other code logs the error details. Either way the text only goes to the log, so nothing here
     * changes the UI.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                final StringBuffer buffer = new StringBuffer();
                if (loc.getErrorCode() == 0) {
                    buffer.append("定位成功").append("\n");
                    buffer.append("定位类型: " + loc.getLocationType()).append("\n");
                    buffer.append("经    度    : " + loc.getLongitude()).append("\n");
                    buffer.append("纬    度    : " + loc.getLatitude()).append("\n");
                    buffer.append("精    度    : " + loc.getAccuracy() + "米").append("\n");
                    buffer.append("提供者    : " + loc.getProvider()).append("\n");

                    buffer.append("速    度    : " + loc.getSpeed() + "米/秒").append("\n");
                    buffer.append("角    度    : " + loc.getBearing()).append("\n");
                    buffer.append("星    数    : " + loc.getSatellites()).append("\n");
                    buffer.append("国    家    : " + loc.getCountry()).append("\n");
                    buffer.append("省            : " + loc.getProvince()).append("\n");
                    buffer.append("市            : " + loc.getCity()).append("\n");
                    buffer.append("城市编码 : " + loc.getCityCode()).append("\n");
                    buffer.append("区            : " + loc.getDistrict()).append("\n");
                    buffer.append("区域 码   : " + loc.getAdCode()).append("\n");
                    buffer.append("地    址    : " + loc.getAddress()).append("\n");
                    buffer.append("兴趣点    : " + loc.getPoiName()).append("\n");
                    // geocoderSearch must already exist when this runs, because it is created in
                    // findViews and not in initLocation; latitude comes first in LatLonPoint.
                    LatLonPoint latLonPoint = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
                    // Asks for addresses within a range of 200 around the point and declares the
                    // point as GPS coordinates.
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                            GeocodeSearch.GPS);
                    geocoderSearch.getFromLocationAsyn(query);
                } else {
                    buffer.append("定位失败").append("\n");
                    buffer.append("错误码:" + loc.getErrorCode()).append("\n");
                    buffer.append("错误信息:" + loc.getErrorInfo()).append("\n");
                    buffer.append("错误描述:" + loc.getLocationDetail()).append("\n");
                }
                // Runs after both branches, so failed fixes also log the quality report.
                buffer.append("***定位质量报告***").append("\n");
                buffer.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启"
                        : "关闭").append("\n");
                buffer.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
                buffer.append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n");
                buffer.append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n");
                buffer.append("****************").append("\n");
                RLog.e("NewMainActivity", buffer.toString());
            } else {
                RLog.e("NewMainActivity", "定位失败，loc is null");
            }
        }
    };
    /**
     * Public and static, so it can be read without a reference to this activity. It defaults to
     * "1" and is overwritten by isCountry after each successful reverse geocode; for example, a
     * fix whose province contains the Hong Kong name gives "2".
     */
    public static String openCityId = "1";

    /**
     * Builds the tab pages and button listeners, selects the first page and registers the
     * reverse-geocode listener. For a logged-in user it also fetches the user info and the bonus
     * dialog; the common dialog request is sent for everyone.
     */
    @Override
    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.home_viewpager);
        but_1 = (RadioButton) findViewById(R.id.but_1);
        but_2 = (RadioButton) findViewById(R.id.but_2);
        but_3 = (RadioButton) findViewById(R.id.but_3);
        but_1.setOnClickListener(this);
        but_2.setOnClickListener(this);
        but_3.setOnClickListener(this);
        fragments = new ArrayList<>();
        myFragment = new MyFragment();
        fragments.add(new NewHomeFragment());
        fragments.add(new ShoppingCartFragment("0"));
        fragments.add(myFragment);
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive once it has been created, so
        // switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(3);
        // getBut(2) may open ApplyYouHuiActivity instead of the my page when the stored
        // LSsecondPhaseRole is "0". The login check in onClick does not apply on this path.
        if (getIntent().getBooleanExtra("showMyPage", false)) {
            getBut(2);
        } else {
            getBut(0);
        }
        // Created here so locationListener can query it. Only onRegeocodeSearched does any work;
        // forward-geocode results are ignored.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 1000 is treated as success. Other codes, and results without a formatted
                // address, are only logged and leave openCityId unchanged.
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("逆地理编码成功").append("\n");
                        stringBuffer.append("国家信息          : " + result.getRegeocodeAddress().getCountry() + "\n");
                        stringBuffer.append("省信息          : " + result.getRegeocodeAddress().getProvince() + "\n");
                        stringBuffer.append("城市信息          : " + result.getRegeocodeAddress().getCity() + "\n");
                        stringBuffer.append("城区信息          : " + result.getRegeocodeAddress().getDistrict() + "\n");
                        stringBuffer.append("详细地址: "
                                + result.getRegeocodeAddress().getFormatAddress() + "\n");
                        // Only the country and province feed isCountry; the other fields are only
                        // logged.
                        String country = result.getRegeocodeAddress().getCountry();
                        String province = result.getRegeocodeAddress().getProvince();

                        isCountry(country, province);
                        RLog.e("NewMainActivity", stringBuffer.toString());
                    } else {
                        RLog.e("NewMainActivity", "逆地理编码失败");
                    }
                } else {
                    RLog.e("NewMainActivity", "逆地理编码失败————Code=" + rCode);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
        // Both requests read JmmConfig.getUser(), so they are sent only when the user is logged
        // in.
        if (JmmConfig.isLogin()) {
            getUserInfo();
            showpopu1();
        }
        // Sent whether or not the user is logged in; showpopu checks login only when its dialog's
        // Cilke callback runs.
        showpopu();
    }

    /**
     * Fetches the bonus dialog text for the current user. It shows the dialog only when openSwitch
     * is 0, the date segment is "01" to "07", and the stored killapp1 flag is still true, which is
     * its default. When CENTERDialog calls Cilke, killapp1 is stored as false, so the dialog is
     * not shown again on later runs, whatever the date.
     */
    private void showpopu1() {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.v2bonusDialog.getUrl(), parms, new NovateUtils.setRequestReturn<V2popu>() {
            @Override
            public void onNext(V2popu httpResutl) {
                CENTERDialog centerDialog = new CENTERDialog(NewMainActivity.this, R.style.CustomDialog, "提示", httpResutl.getResult().getContent(), "确定", "关闭", "1");
                centerDialog.setOnLiener(new CENTERDialog.OnLiener() {
                    @Override
                    public void Cilke() {
                        SharedPreferencesUtil.saveData(NewMainActivity.this, "killapp1", false);
                        centerDialog.dismiss();
                    }
                });
                if (httpResutl.getResult().getOpenSwitch() == 0){
                    // Takes the last '-'-separated part of the text TimeUtil builds from the
                    // current time in milliseconds. For the text "06-03" the part is "03", which
                    // matches one of the cases below.
                    String stringMMdd = TimeUtil.getStringMMdd(String.valueOf(System.currentTimeMillis()));
                    String[] split = stringMMdd.split("-");
                    String o = split[split.length - 1];
                    Log.e("Date", "onNext: " + o);
                    // There is no default branch, so any other segment, such as "08", leaves the
                    // dialog hidden.
                    switch (o) {
                        case "01":
                        case "02":
                        case "03":
                        case "04":
                        case "05":
                        case "06":
                        case "07":
                            Boolean killapp1 = (Boolean) SharedPreferencesUtil.getData(NewMainActivity.this, "killapp1", true);
                            if (killapp1) {
                                centerDialog.show();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Maps the reverse-geocoded country and province to openCityId. China with a province
     * containing the Hong Kong name gives "2", one containing the Taiwan name gives "3", and any
     * other Chinese province gives "1". Malaysia gives "4", and any other country falls back to
     * "1". The names are compared in Chinese, with equals for the country and contains for the
     * province.
     */
    private void isCountry(String country, String province) {
        if (country.equals("中国")) {
            if (province.contains("香港")) {
                openCityId = "2";
            } else if (province.contains("台湾")) {
                openCityId = "3";
            } else {
                openCityId = "1";
            }
        } else if (country.equals("马来西亚")) {
            openCityId = "4";
        } else {
            openCityId = "1";
        }
        RLog.e("NewMainActivity", "openCityId=" + openCityId);
    }

    /**
     * Location is the only setup done here; views and requests are handled in findViews.
     */
    @Override
    protected void initData() {
        initLocation();
    }

    /**
     * Fetches the common dialog text and shows it when openSwitch is 0 and either stored flag,
     * PopuType or killapp, is true. Both flags default to true, so the dialog keeps appearing
     * until both are cleared. Only the Cilke callback clears them, and only for a logged-in user
     * whose stored userRole is 2. For anyone else the dialog is just dismissed and shows again the
     * next time showpopu runs.
     */
    private void showpopu() {
        HashMap<String, Object> parms = new HashMap<>();
        NovateUtils.getInstance().Post2(mContext, Url.v2CommonDialog.getUrl(), parms, new NovateUtils.setRequestReturn<V2popu>() {
            @Override
            public void onNext(V2popu httpResutl) {

                CENTERDialog centerDialog = new CENTERDialog(NewMainActivity.this, R.style.CustomDialog, "提示", httpResutl.getResult().getContent(), "确定", "关闭", "1");
                centerDialog.setOnLiener(new CENTERDialog.OnLiener() {
                    @Override
                    public void Cilke() {
                        if (JmmConfig.isLogin()) {
                            // userRole is written by getUserInfo after its request succeeds; until
                            // then the default -1 leaves both flags set.
                            Integer userRole = (Integer) SharedPreferencesUtil.getData(NewMainActivity.this, "userRole", -1);
                            if (userRole == 2) {
                                SharedPreferencesUtil.saveData(NewMainActivity.this, "PopuType", false);
                                SharedPreferencesUtil.saveData(NewMainActivity.this, "killapp", false);
                            }
                        }
                        centerDialog.dismiss();
                    }
                });
                if (httpResutl.getResult().getOpenSwitch() == 0){
                    Boolean PopuType = (Boolean) SharedPreferencesUtil.getData(NewMainActivity.this, "PopuType", true);
                    Boolean killapp = (Boolean) SharedPreferencesUtil.getData(NewMainActivity.this, "killapp", true);
                    if (PopuType || killapp) {
                        centerDialog.show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Creates the client with the application context, applies the default options and the
     * listener, then either asks for missing permissions or starts locating at once. When
     * permissions are requested, startLocation runs later from onRequestPermissionsResult.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // If the cast of mContext or a permission check throws, the exception is swallowed and
        // location starts anyway.
        try {
            List<String> permissionList = getPermissionList((Activity) mContext);
            if (permissionList.size() > 0) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissionList.toArray(new String[permissionList.size()]),10086);//自定义的code
                }
                // Returns whenever any permission is missing. Below API 23 no request is made, so
                // location does not start on this path.
                return;
            }
        } catch (Exception e) {

        }
        //开始定位
        startLocation();
    }

    /**
     * Returns, in a fixed order, the subset of the eight listed permissions that are not yet
     * granted; an empty list means all eight are granted.
     */
    public List<String> getPermissionList(Activity context) {
        List<String> permissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {// 定位精确位置
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {// 定位粗略位置
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {// 获取手机状态
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {// 获取WIFI状态
            permissionList.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {// 获取网络状态
            permissionList.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 写入外部存储
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {// 获取网络
            permissionList.add(Manifest.permission.INTERNET);
        }

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {// 改变WIFI信息
            permissionList.add(Manifest.permission.CHANGE_WIFI_STATE);
        }

        return permissionList;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 重新设置定位参数
        if (locationClient != null) {
            // Re-applies locationOption before each start; because once-location is set, each
            // start delivers a single fix.
            locationClient.setLocationOption(locationOption);
            // 开始定位
            locationClient.startLocation();

        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The guard makes a second call, or a call when initLocation never ran, do nothing.
        // Nulling the fields also makes any later startLocation call do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Request code 10086 matches the one passed in initLocation. Location starts without reading
     * grantResults, so the AMap client runs with whatever permissions the user allowed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10086) {
            //这里要开始定位
            startLocation();
        }
    }

    /**
     * Stops location and closes the secondBan dialog, so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位
        destroyLocation();
        if (promptDialog2 != null && promptDialog2.isShowing()) {
            promptDialog2.dismiss();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds the options: high-accuracy mode without GPS priority, one fix per start, address
        // data requested, no cached fix, Wi-Fi scanning on, sensors off and a 30000 ms network
        // timeout.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is static, so it sets the protocol for every
        // AMapLocationClientOption in the process, not only for mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * 逆地理编码
     */
    private GeocodeSearch geocoderSearch;

    /**
     * When the last tab chosen through onClick was the my page, myFragment is told again on every
     * start that it is visible. The other positions do nothing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        switch (activityPos) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                myFragment.setUserVisibleHint(true);
                break;
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_new_main;
    }

    /**
     * The cart and my tabs require login. A logged-out user is sent to LoginActivity, and
     * activityPos and the pager's page stay as they were.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.but_1:
                activityPos = 0;
                getBut(activityPos);
                break;
            case R.id.but_2:
                if (JmmConfig.isLogin()) {
                    activityPos = 1;
                    getBut(activityPos);
                } else {
                    //进入登录界面
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }
                break;
            case R.id.but_3:
                if (JmmConfig.isLogin()) {
                    activityPos = 2;
                    getBut(activityPos);
                } else {
                    //进入登录界面
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }
                break;

        }
    }

    //根据状态设置颜色
    private void getBut(int activityPos) {
        //获取当前用户详情
        userDetail();
        // Each case moves the pager, sets the status bar colour and icon style, hides view_head
        // and redraws all three buttons, so only the selected one gets its highlighted icon and
        // the #F08A65 text colour. userDetail above is asynchronous, so the checks below read
        // preferences stored by an earlier response.
        switch (activityPos) {
            case 0:
                viewPager.setCurrentItem(activityPos);
                BarUtil.setColor(this, Color.TRANSPARENT, 0);
                StatusBarUtil.changStatusIconCollor(this, false);
                view_head.setVisibility(View.GONE);
                getTuPian(but_1, R.drawable.new2_app_homeicon, Color.parseColor("#F08A65"));
                getTuPian(but_2, R.drawable.new_mode_shopping_car_uncheck, getResources().getColor(R.color.color_d1d1d1));
                getTuPian(but_3, R.drawable.new_mode_my_uncheck, getResources().getColor(R.color.color_d1d1d1));
                break;
            case 1:
                viewPager.setCurrentItem(activityPos);
                BarUtil.setColor(this, Color.TRANSPARENT, 0);
                StatusBarUtil.changStatusIconCollor(this, false);
                view_head.setVisibility(View.GONE);
                getTuPian(but_1, R.drawable.new_home_uncheck, getResources().getColor(R.color.color_d1d1d1));
                getTuPian(but_2, R.drawable.new2_car, Color.parseColor("#F08A65"));
                getTuPian(but_3, R.drawable.new_mode_my_uncheck, getResources().getColor(R.color.color_d1d1d1));
                break;
            case 2:
                // LSsecondPhaseRole is saved by userDetail. While nothing is stored, the default
                // empty string fails the "0" check, so the my page is shown.
                final Object LSsecondPhaseRole = SharedPreferencesUtil.getData(this, "LSsecondPhaseRole", "");
                // A stored "0" opens ApplyYouHuiActivity instead and leaves the pager and the
                // buttons unchanged.
                if (LSsecondPhaseRole.equals("0")) {
                    //显示申请页
                    ApplyYouHuiActivity.startThisActivity(this);
                } else {
                    viewPager.setCurrentItem(activityPos);
                    // The status bar colour follows MyFragment's static flag: #F08A65 when it is
                    // set, transparent otherwise.
                    if (MyFragment.isChangeTitleBarColor) {
                        BarUtil.setColor(this, Color.parseColor("#F08A65"), 0);
                    } else {
                        BarUtil.setColor(this, Color.TRANSPARENT, 0);
                    }
                    StatusBarUtil.changStatusIconCollor(this, false);
                    view_head.setVisibility(View.GONE);
                    getTuPian(but_1, R.drawable.new_home_uncheck, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_2, R.drawable.new_mode_shopping_car_uncheck, getResources().getColor(R.color.color_d1d1d1));
                    getTuPian(but_3, R.drawable.new2_my, Color.parseColor("#F08A65"));
                    myFragment.setStaruliBar(true);
                }

                break;
        }
    }

    /**
     * Sets the given resource as the top compound drawable at its intrinsic size and sets the text
     * colour; the left, right and bottom drawables are cleared to null.
     */
    private void getTuPian(RadioButton but, int ID, int Col) {
        //top
        Drawable drawableTop = getResources().getDrawable(ID);
        but.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop,
                null, null);
        but.setTextColor(Col);
    }

    /**
     * Refreshes the user details each time the activity returns to the foreground, and this is
     * what brings the secondBan dialog back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userDetail();
    }

    /**
     * 获取详情
     */
    private void userDetail() {
        // No request is sent for a logged-out user, so LSsecondPhaseRole keeps whatever value was
        // last stored.
        if (!JmmConfig.isLogin()) {
            return;
        }
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(this, Url.userDetail.getUrl(), parms, new NovateUtils.setRequestReturn<User>() {
            @Override
            public void onNext(User httpResutl) {
                if (httpResutl != null) {
                    String secondBan = httpResutl.getResult().getUser().getSecondBan();
                    // Saved before the secondBan check, so the next my-page decision in getBut
                    // uses this response.
                    SharedPreferencesUtil.saveData(mContext, "LSsecondPhaseRole", httpResutl.getResult().getUser().getSecondPhaseRole());

                    // secondBan "1" shows a dialog that back and outside touches cannot dismiss.
                    // Because userDetail runs on every resume and every tab change, the dialog
                    // comes back on top each time, replacing the one shown before.
                    if (secondBan.equals("1")) {
                        showPopu();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Kept in a field so showPopu can replace a visible dialog and onDestroy can dismiss it.
     */
    private PromptDialog2 promptDialog2;

    /**
     * 资格取消提示
     */
    private void showPopu() {
        // Dismisses any dialog still showing, so repeated calls never stack two of them.
        if (promptDialog2 != null && promptDialog2.isShowing()) {
            promptDialog2.dismiss();
        }
        promptDialog2 = new PromptDialog2(this, "您已取消魅力事业部资格", new PromptDialog2.OnDialogClickListener() {
            @Override
            public void clickListener(String text, int position) {
                // Position 1 finishes the activity; position 0 does nothing here.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        finish();
                        break;
                }
            }
        });
        promptDialog2.HiddenCancel();
        promptDialog2.showDialog();
        promptDialog2.setCanceledOnTouchOutside(false);
        promptDialog2.setCancelable(false);
    }

    /**
     * Posts userId, together with whatever InsNovate.addSingInfo adds, to the user-info endpoint
     * and copies seven fields into shared preferences under the same keys getUserInfo writes. A
     * failure message is shown as a toast.
     */
    private void new_model_user_info() {
        Map parmas = new HashMap<>();
        parmas.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(parmas);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.new_model_user_info.getUrl(), parmas, new HttpCallBack(GsonNewModelUserInfo.class) {
            @Override
            public void onFail(String s) {
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                NewModelUserInfo user = ((GsonNewModelUserInfo) o).getUser();
                SharedPreferencesUtil.saveData(mContext, "model2UserPhoto", user.getUserHeadPic());
                SharedPreferencesUtil.saveData(mContext, "zhiZhaoStatus", user.getUserBusinessLicenseAuditStatus());
                SharedPreferencesUtil.saveData(mContext, "shiMingStatus", user.getUserRealAuthStatus());
                SharedPreferencesUtil.saveData(mContext, "dealerStatus", user.getUserDealerApplyStatus());
                SharedPreferencesUtil.saveData(mContext, "youHuiUserName", user.getUserName());
                SharedPreferencesUtil.saveData(mContext, "userRole", user.getUserSecondPhaseRole());
                SharedPreferencesUtil.saveData(mContext, "yanQiCiShu", user.getUserPostponeNumber());
            }
        });
    }

    /**
     * Sends the same request as new_model_user_info. On success it also writes the second-phase
     * role, as a string, into the cached JmmConfig user, then stores the same seven preference
     * values, including the userRole that showpopu reads.
     */
    private void getUserInfo() {
        Map parmas = new HashMap<>();
        parmas.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(parmas);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.new_model_user_info.getUrl(), parmas, new HttpCallBack(GsonNewModelUserInfo.class) {
            @Override
            public void onFail(String s) {
                Toast.makeText(NewMainActivity.this, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                NewModelUserInfo user = ((GsonNewModelUserInfo) o).getUser();
                // The cached user is read, its role is updated, and the user is passed back to
                // JmmConfig.setUser.
                User.ResultBean.UserBean userBean = JmmConfig.getUser();
                userBean.setSecondPhaseRole(user.getUserSecondPhaseRole() + "");
                JmmConfig.setUser(userBean);
                SharedPreferencesUtil.saveData(mContext, "model2UserPhoto", user.getUserHeadPic());
                SharedPreferencesUtil.saveData(mContext, "zhiZhaoStatus", user.getUserBusinessLicenseAuditStatus());
                SharedPreferencesUtil.saveData(mContext, "shiMingStatus", user.getUserRealAuthStatus());
                SharedPreferencesUtil.saveData(mContext, "dealerStatus", user.getUserDealerApplyStatus());
                SharedPreferencesUtil.saveData(mContext, "youHuiUserName", user.getUserName());
                SharedPreferencesUtil.saveData(mContext, "userRole", user.getUserSecondPhaseRole());
                SharedPreferencesUtil.saveData(mContext, "yanQiCiShu", user.getUserPostponeNumber());
            }
        });
    }

    /**
     * Opens the activity without a showMyPage extra, so findViews reads false and starts on the
     * home page.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, NewMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * With showMyPage true, findViews starts through getBut(2), which shows the my page unless the
     * LSsecondPhaseRole check opens ApplyYouHuiActivity instead.
     */
    public static void startThisActivity(Context context, boolean showMyPage) {
        Intent intent = new Intent(context, NewMainActivity.class);
        intent.putExtra("showMyPage", showMyPage);
        context.startActivity(intent);
    }

}
