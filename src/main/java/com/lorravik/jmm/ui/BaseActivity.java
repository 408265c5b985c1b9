/*
 * Base for the app's activities: it fixes the language and font scale of resources, wires shared
 * services, and builds a common screen around each subclass's layout. onCreate registers with
 * EventBus, records the activity in AppManager, creates the Novate client and MyApi, and
 * configures GalleryFinal and the status bar. It then calls initView, findViews and initData in
 * that order, and initView places an optional title bar above the layout named by setLayoutRes.
 * onDestroy removes the activity from AppManager and unregisters it from EventBus, and an event of
 * type 2 shows a blocking notice.
 */
package com.lorravik.jmm.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.GlideImageLoader;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.widget.PromptDialog2;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.MyApi;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.utils.language.LanguageUtil;
import com.tamic.novate.Novate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public MyApi myApi;
    public Novate novate;
    protected CommonTitleView commonTitleView;
    //标题栏分割线
    public View commonDidiver;
    //头部沉浸高度
    public View view_head;
    private LinearLayout rootLayout;

    private boolean isShowTitle = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language saved under "language" before onCreate, so
        // every resource this activity loads uses it.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, JmmConfig.getString("language", "")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens once per instance here and is undone in onDestroy.
        if (!RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().register(this);
        }
        mContext = this;
        RLog.e("Activity", "This is ------->" + getClass().getSimpleName());
        // Added here and removed again in onDestroy through finishActivity.
        AppManager.getAppManager().addActivity(this);
        novate = NovateUtils.getInstance().getNovate(this);
        // novate and myApi exist before initView, so subclasses may use them in findViews and
        // initData.
        myApi = novate.create(MyApi.class);
        initGalleryFinal();
        StatusBarUtil.fullScreen(this);
        StatusBarUtil.changStatusIconCollor(this, true);
        // Read before initView, which decides on the title bar from it; an override runs before
        // the subclass's own onCreate code, so it can rely only on fields set earlier.
        isShowTitle = isShowTitleView();
        // Order matters: initView sets the content view, findViews then looks up the subclass's
        // views inside it, and initData runs last on those views.
        initView();
        findViews();
        initData();
        //输入法弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * 初始化galleryFinal相册框架
     */
    private void initGalleryFinal() {
        //配置主题
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.parseColor("#ffffff"))
                .setTitleBarIconColor(0)
                .setCheckNornalColor(Color.parseColor("#666666"))
                .setCheckSelectedColor(Color.parseColor("#26575c"))
                .setIconBack(R.drawable.ic_common_arrow_left)
                .setIconPreview(0)
                .setTitleBarTextColor(Color.parseColor("#333333"))
                .setFabNornalColor(Color.parseColor("#26575c"))
                .setFabPressedColor(Color.WHITE)
                .setPreviewBg(new ColorDrawable(Color.rgb(0, 0, 0)))
                .setEditPhotoBgTexture(new ColorDrawable(Color.rgb(0, 0, 0)))
                .build();

        //配置功能
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)//开启相机功能
                .setEnableEdit(false)//关闭编辑功能
                .setEnableCrop(false)//关闭裁剪功能
                .setEnablePreview(false)//禁用预览功能
                .build();
        //配置imageloader
        GlideImageLoader imageloader = new GlideImageLoader();
        // Uses the application context so the global gallery config does not hold on to this
        // activity.
        CoreConfig coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, themeConfig)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * 加载布局
     */
    private void initView() {
        setContentView(R.layout.activity_base_layout);
        rootLayout = (LinearLayout) findViewById(R.id.base_root);
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title);
        commonDidiver = findViewById(R.id.common_title_divider);
        view_head = findViewById(R.id.view_head);
        StatusBarUtil.setHeadHighly(mContext, view_head);
        // The divider shows only when both the title and isShowDivider are true; otherwise both
        // keep the visibility set in the layout.
        if (isShowTitle) {
            commonTitleView.setVisibility(View.VISIBLE);
            if (isShowDivider())
                commonDidiver.setVisibility(View.VISIBLE);
            initTitleView();
        }
        int contentResId = setLayoutRes();
        // Inflated with a null parent, so the layout's root params are dropped; MATCH_PARENT in
        // both directions is set explicitly before adding it to base_root.
        View view = LayoutInflater.from(this).inflate(contentResId, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(view);

    }

    /**
     * titleview  默认存在 左边 点击事件是 finish()
     */
    protected void initTitleView() {
        commonTitleView.setOnLiftClick(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 设置加载布局文件
     */
    protected abstract int setLayoutRes();

    /**
     * 设置加载视频布局
     */
    protected void setVido() {
    }

    /**
     * 加载 titleview
     *
     * @return true 显示 titleview
     * 默认不显示
     */
    protected boolean isShowTitleView() {
        return false;
    }

    /**
     * 加载 titleview
     *
     * @return true 显示 down divider
     * 默认显示
     */
    protected boolean isShowDivider() {
        return true;
    }

    /**
     * id转义
     */
    protected abstract void findViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        if (RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.BaseActivity baseActivity) {
        // Only type "2" acts. onEventSethonor runs first so subclasses can update their state,
        // then a notice with its cancel button hidden is shown that neither the back key nor an
        // outside tap can dismiss.
        if (baseActivity.type.equals("2")) {
            onEventSethonor();
            PromptDialog2 promptDialog2 = new PromptDialog2(mContext, "您已取消酵妈妈事业部资格", new PromptDialog2.OnDialogClickListener() {
                @Override
                public void clickListener(String byString, int which) {

                }
            });
            promptDialog2.HiddenCancel();
            promptDialog2.showDialog();
            promptDialog2.setCanceledOnTouchOutside(false);
            promptDialog2.setCancelable(false);
        }
    }

    /**
     * Empty hook for subclasses, called before the type "2" notice is shown.
     */
    public void onEventSethonor() {

    }

    /**
     * 禁止系统字体缩放
     */
    @Override
    public Resources getResources() {
        // Each call resets any system font scale other than 1.0 back to 1.0 and updates the
        // configuration, so text ignores the user's font size; for example, a fontScale of 1.3
        // becomes 1.0 before the resources are returned.
        Resources resources = super.getResources();    //Get the resources from the super method
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {    //Check if the fontScaleSize is not the default.
            android.content.res.Configuration configuration = resources.getConfiguration();    //We need to get a configuration instance
            configuration.fontScale = 1.0f;  //Change the scale back to the default.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());   //Update the configuration
        }
        return resources;
    }
}
