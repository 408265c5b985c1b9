/*
 * Sets up the whole app when the process starts and holds the shared database access. onCreate
 * stores the static app reference, starts the X5 web core, copies a bundled database once, and
 * starts NIMClient, with its UI kit only in the main process. It then starts push, analytics,
 * sharing, customer-service, routing and image libraries. It opens the greenDAO database, keeps
 * its DaoSession and caches DAOs for the getters, some at once and some on first request. A
 * background thread builds the province, city and area tree and stores it as JSON. Last, the app
 * installs itself as the uncaught-exception handler, which ends the process.
 */
package com.lorravik.jmm.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.SharedPreferencesUtil;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.event.preference.Preferences;
import com.lorravik.jmm.greendao.greendao.AreaInfoDao;
import com.lorravik.jmm.greendao.greendao.AudioPlayRecordDao;
import com.lorravik.jmm.greendao.greendao.CityInfoDao;
import com.lorravik.jmm.greendao.greendao.DaoMaster;
import com.lorravik.jmm.greendao.greendao.DaoSession;
import com.lorravik.jmm.greendao.greendao.GoodsDao;
import com.lorravik.jmm.greendao.greendao.JmmAudioDownloadDao;
import com.lorravik.jmm.greendao.greendao.JmmCoursewareDownloadDao;
import com.lorravik.jmm.greendao.greendao.JmmVideoDownloadDao;
import com.lorravik.jmm.greendao.greendao.MallGoodsDao;
import com.lorravik.jmm.greendao.greendao.NewShoppingCartDao;
import com.lorravik.jmm.greendao.greendao.ProviceInfoDao;
import com.lorravik.jmm.greendao.greendao.StreetInfoDao;
import com.lorravik.jmm.utils.DBUtils;
import com.lorravik.jmm.utils.GlideImageLoader;
import com.lorravik.jmm.utils.language.LanguageUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.chatroom.viewholder.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.utils.httpinterface.InsNovate;
import com.jalnolia.chatroom.ChatRoomSessionHelper;
import com.jalnolia.chatroom.DemoCache;

