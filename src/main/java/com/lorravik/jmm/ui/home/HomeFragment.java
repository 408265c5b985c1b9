/*
 * Home screen fragment that shows a server-fed banner carousel, a fixed auto-scrolling activity
 * strip and a grid of entry buttons, each routed through onClick. initView binds views and
 * listeners, then calls getBannerData; onRefresh calls it again, and its callback hands the list
 * to setBanner while also keeping it in bannerList for banner taps. Most entries check
 * JmmConfig.isLogin() first and send guests to LoginActivity. The dealer-only entries may call
 * updateInfoDialog or updateInfo, which fetch the user detail from the server, store the user in
 * JmmConfig and then pick a screen or dialog from the certification status. The scan entry goes
 * through a camera permission check before it opens the scanner.
 */
package com.lorravik.jmm.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.PhotoActivity;
import com.lorravik.jmm.ui.home.activity.AuthorizationQueryctivity;
import com.lorravik.jmm.ui.home.activity.BrandCenterActivity;
import com.lorravik.jmm.ui.home.activity.CompanyInformationActivity;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.activity.JoinAgreementActivity;
import com.lorravik.jmm.ui.home.activity.MaterialCenterActivity;
import com.lorravik.jmm.ui.home.activity.NewsCenterActivity;
import com.lorravik.jmm.ui.home.activity.SecurityCheckActivity;
import com.lorravik.jmm.ui.home.adapter.HomeActivityAdapter;
import com.lorravik.jmm.ui.home.bean.GainBanner;
import com.lorravik.jmm.ui.home.bean.TelephoneInfo;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.login.UserAgreementActivity;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.zxing.android.CaptureActivity;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;
import com.utils.threedBanner.BannerViewPager;
import com.utils.viewflow.ViewFlowUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pull-to-refresh container; it is enabled only while the scroll view is at the top, and its
     * spinner is cleared by both banner request callbacks.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private ScrollView scrollView;
    private RelativeLayout titleLayout;//标题

    private BannerViewPager bannerViewPager;//banner轮播
    /**
     * Outer pager given to the banner through setParentViewPager; initView reads it only once, so
     * it must be set before the view is created to reach the banner.
     */
    private ViewPager parentViewPager;

    /**
     * Banner beans from the last non-empty response; tap positions index into this list, so it is
     * kept in step with what the carousel shows.
     */
    private List<GainBanner.ResultBean.BannerListBean> bannerList;
    /**
     * Image paths for the carousel, rebuilt from scratch on every setBanner call.
     */
    private ArrayList<String> pics=new ArrayList<>();
    /**
     * True until the first non-empty banner list has been shown; it makes the full styling chain
     * run once only.
     */
    private boolean firstBanner=true;//首次进入页面


    private ViewFlowUtils activityViewFlow;//活动图

    /**
     * Reused for the web-page entries in onClick; each tap builds a fresh Intent into it before
     * starting the activity.
     */
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Looks up the views, attaches this fragment as the click handler for every entry button,
     * wires refresh and banner taps, starts the activity strip and issues the first banner
     * request.
     */
    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        scrollView = view.findViewById(R.id.scrollView);
        bannerViewPager = view.findViewById(R.id.bannerViewPager);
        titleLayout = view.findViewById(R.id.titleLayout);
        activityViewFlow = view.findViewById(R.id.activityViewFlow);
        view.findViewById(R.id.ppzx).setOnClickListener(this);
        view.findViewById(R.id.xwzx).setOnClickListener(this);
        view.findViewById(R.id.fwcx).setOnClickListener(this);
        view.findViewById(R.id.sqcx).setOnClickListener(this);
        view.findViewById(R.id.gsxx).setOnClickListener(this);
        view.findViewById(R.id.sczx).setOnClickListener(this);
        view.findViewById(R.id.kfzx).setOnClickListener(this);
        view.findViewById(R.id.jrjmm).setOnClickListener(this);
        view.findViewById(R.id.activityMore).setOnClickListener(this);
        view.findViewById(R.id.tzz).setOnClickListener(this);
        view.findViewById(R.id.xsfxly).setOnClickListener(this);
        view.findViewById(R.id.setting).setOnClickListener(this);
        view.findViewById(R.id.scan).setOnClickListener(this);
        view.findViewById(R.id.pinJianHui).setOnClickListener(this);

        // Without this check a downward drag in the middle of the page would start a refresh
        // instead of scrolling; only scrollY 0 enables the swipe.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.mainColor);

        // Passes the outer pager so the banner can coordinate swipes with it; null here if
        // setParentViewPager was not called yet.
        bannerViewPager.setViewPagerParent(parentViewPager);
        //Banner点击
        bannerViewPager.addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position) {
                // Taps that follow too closely are dropped. Otherwise the banner type chooses the
                // target: "0" opens the image path in PhotoActivity, "1" opens the jump address in
                // HomeWebActivity, and "2" sends only the banner id to HomeWebActivity. Any other
                // type does nothing.
                if (!ButtonUtils.isFastDoubleClick()) {
                    if (bannerList != null) {
                        GainBanner.ResultBean.BannerListBean bannerListBean = bannerList.get(position);
                        String type = bannerListBean.getBanner_type();
                        if (type.equals("0")) {
                            Intent intent = new Intent(mContext, PhotoActivity.class);
                            intent.putExtra("url", bannerListBean.getBanner_path());
                            startActivity(intent);
                        } else if (type.equals("1")) {
                            Intent intent = new Intent(mContext, HomeWebActivity.class);
                            intent.putExtra("url", bannerListBean.getBanner_jump_addr());
                            intent.putExtra("title", bannerListBean.getBanner_title());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        } else if (type.equals("2")) {
                            Intent intent = new Intent(mContext, HomeWebActivity.class);
                            intent.putExtra("bannerId", bannerListBean.getBanner_id());
                            intent.putExtra("title", bannerListBean.getBanner_title());
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Local list of drawable ids, separate from the pics field; one entry in it means the
        // strip shows a single image, switched on a 5000 ms timer.
        List<Integer> pics = new ArrayList<>();
        pics.add(R.drawable.new2_entrance);
        HomeActivityAdapter viewPagerAdapter = new HomeActivityAdapter(getContext(), pics);
        activityViewFlow.setAdapter(viewPagerAdapter, pics.size(), 5000);
        activityViewFlow.startAutoFlowTimer();

        // First banner load; later loads come only from onRefresh.
        getBannerData();
    }

    @Override
    public void onClick(View view) {
        // A single guard for every button, so a fast second tap on any entry is ignored before the
        // switch runs.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ppzx://品牌中心
                if (JmmConfig.isLogin()) {
                    ActivityUtils.switchTo((Activity) mContext, BrandCenterActivity.class);
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }

                break;
            case R.id.xwzx://新闻咨询
                if (JmmConfig.isLogin()) {
                    ActivityUtils.switchTo((Activity) mContext, NewsCenterActivity.class);
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }

                break;
            case R.id.fwcx://防伪查询
                ActivityUtils.switchTo((Activity) mContext, SecurityCheckActivity.class);

                break;
            case R.id.sqcx://授权查询
                ActivityUtils.switchTo((Activity) mContext, AuthorizationQueryctivity.class);

                break;
            case R.id.gsxx://企业信息
                ActivityUtils.switchTo((Activity) mContext, CompanyInformationActivity.class);

                break;
            case R.id.sczx://素材中心
                if (JmmConfig.isLogin()) {
                    // A stored user with status "3" goes straight in. Any other status, e.g. "1",
                    // goes to updateInfoDialog, which reloads the user from the server first, so a
                    // newly approved dealer is let in without a restart.
                    if (JmmConfig.getUser()!=null) {
                        if (JmmConfig.getUser().getCertificationStatus().equals("3")) {
                            ActivityUtils.switchTo((Activity) mContext, MaterialCenterActivity.class);
                        } else {
                            updateInfoDialog(true);
                        }
                    }
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }
                break;
            case R.id.kfzx://客服中心

                if (JmmConfig.isLogin()) {
                    getPhoneNum();
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }

                break;
            case R.id.jrjmm://加入集萌盟
                if (JmmConfig.isLogin()) {
                    if (JmmConfig.getUser()!=null) {
                        if (JmmConfig.getUser().getCertificationStatus().equals("3")) {
                            // An existing dealer only gets a notice. Closing it posts a sticky
                            // MainActivity event carrying "0", so a subscriber that registers
                            // later still receives it.
                            new PromptDialogNoCancle(mContext, "您已经是酵妈妈的经销商了", new PromptDialogNoCancle.OnDialogClickListener() {
                                @Override
                                public void clickListener(String str, int which) {
                                    RangerEvent.getInstance().getEventBus().postSticky(RangerEvent.MainActivity.obtain("0"));
                                }
                            }).showDialog();
                        } else {
                            // For non-dealers, updateInfo refreshes the status and then opens the
                            // join agreement, the review notice or the dealer notice.
                            updateInfo(true);
                        }
                    }
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }

                break;

            case R.id.tzz://挑战赛
                if (JmmConfig.isLogin()) {
                    intent = new Intent(mContext, UserAgreementActivity.class);
                    intent.putExtra("url", "https://u.eqxiu.com/s/Rhwi4pjW");
                    intent.putExtra("name", "108挑战者");
                    startActivity(intent);
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }
                break;
            case R.id.xsfxly://线上峰学院
                if (JmmConfig.isLogin()) {
                    intent = new Intent(mContext, UserAgreementActivity.class);
                    intent.putExtra("url", "https://x.eqxiu.com/s/qO4guXQf");
                    intent.putExtra("name", "小师傅训练营");
                    startActivity(intent);
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }

                break;
            case R.id.setting://返回首页
                // Closes the host activity as a whole, not only this fragment.
                getActivity().finish();
                break;
            case R.id.pinJianHui:
                if (JmmConfig.isLogin()) {
                    intent = new Intent(mContext, UserAgreementActivity.class);
                    intent.putExtra("url", "https://d.eqxiu.com/s/Rmve186A");
                    intent.putExtra("name", "线上品鉴会");
                    startActivity(intent);
                } else {
                    ActivityUtils.switchTo((Activity) mContext, LoginActivity.class);
                }

                break;
            case R.id.scan:
                //扫一扫
                Camera();
                break;
        }
    }

    /**
     * 请求Banner数据
     */
    private void getBannerData() {
        // showLocation "0" is the single filter sent with the request; the server decides which
        // banners match it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("showLocation", "0");
        NovateUtils.getInstance().Post(mContext, Url.gain_banner.getUrl(), map, new NovateUtils.setRequestReturn<GainBanner>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // On failure the message is shown and the spinner stops; bannerList and the
                // carousel keep their previous content.
                ToastUtils.Toast(mContext,e.getMessage());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(GainBanner gainBanner) {
                // The spinner is cleared before any checks, so it stops even for a null body or an
                // error code.
                swipeRefreshLayout.setRefreshing(false);
                if (gainBanner!=null) {
                    if (gainBanner.getCode().equals("0")) {
                        // An empty list leaves bannerList as it was; setBanner then finds no paths
                        // and leaves the old carousel in place, so taps still line up with the old
                        // images.
                        if (!gainBanner.getResult().getBannerList().isEmpty()) {
                            bannerList = gainBanner.getResult().getBannerList();
                        }
                        setBanner(gainBanner.getResult().getBannerList());
                    } else {
                        ToastUtils.Toast(mContext, gainBanner.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds pics from the beans in order, so pics[i] matches bannerList[i]. For a list of three
     * beans, pics holds three paths, and the timer is stopped and the old child views cleared
     * before they are loaded.
     */
    private void setBanner(List<GainBanner.ResultBean.BannerListBean> bannerListBeans) {
        pics.clear();
        for (int i=0;i<bannerListBeans.size();i++) {
            pics.add(bannerListBeans.get(i).getBanner_path());
        }
        if (pics.size() > 0) {
            bannerViewPager.stopTimer();
            bannerViewPager.clearChildView();
            // Only the first load applies margins, indicator dots, the 5 auto-play timer and 12
            // corner rounding; later refreshes call initBanner alone and skip these calls.
            if (firstBanner){
                firstBanner=false;
                bannerViewPager.initBanner(pics,true)
                        .addPageMargin(5, 40)
                        .addPoint(6)
                        .addPointBottom(7)
                        .addStartTimer(5)
                        .addRoundCorners(12)
                        .finishConfig();
            }else {
                bannerViewPager.initBanner(pics,true);
            }
        }
    }

    /**
     * 获取客服电话
     */
    private void getPhoneNum() {
        HashMap map = new HashMap();
        // Asks for the service phone number with an empty body through a separate HTTP helper; on
        // success the number is shown in a confirm dialog.
        InsNovate.getNovate().rxPost(NovateUtils.Url + "index/consulting_service_tel", map, new HttpCallBack(TelephoneInfo.class) {
            @Override
            public void onFail(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSuccess(Object baseModel) {
                TelephoneInfo telephoneInfo = (TelephoneInfo) baseModel;
                String data = telephoneInfo.getTel();

                PromptDialog promptDialog = new PromptDialog(mContext, "请拨打咨询电话：" + data, new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String str, int which) {
                        // Button 0 just closes the dialog; button 1 opens the dialer with the
                        // number filled in, and a failed start shows a toast instead of crashing.
                        switch (which) {
                            case 0:

                                break;
                            case 1:
                                try {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + data));
                                    // NEW_TASK lets the dialer start from the dialog's callback
                                    // context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.Toast(mContext, "暂时没有电话号");

                                }
                                break;

                        }
                    }
                });
                promptDialog.showDialog();
                // The confirm button label is set after showDialog, once the dialog has been
                // shown.
                promptDialog.setTextSureBtn("拨打");
            }
        });
    }

    /**
     * 更新用户信息显示弹框
     */
    private void updateInfoDialog(boolean isneedshow) {
        // Returns at once for guests, since the request needs the stored user's id.
        if (!JmmConfig.isLogin()) {
            return;
        }
        HashMap<String,Object> map=new HashMap<>();
        map.put("userId",JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.userDetail.getUrl(), map, new NovateUtils.setRequestReturn<User>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(User userBean) {
                if (userBean!=null){
                    if (userBean.getCode().equals("0")) {
                        // The server copy replaces the stored user before any branching, so later
                        // checks and other screens see the fresh status even when isneedshow is
                        // false.
                        JmmConfig.setUser(userBean.getResult().getUser());
                        if (isneedshow&&JmmConfig.getUser() != null) {
                            //审核状态：0 未认证 1：认证审核中，2认证失败 3：认证成功
                            if (JmmConfig.getUser().getType().equals("0")) {
                                String certificationStatus = JmmConfig.getUser().getCertificationStatus();


                                // Status "0" or "2" offers a join dialog; choosing the confirm
                                // button opens the agreement page.
                                if (certificationStatus.equals("0") || certificationStatus.equals("2")) {
                                    //前往加入集萌盟
                                    PromptDialog promptDialog = new PromptDialog(mContext, "您还不是经销商，无法使用此功能", new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String str, int which) {
                                            switch (which) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    Intent intent=new Intent(mContext, JoinAgreementActivity.class);
                                                    // The agreement URL is signed: sign is the MD5 of
                                                    // "timestamp=<ts>&type=1" followed by a fixed
                                                    // suffix, and the same timestamp is sent in the
                                                    // query so the server can rebuild the hash.
                                                    String timestamp = String.valueOf(StringUtil.getTimeStame());
                                                    intent.putExtra("url",NovateUtils.Url+"h5/agreement?type=1&timestamp="+ timestamp+"&sign="+ Md5Util.strToMd5("timestamp="+ timestamp+"&type=1"+"YOUR_SIGN_KEY"));
                                                    startActivity(intent);
                                                    break;
                                            }
                                        }
                                    });
                                    promptDialog.setTextSureBtn("申请加入");
                                    promptDialog.showDialog();
                                } else if (certificationStatus.equals("1")) {
                                    //审核中
                                    PromptDialogNoCancle promptDialog = new PromptDialogNoCancle(mContext, "审核中请耐心等待", null);
                                    promptDialog.showDialog();

                                } else if (certificationStatus.equals("3")) {
                                    //认证成功
                                    ActivityUtils.switchTo((Activity) mContext, MaterialCenterActivity.class);
                                }

                            } else if (JmmConfig.getUser().getType().equals("1")) {
                                ActivityUtils.switchTo((Activity) mContext, MaterialCenterActivity.class);
                            }
                        }

                    } else {
                        ToastUtils.Toast(mContext, userBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 更新用户信息显示弹框
     */
    private void updateInfo(boolean isneedshow) {
        // Same refresh as updateInfoDialog, but it does not look at the user type, and the join
        // case opens the agreement page at once instead of asking first.
        if (!JmmConfig.isLogin()){
            return;
        }
        HashMap<String,Object> map=new HashMap<>();
        map.put("userId",JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.userDetail.getUrl(), map, new NovateUtils.setRequestReturn<User>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(User userBean) {
                if (userBean!=null){
                    if (userBean.getCode().equals("0")) {
                        // Stores the fresh user first, so the status read below is the server's
                        // current value.
                        JmmConfig.setUser(userBean.getResult().getUser());
                        if (isneedshow&&JmmConfig.getUser()!=null) {

                            String certificationStatus = JmmConfig.getUser().getCertificationStatus();
                            //审核状态：0 未认证 1：认证审核中，2认证失败 3：认证成功
                            if (certificationStatus.equals("0") || certificationStatus.equals("2")) {
                                //前往加入集萌盟
                                Intent intent=new Intent(mContext, JoinAgreementActivity.class);
                                String timestamp = String.valueOf(StringUtil.getTimeStame());
                                // Signed the same way as in updateInfoDialog: the MD5 covers the
                                // timestamp and type=1 plus a fixed suffix.
                                intent.putExtra("url",NovateUtils.Url+"h5/agreement?type=1&timestamp="+ timestamp+"&sign="+ Md5Util.strToMd5("timestamp="+ timestamp+"&type=1"+"YOUR_SIGN_KEY"));
                                startActivity(intent);

                            } else if (certificationStatus.equals("1")) {
                                //审核中
                                PromptDialogNoCancle promptDialog = new PromptDialogNoCancle(mContext, "审核中请耐心等待", null);
                                promptDialog.showDialog();

                            } else if (certificationStatus.equals("3")) {
                                //认证成功
                                PromptDialogNoCancle promptDialog = new PromptDialogNoCancle(mContext, "您已经是酵妈妈的经销商了", null);
                                promptDialog.showDialog();
                            }
                        }

                    } else {
                        ToastUtils.Toast(mContext, userBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Request code used when the scanner activity is started for a result.
     */
    private static final int REQUEST_CODE = 1;

    //打开扫描界面扫描条形码或二维码
    private void Camera() {
        // The permission is requested with code 100, which onRequestPermissionsResult matches
        // before calling Camera again.
        int permissionResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            Intent openCameraIntent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(openCameraIntent, REQUEST_CODE);
        }
    }


    //处理权限问题
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // Only the first grant result is read, since the request asked for the camera
                // alone; an empty array, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//开启了权限
                    Camera();
                } else {
                    Toast.makeText(mContext, "请授予权限！", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRefresh() {
        // Pulling to refresh only reloads the banners; the activity strip and the user data are
        // not fetched again.
        getBannerData();
    }


    /**
     * Page holder for an MZ banner: createView inflates banner_item and keeps its image view, and
     * onBind loads the given URL into it. A holder stores one view, so onBind must follow
     * createView on the same instance.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            // 数据绑定
            ImageLoaderUtils.loadUrl(context, url, mImageView);
        }

    }

    /**
     * Must be called before onViewCreated, because initView hands this value to the banner only
     * once.
     */
    public void setParentViewPager(ViewPager parentViewPager) {
        this.parentViewPager = parentViewPager;
    }
}
