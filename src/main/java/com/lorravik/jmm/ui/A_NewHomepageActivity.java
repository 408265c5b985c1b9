/*
 * Drives a home screen that shows a banner carousel, up to four commodity tiles and several entry
 * tiles, and sends each tap to the matching screen. onCreate wires the views, then starts a
 * one-shot location request and fires the user-detail, banner and commodity-list requests. A
 * successful fix is reverse-geocoded, and isCountry turns the country and province into
 * openCityId, after which the commodity list is fetched again for that region. The version check
 * runs only once the user-agreement flag is stored, either right away or after the user agrees in
 * the first-run dialog. Taps are gated by network state, login state and the mSecondBan flag,
 * which userDetail fills in asynchronously and onResume refreshes.
 */
package com.lorravik.jmm.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.toolsfinal.StringUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.PromptDialog2;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.home.activity.SettingActivity;
import com.lorravik.jmm.ui.home.bean.New2HomeBanner;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.login.UserAgreementActivity;
import com.lorravik.jmm.ui.login.bean.Version;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.HomeActivityListActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.SeckillActivity;
import com.lorravik.jmm.ui.newApp.home.mode.IndexCommodityList;
import com.lorravik.jmm.ui.newApp.my.activity.NewCommodityDetailsActivity;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.widget.UserAgreementDialog;
import com.stx.xhb.xbanner.XBanner;
import com.utils.NetworkUtil;
import com.utils.threedBanner.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, so every tappable view is dispatched through the single switch
 * in onClick by view id.
 */