import imageloader.libin.com.images.loader.ImageLoader;
import org.greenrobot.greendao.database.Database;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class App extends BaseApplication implements Thread.UncaughtExceptionHandler {
    /**
     * Set at the start of onCreate; getApplication returns null before that runs.
     */
    private static App app;
    private GoodsDao goodsDao;
    private MallGoodsDao mallGoodsDao;
    private JmmVideoDownloadDao jmmVideoDownloadDao;
    private JmmCoursewareDownloadDao jmmCoursewareDownloadDao;
    private JmmAudioDownloadDao jmmAudioDownloadDao;
    private AudioPlayRecordDao audioPlayRecordDao;
    private ProviceInfoDao proviceInfoDao;
    private NewShoppingCartDao newShoppingCartDao;
    private CityInfoDao cityInfoDao;
    private AreaInfoDao areaInfoDao;
    private StreetInfoDao streetInfoDao;
    private DaoSession daoSession;
    private String TAG = "App";
    public static boolean isDevelopment;

    /**
     * 微信 APP ID
     */
    public static final String WXID = "YOUR_WX_APP_ID";

    /**
     * 微信key
     */
    public static final String WXSecret = "YOUR_WX_APP_SECRET";
    public static String curAudioId = "";//当前播放音频Id
    public static boolean x5InitSuccess = false;

    public static App getApplication() {
        return app;
    }

    // 获得当前进程的名字
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that getApplication works in putListDao and in any code
        // reached from the setup below.
        app = this;
        QbSdk.setDownloadWithoutWifi(true);
        // The result arrives later through the callback below, which records it in x5InitSuccess;
        // until then that flag reads false.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.i(TAG, "onViewInitFinished: " + b);
                x5InitSuccess = b;
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
        // The flag is saved only after a successful copy, so a copy that throws is retried on
        // later launches.
        if (!(boolean) SharedPreferencesUtil.getData(App.this, "isDatabase_1.0.3", false)) {
            try {
                // The copy runs before the OpenHelper below opens a database of the same name.
                DBUtils.copyDbFile(this, "jmm_1.db", DBUtils.APK_DB_PATH + "jmm_1.db");
                SharedPreferencesUtil.saveData(App.this, "isDatabase_1.0.3", true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DemoCache.setContext(this);
        com.netease.live.DemoCache.setContext(this);
        // getLoginInfo yields null when no account or token is saved, so NIMClient then starts
        // without login credentials.
        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            // 注册自定义消息附件解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            // 初始化UIKit模块
            initUIKit();
            NIMInitManager.getInstance().init(true);
        }
        ImageLoader.init(this);
        RangerEvent.init();
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);//设置友盟日志
        // When the schema version rises, missing tables are created and stored rows are kept.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "jmm_1.db") {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        // Opening the writable database runs the helper's create or upgrade step, so every table
        // exists before a DAO is taken from the session.
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();//触发创建greendao以及表
        // Eight DAOs are cached here; the city, area and street DAOs are taken from the session
        // lazily in their getters.
        goodsDao = daoSession.getGoodsDao();
        mallGoodsDao = daoSession.getMallGoodsDao();
        jmmVideoDownloadDao = daoSession.getJmmVideoDownloadDao();
        jmmCoursewareDownloadDao = daoSession.getJmmCoursewareDownloadDao();
        jmmAudioDownloadDao = daoSession.getJmmAudioDownloadDao();
        audioPlayRecordDao = daoSession.getAudioPlayRecordDao();
        proviceInfoDao = daoSession.getProviceInfoDao();
        newShoppingCartDao = daoSession.getNewShoppingCartDao();

        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);

        //微信分享
        PlatformConfig.setWeixin(WXID, WXSecret);
        // From API 24 on, installs a VM policy built with no checks enabled, replacing any VM
        // policy set before.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        //七鱼客户服务
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options(), new GlideImageLoader(this));

        InsNovate.init(this);
        //路由初始化
        ARouter.init(this);

        // Must start after daoSession is set above, since putListDao reads the DAOs through
        // getApplication.
        new Thread(new Runnable() {// 不在主线程里面查询数据库
            @Override
            public void run() {
                putListDao();
            }
        }).start();
        //捕获异常信息
        Thread.setDefaultUncaughtExceptionHandler(this);
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build());
    }

    /**
     * When no language is saved, derives one from the device locale: zh with country CN gives ch,
     * other zh locales give tw, anything else gives en; for example zh_TW stores tw and fr_FR
     * stores en.
     */
    private void isLanguage() {
        String mLang = JmmConfig.getString("language", "");
        if (StringUtil.isBlank(mLang)) {
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (language.endsWith("zh"))
                if (locale.getCountry().equals("CN")) {
                    JmmConfig.putString("language", "ch");
                } else {
                    JmmConfig.putString("language", "tw");
                }
            else {
                JmmConfig.putString("language", "en");
            }
            Log.e("MainActivity", "is---------------->" + locale.getLanguage() + "<-------->" + locale.getCountry());
        }
        if (Build.VERSION.SDK_INT < 24) {
            LanguageUtil.changeAppLanguage(this, mLang);
        }
    }

    /**
     * Returns credentials only when both account and token are non-empty; the account is cached
     * lowercased in DemoCache while LoginInfo keeps its original case.
     */
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());

            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());
        // 会话窗口的定制
        ChatRoomSessionHelper.init();
    }

    /**
     * Builds a province, city and area tree with one query for all provinces, one city query per
     * province and one area query per city; 34 provinces with 10 cities each cost 1 + 34 + 340
     * queries. Streets are not loaded. The full tree is serialized with Gson under ProviceInfoList
     * in JmmConfig and also returned; onCreate runs it on a worker thread.
     */
    public List<ProviceInfo> putListDao() {
        List<ProviceInfo> proviceInfos = getApplication().getProviceInfoDao().queryBuilder().list();
        for (ProviceInfo proviceInfo : proviceInfos) {
            List<CityInfo> cityInfos = getApplication().getCityInfoDao().queryBuilder().where(CityInfoDao.Properties.ProvinceId.eq(proviceInfo.getProvice_id())).list();
            for (CityInfo cityInfo : cityInfos) {
                cityInfo.setAreaInfoList(getApplication().getAreaInfoDao().queryBuilder().where(AreaInfoDao.Properties.CityId.eq(cityInfo.getCityId())).list());
            }
            proviceInfo.setCityInfoList(cityInfos);
        }
        JmmConfig.putString("ProviceInfoList", new Gson().toJson(proviceInfos));
        return proviceInfos;
    }

    //七鱼配置
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationSmallIconId = R.drawable.ic_launcher;
        options.statusBarNotificationConfig.notificationEntrance = MainActivity.class; //点击通知后打开的页面
        options.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String url) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        };
        return options;
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/" + "app";

        return options;
    }

    public GoodsDao getGoodsDao() {
        return goodsDao;
    }

    public MallGoodsDao getMallGoodsDao() {
        return mallGoodsDao;
    }

    public JmmVideoDownloadDao getJmmVideoDownloadDao() {
        return jmmVideoDownloadDao;
    }

    public JmmCoursewareDownloadDao getJmmCoursewareDownloadDao() {
        return jmmCoursewareDownloadDao;
    }

    public JmmAudioDownloadDao getJmmAudioDownloadDao() {
        return jmmAudioDownloadDao;
    }

    /**
     * Same lookup as getCurProcessName but for any pid, using this application's ActivityManager;
     * returns null when no running process has that pid.
     */
    private String getAppName(int pID) {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            try {
                if (info.pid == pID) {
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public AudioPlayRecordDao getAudioPlayRecordDao() {
        return audioPlayRecordDao;
    }

    public ProviceInfoDao getProviceInfoDao() {
        return proviceInfoDao;
    }

    public NewShoppingCartDao getNewShoppingCartDao() {
        return newShoppingCartDao;
    }

    /**
     * Fetched from daoSession on first call and then cached; daoSession is set in onCreate, so
     * this must not be called before it.
     */
    public CityInfoDao getCityInfoDao() {
        if (cityInfoDao == null) {
            cityInfoDao = daoSession.getCityInfoDao();
        }
        return cityInfoDao;
    }

    public AreaInfoDao getAreaInfoDao() {
        if (areaInfoDao == null) {
            areaInfoDao = daoSession.getAreaInfoDao();
        }
        return areaInfoDao;
    }

    public StreetInfoDao getStreetInfoDao() {
        if (streetInfoDao == null) {
            streetInfoDao = daoSession.getStreetInfoDao();
        }
        return streetInfoDao;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Logs the throwable, then kills this process and calls System.exit(1), so nothing keeps
     * running after an uncaught exception.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        Log.e("app_exception", String.valueOf(e.getMessage()), e);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