public class A_NewHomepageActivity extends Activity implements View.OnClickListener {
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage8;
    private ImageView mImage3;
    private ImageView mImage4;
    private ImageView mImage5;
    private ImageView mImage6;
    private ImageView mSetting;
    private ImageView mImage7;
    private TextView mTv2;
    private TextView mTv1;
    private BannerViewPager bannerViewPager;
    /**
     * Stays null until userDetail's response arrives. In onClick, "1" shows the blocking popup
     * instead of navigating, another non-blank value lets navigation proceed, and a blank value
     * makes a logged-in tap on a gated tile do nothing.
     */
    private String mSecondBan;
    private XBanner banner;
    /**
     * Holds the last banner list from getBannerData; setBanner reads from its own parameter, which
     * is this same list.
     */
    private List<New2HomeBanner.ResultBean.BannerListBean> mBannerList;
    /**
     * Reused across banner loads; setBanner clears it first so repeated responses do not append
     * duplicates.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Replaced by each commodity-list response. Index 0..3 backs tiles image3..image6, and onClick
     * reads the index of the tapped tile.
     */
    private List<IndexCommodityList.ResultBean> mBeans;
    /**
     * Sent as the region parameter of the commodity-list request; isCountry overwrites it after
     * reverse geocoding.
     */
    private String openCityId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a__new_homepage);
        initView();
    }

    private boolean aBoolean = true;
    private void initView() {
        StatusBarUtil.fullScreen(this);
        mSetting = findViewById(R.id.setting);
        banner = findViewById(R.id.xbanner);
        mTv1 = findViewById(R.id.tv_1);
        mImage1 = findViewById(R.id.image1);
        mImage2 = findViewById(R.id.image2);
        mTv2 = findViewById(R.id.tv_2);
        mImage3 = findViewById(R.id.image3);
        mImage4 = findViewById(R.id.image4);
        mImage5 = findViewById(R.id.image5);
        mImage6 = findViewById(R.id.image6);
        mImage7 = findViewById(R.id.image7);
        mImage8 = findViewById(R.id.image8);
        mSetting.setOnClickListener(this);
        mImage1.setOnClickListener(this);
        mImage2.setOnClickListener(this);
        mImage3.setOnClickListener(this);
        mImage4.setOnClickListener(this);
        mImage5.setOnClickListener(this);
        mImage6.setOnClickListener(this);
        mImage7.setOnClickListener(this);
        mImage8.setOnClickListener(this);
        // The commodity tiles start unclickable so a tap cannot read mBeans before any list has
        // loaded; onNext enables only the slots it fills.
        mImage3.setClickable(false);
        mImage4.setClickable(false);
        mImage5.setClickable(false);
        mImage6.setClickable(false);
        // initdata creates geocoderSearch, which the location listener needs when a fix arrives
        // and it starts a reverse-geocode query.
        initLocation();
        initdata();
        initListener();

        // A blank "UserAgreement" preference means the user has not agreed yet, so the dialog is
        // shown; otherwise the version check runs at once.
        if (StringUtil.isBlank(JmmConfig.getString("UserAgreement",""))){
            UserAgreementDialog userAgreementDialog = new UserAgreementDialog(this, new UserAgreementDialog.OnDialogClickListener() {
                @Override
                public void clickListener(String str, int liste) {
                    // liste 0 exits the whole app; liste 1 stores "1", which skips the dialog on
                    // later launches, and then runs the version check.
                    if (liste == 0) {
                        AppManager.getAppManager().AppExit(A_NewHomepageActivity.this); //退出程序
                    } else if (liste == 1) {
                        //同意协议
                        JmmConfig.putString("UserAgreement","1");
                        checkVersion();
                    }
                }

                @Override
                public void clickAgreementListener() {
                    Intent intent = new Intent(A_NewHomepageActivity.this, UserAgreementActivity.class);
                    // The timestamp goes into both the query string and the signed text. The sign
                    // is the MD5 of "timestamp=…&type=0" followed by a fixed suffix, so the pair
                    // order differs from the order in the URL.
                    String timestamp = "" + StringUtil.getTimeStame();
                    intent.putExtra("url", NovateUtils.Url+"h5/agreement?type=0&timestamp="+timestamp+"&sign="+Md5Util.strToMd5("timestamp="+timestamp+"&type=0" +
                            "YOUR_SIGN_SECRET"));
                    intent.putExtra("name", "用户协议");
                    startActivity(intent);

                }


            });
            userAgreementDialog.showDialog();
            // Back press and outside taps are disabled so the user has to choose agree or exit.
            userAgreementDialog.setCancelable(false);
            userAgreementDialog.setCanceledOnTouchOutside(false);
        }else {
            checkVersion();
        }

    }

    /**
     * Reports the platform and a hard-coded version string to the upgrade endpoint. The server's
     * reply decides whether a dialog appears and which kind.
     */
    private void checkVersion() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("platform", "android");
        map.put("versionCode", "2.6.1");
        NovateUtils.getInstance().Post(this, Url.upgrade.getUrl(), map, new NovateUtils.setRequestReturn<Version>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(A_NewHomepageActivity.this, e.getMessage());
            }

            @Override
            public void onNext(final Version version) {
                if (version != null) {
                    // Only code "0" is handled as success; any other code shows the server message
                    // as a toast.
                    if (version.getCode().equals("0")) {
                        Version.ResultBean.VersionBean versionBean = version.getResult().getVersion();
                        if (versionBean != null) {
                            // isTips "0" shows nothing. Otherwise isForce "0" picks PromptDialog
                            // and any other isForce picks PromptDialogNoCancle; for example,
                            // isTips "1" with isForce "1" gives the dialog without a cancel
                            // button.
                            if (!"0".equals(versionBean.getIsTips())) { //需要提示时弹出升级窗口
                                if ("0".equals(versionBean.getIsForce())) {
                                    PromptDialog promptDialog = new PromptDialog(A_NewHomepageActivity.this, "版本升级", new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String str, int liste) {
                                            if (liste == 1) {
                                                // A non-empty URL is opened with an ACTION_VIEW
                                                // intent and this screen finishes; an empty URL only
                                                // shows a toast and the dialog's result is otherwise
                                                // ignored.
                                                if (!StringUtils.isEmpty(versionBean.getUrl())) {
                                                    Intent intent = new Intent();        //系统浏览器来打开该网址
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri uri = Uri.parse(versionBean.getUrl());
                                                    intent.setData(uri);
                                                    startActivity(intent);
                                                    finish();
                                                } else
                                                    ToastUtils.Toast(A_NewHomepageActivity.this, "更新地址为空");

                                            }
                                        }
                                    });
                                    promptDialog.setTextSureBtn("去升级");
                                    promptDialog.setTitleText("版本升级");
                                    promptDialog.seContent(versionBean.getVersionContent());
                                    promptDialog.showDialog();
                                } else {
                                    // Same confirm handling as the PromptDialog branch; only the
                                    // dialog class differs.
                                    PromptDialogNoCancle promptDialog = new PromptDialogNoCancle(A_NewHomepageActivity.this, "版本升级", new PromptDialogNoCancle.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String str, int liste) {
                                            if (liste == 1) {
                                                if (!StringUtils.isEmpty(versionBean.getUrl())) {
                                                    Intent intent = new Intent();        //系统浏览器来打开该网址
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri uri = Uri.parse(versionBean.getUrl());
                                                    intent.setData(uri);
                                                    startActivity(intent);
                                                    finish();
                                                } else
                                                    ToastUtils.Toast(A_NewHomepageActivity.this, "更新地址为空");
                                            }
                                        }
                                    });
                                    promptDialog.setTextSureBtn("去升级");
                                    promptDialog.setTitleText("版本升级");
                                    promptDialog.seContent(versionBean.getVersionContent());
                                    promptDialog.showDialog();
                                }
                            }
                        }
                    } else {
                        ToastUtils.Toast(A_NewHomepageActivity.this, version.getMsg());
                    }
                }
            }
        });
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Configures the client first, so startLocation can later be called from either this method or
     * the permission callback.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        try {
            List<String> strings = getPermissionList(this);
            // With any permission missing the method returns here, and location starts only from
            // onRequestPermissionsResult. On pre-M devices it returns without requesting anything
            // or starting location.
            if (strings.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 10086 is the request code that onRequestPermissionsResult checks before
                    // starting location.
                    requestPermissions(strings.toArray(new String[strings.size()]), 10086);
                }
                return;
            }
        } catch (Exception e) {
        }
        startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts as soon as this request completes; grantResults is not inspected, so the
        // client runs whatever the user chose.
        if (requestCode == 10086) {
            startLocation();
        }
    }

    /**
     * The null check covers calls after onDestroy, which sets locationClient to null. The option
     * is applied again before each start.
     */
    private void startLocation() {
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Collects each permission from the fixed list that is not yet granted, in check order, which
     * is also the order of the request array. An empty result means everything is granted and
     * initLocation starts location directly.
     */
    public List<String> getPermissionList(Activity activity) {
        List<String> strings = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            strings.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            strings.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            strings.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            strings.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            strings.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            strings.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            strings.add(Manifest.permission.INTERNET);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            strings.add(Manifest.permission.CHANGE_WIFI_STATE);
        }
        return strings;
    }

    /**
     * Builds high-accuracy, single-fix options with address data requested, a 30000 ms network
     * timeout and caching disabled.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式：高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is a static setter, so it applies to the location option class as a
        // whole rather than to mOption alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //设置是否使用缓存定位
        return mOption;
    }

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");

                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");

                    // Queries within a 200-unit radius using the "gps" coordinate type. The result
                    // arrives asynchronously in the listener registered in initdata.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, "gps");
                    //异步获取逆地理编码结果
                    geocoderSearch.getFromLocationAsyn(query);
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }

                // The quality report is appended for both success and failure, since both branches
                // leave location non-null.
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" :
                        "关闭").append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append
                        ("\n");
                sb.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                RLog.e("NewMainActivity", sb.toString());
            } else {
                RLog.e("NewMainActivity", "定位失败，loc is null");
            }
        }
    };
    /**
     * Created in initdata and used by the location listener to reverse-geocode each successful
     * fix.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * userDetail runs first, then the geocoder is set up, then banner and commodity requests go
     * out with the default openCityId.
     */
    private void initdata() {
        userDetail();
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only rCode 1000 is treated as success, and the result must also carry a non-null
                // formatted address before any region is applied.
                if (rCode == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("逆地理编码成功").append("\n")
                                .append("国家信息          : " + regeocodeResult.getRegeocodeAddress().getCountry() + "\n")//国家信息
                                .append("省信息          : " + regeocodeResult.getRegeocodeAddress().getProvince() + "\n")//省
                                .append("城市信息          : " + regeocodeResult.getRegeocodeAddress().getCity() + "\n")//市
                                .append("城区信息          : " + regeocodeResult.getRegeocodeAddress().getDistrict() + "\n")//区
                                .append("详细地址: " + regeocodeResult.getRegeocodeAddress().getFormatAddress() + "\n");
                        // isCountry has to run before getindexCommodityList so that the second
                        // list request carries the region derived from this address.
                        isCountry(regeocodeResult.getRegeocodeAddress().getCountry(),regeocodeResult.getRegeocodeAddress().getProvince());
                        getindexCommodityList();
                        RLog.e("NewMainActivity", sb.toString());

                    } else {
                        RLog.e("NewMainActivity", "逆地理编码失败");
                    }
                } else {
                    RLog.e("NewMainActivity", "逆地理编码失败——————Code=" + rCode);
                }
            }

            // Forward geocoding is never requested, so this callback has no work.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        //Banner
        getBannerData();
        //首页商品列表
        getindexCommodityList();
    }

    /**
     * Maps the reverse-geocoded names to a region id. For example ("中国", "台湾省") gives "3", ("中国",
     * "香港特别行政区") gives "2", ("马来西亚", anything) gives "4", and any other country, or a mainland
     * province, gives "1".
     */
    private void isCountry(String country, String province) {
        if (country.equals("中国")){
            if (province.contains("香港")){
                openCityId = "2";
            }else if (province.contains("台湾")) {
                openCityId = "3";
            }else {
                openCityId = "1";
            }
        }else if (country.equals("马来西亚")){
            openCityId = "4";
        }else {
            openCityId = "1";
        }
        RLog.e("NewMainActivity", "openCityId=" + openCityId);
    }

    /**
     * Called twice per launch path: from initdata with the default id, and from the
     * reverse-geocode callback with the derived id.
     */
    private void getindexCommodityList() {
        HashMap<String, Object> map = new HashMap<>();
        // openCityId is read when the request is built. When initdata runs it still holds its
        // default "1", and a later reverse-geocode result requests the list again.
        map.put("openCityId", openCityId);
        NovateUtils
                .getInstance()
                .Post2(this, Url.indexCommodityList.getUrl(), map, new NovateUtils.setRequestReturn<IndexCommodityList>() {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(A_NewHomepageActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(IndexCommodityList model) {
                        // The result size picks one layout branch; the slots are filled in order
                        // image3, image4, image5, image6.
                        mBeans = model.getResult();
                        // With one item, image3 shows it, image4 shows the placeholder and the
                        // rest are hidden. Only image3 stays clickable, so a tap cannot index past
                        // mBeans.
                        if (model.getResult().size() == 1) {
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(0).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait,5, mImage3);
                            mImage4.setImageDrawable(getResources().getDrawable(R.drawable.main_wait));
                            mImage5.setVisibility(View.INVISIBLE);
                            mImage6.setVisibility(View.INVISIBLE);
                            mImage3.setClickable(true);
                            mImage4.setClickable(false);
                            mImage5.setClickable(false);
                            mImage6.setClickable(false);
                        } else if (model.getResult().size() == 2) {
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(0).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait, 5,mImage3);
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(1).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait, 5,mImage4);
                            mImage5.setImageDrawable(getResources().getDrawable(R.drawable.main_wait));
                            mImage6.setVisibility(View.INVISIBLE);
                            mImage3.setClickable(true);
                            mImage4.setClickable(true);
                            mImage5.setClickable(false);
                            mImage6.setClickable(false);
                        } else if (model.getResult().size() == 3) {
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(0).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait, 5,mImage3);
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(1).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait,5, mImage4);
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(2).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait,5, mImage5);
                            mImage6.setImageDrawable(getResources().getDrawable(R.drawable.main_wait));
                            mImage3.setClickable(true);
                            mImage4.setClickable(true);
                            mImage5.setClickable(true);
                            mImage6.setClickable(false);
                        } else if (model.getResult().size() == 4) {
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(0).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait, 5,mImage3);
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(1).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait, 5,mImage4);
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(2).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait, 5,mImage5);
                            ImageLoaderUtils.loadRectRoundCorner(A_NewHomepageActivity.this, model.getResult().get(3).getCommodityUrl(), R.drawable.main_wait, R.drawable.main_wait, 5,mImage6);
                            mImage3.setClickable(true);
                            mImage4.setClickable(true);
                            mImage5.setClickable(true);
                            mImage6.setClickable(true);
                        }else if (model.getResult().size() == 0){
                            mImage3.setImageDrawable(getResources().getDrawable(R.drawable.main_wait));
                            mImage4.setVisibility(View.INVISIBLE);
                            mImage5.setVisibility(View.INVISIBLE);
                            mImage6.setVisibility(View.INVISIBLE);
                            mImage3.setClickable(false);
                            mImage4.setClickable(false);
                            mImage5.setClickable(false);
                            mImage6.setClickable(false);
                        }

                    }


                });
    }

    /**
     * Empty hook called at the end of initView.
     */
    private void initListener() {

    }

    /**
     * Every tap is dropped with a toast while offline, including settings and the old-template
     * entry.
     */
    @Override
    public void onClick(View view) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtils.Toast(this, "请检查网络");
            return;
        }
        switch (view.getId()) {
            case R.id.setting:
                ActivityUtils.switchTo(A_NewHomepageActivity.this, SettingActivity.class);
                break;
            //特惠活动
            case R.id.image1:
                // image1 and image2 send logged-out users to login. Logged-in users pass only once
                // mSecondBan is non-blank, and "1" shows the popup instead.
                if (JmmConfig.isLogin()) {
                    if (!StringUtil.isBlank(mSecondBan)) {
                        if (mSecondBan.equals("1")) {
                            showPopu();
                        } else {
                            HomeActivityListActivity.startThisActivity(this, "","惊喜活动");
                        }
                    }
                }else {
                    //未登录
                    ActivityUtils.switchTo(this, LoginActivity.class);
                }
                break;
            //限时秒杀
            case R.id.image2:
                if (JmmConfig.isLogin()) {
                    if (!StringUtil.isBlank(mSecondBan)) {
                        if (mSecondBan.equals("1")) {
                            showPopu();
                        } else {
                            SeckillActivity.startActivity(this);
                        }
                    }
                }else {
                    //未登录
                    ActivityUtils.switchTo(this, LoginActivity.class);
                }
                break;
            //商品....
            case R.id.image3:
                // Logged-out users open the detail page directly. Logged-in users get the same
                // mSecondBan gating as image1. The mBeans index matches the tile (image3 is 0
                // through image6 is 3).
                if (JmmConfig.isLogin()){
                    if (!StringUtil.isBlank(mSecondBan)) {
                        if (mSecondBan.equals("1")) {
                            showPopu();
                        } else {
                            //商品详情
                            NewCommodityDetailsActivity.startThisActivity(this, ""+mBeans.get(0).getCommodityId());
                        }
                    }
                }else {
                    NewCommodityDetailsActivity.startThisActivity(this, ""+mBeans.get(0).getCommodityId());
                }
                break;
            case R.id.image4:
                if (JmmConfig.isLogin()){
                    if (!StringUtil.isBlank(mSecondBan)) {
                        if (mSecondBan.equals("1")) {
                            showPopu();
                        } else {
                            //商品详情
                            NewCommodityDetailsActivity.startThisActivity(this, ""+mBeans.get(1).getCommodityId());
                        }
                    }
                }else {
                    NewCommodityDetailsActivity.startThisActivity(this, ""+mBeans.get(1).getCommodityId());
                }
                break;
            case R.id.image5:
                if (JmmConfig.isLogin()){
                    if (!StringUtil.isBlank(mSecondBan)) {
                        if (mSecondBan.equals("1")) {
                            showPopu();
                        } else {
                            //商品详情
                            NewCommodityDetailsActivity.startThisActivity(this, ""+mBeans.get(2).getCommodityId());
                        }
                    }
                }else {
                    NewCommodityDetailsActivity.startThisActivity(this, ""+mBeans.get(2).getCommodityId());
                }
                break;
            case R.id.image6:
                if (JmmConfig.isLogin()){
                    if (!StringUtil.isBlank(mSecondBan)) {
                        if (mSecondBan.equals("1")) {
                            showPopu();
                        } else {
                            //商品详情
                            NewCommodityDetailsActivity.startThisActivity(this, ""+mBeans.get(3).getCommodityId());
                        }
                    }
                }else {
                    NewCommodityDetailsActivity.startThisActivity(this, ""+mBeans.get(3).getCommodityId());
                }
                break;
            //闪购
            case R.id.image7:
                // Same gating as the commodity tiles, but the target is NewMainActivity.
                if (JmmConfig.isLogin()){
                    if (!StringUtil.isBlank(mSecondBan)) {
                        if (mSecondBan.equals("1")) {
                            showPopu();
                        } else {
                            NewMainActivity.startThisActivity(this);
                        }
                    }
                }else {
                    NewMainActivity.startThisActivity(this);
                }

                break;
            //进入老模版
            case R.id.image8:
                // Sets the shared login flag, opens MainActivity and stores "entrancels" as "1";
                // onResume writes "2" again when this screen comes back.
                NotifyCenter.isLogin = true;
                startActivity(new Intent(A_NewHomepageActivity.this, MainActivity.class));
                JmmConfig.putString("entrancels","1");
                break;
        }
    }

    /**
     * Skipped when logged out, which leaves mSecondBan as it was. Errors are ignored silently. It
     * runs from initdata and from every onResume, so it is requested twice on first launch.
     */
    private void userDetail() {
        if (!JmmConfig.isLogin()){
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(this, Url.userDetail.getUrl(), map, new NovateUtils.setRequestReturn<User>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {

            }

            @Override
            public void onNext(User homeBean) {
                if (homeBean != null) {
                    // Per the inline note, "0" means normal and "1" means banned; onClick checks
                    // this value before navigating.
                    mSecondBan = homeBean.getResult().getUser().getSecondBan();//0正常，1禁止

                }
            }
        });
    }

    /**
     * Shows a message-only dialog with the cancel button hidden. Back press and outside taps are
     * disabled, and the click listener does nothing.
     */
    private void showPopu() {
        PromptDialog2 promptDialog = new PromptDialog2(this, "您已取消魅力事业部资格", new PromptDialog2.OnDialogClickListener() {
            @Override
            public void clickListener(String str, int liste) {

            }
        });
        promptDialog.HiddenCancel();
        promptDialog.showDialog();
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setCancelable(false);
    }

    //banner
    private void getBannerData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type","1");
        NovateUtils.getInstance().Post2(this, Url.selectBannerList.getUrl(), map, new NovateUtils.setRequestReturn<New2HomeBanner>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(A_NewHomepageActivity.this, e.getMessage());
            }

            @Override
            public void onNext(New2HomeBanner homeBean) {
                if (homeBean != null) {
                    if (homeBean.getCode().equals("0")) {
                            mBannerList = homeBean.getResult().getBannerList();
                            setBanner(mBannerList);
                    } else {
                        ToastUtils.Toast(A_NewHomepageActivity.this, homeBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * pics is rebuilt in list order, so the position passed to the click listener indexes
     * bannerList directly.
     */
    private void setBanner(final List<New2HomeBanner.ResultBean.BannerListBean> bannerList) {
        pics.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            String str = bannerList.get(i).getPicUrl();
            pics.add(str);
        }
        // Each page inflates R.layout.image, and the adapter below loads the URL into that
        // layout's RoundedImageView with Glide.
        banner.setBannerData(R.layout.image, pics);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                RoundedImageView imageView = view.findViewById(R.id.imageView);
                // 通过 Glide 加载网络图片
                Glide.with(A_NewHomepageActivity.this).load(model).into(imageView);
            }
        });
        //设置XBanner页面切换时长
        banner.setPageChangeDuration(3000);
        // Autoplay starts after the data, loader and duration are set, so the first page change
        // uses them.
        banner.startAutoPlay();
        //点击事件
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // bannerType 0 opens PhotoActivity with the picture URL; any other type opens
                // NewJZDActivity with both the picture URL and the video path.
                if (bannerList != null) {
                    String str = "";
                    if (bannerList.get(position).getBannerType() == 0) {
                        str = bannerList.get(position).getPicUrl();
                        Intent intent = new Intent(A_NewHomepageActivity.this, PhotoActivity.class);
                        intent.putExtra("url", str);
                        A_NewHomepageActivity.this.startActivity(intent);
                    }else {
                        Intent intent = new Intent(A_NewHomepageActivity.this, NewJZDActivity.class);
                        intent.putExtra("Picurl", bannerList.get(position).getPicUrl());
                        intent.putExtra("VideoPath", bannerList.get(position).getVideoPath());
                        A_NewHomepageActivity.this.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Forces fontScale back to 1.0 so the system font-size setting does not resize this screen's
     * text. For example, a scale of 1.3 is reset to 1.0 and pushed into the configuration before
     * the resources are returned.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onResume() {
        JmmConfig.putString("entrancels","2");
        userDetail();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
