/*
 * Shows one college video: it plays the video, shows its title, a caption with class, price and
 * date, and its article page in a WebView, and lets the user download it or toggle it as a
 * favorite. When the starting intent carries a title, a cover and a local path, it plays that file
 * using the intent's own fields and hides the download, favorite and view-count views. Otherwise
 * video_detail fetches the detail from the server, and initVideoView fills the screen from the
 * shared video field. For a paid video that has not been bought, the ConsumptionImp presenter is
 * asked for the balance and then to charge, and BuySuccess reloads the detail. Downloads are kept
 * as one greenDAO row per video id, and a broadcast carrying the Vidoe_Details action reports
 * completion to receiver, which updates that row and the isDownload flag.
 */
package com.lorravik.jmm.ui.school.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.download.DownloadHelper;
import com.evletor.library.download.FileInfo;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.JmmVideoDownload;
import com.lorravik.jmm.greendao.greendao.JmmVideoDownloadDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.activity.SettingActivity;
import com.lorravik.jmm.ui.school.bean.CollegeVideoDetail;
import com.lorravik.jmm.ui.school.bean.GetUserBalance;
import com.lorravik.jmm.ui.school.bean.InsertVideoViewRecord;
import com.lorravik.jmm.ui.school.mvp.consumption.ConsumptionImp;
import com.lorravik.jmm.ui.school.mvp.consumption.ConsumptionView;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.utils.FilePath;
import com.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class CollegeVideoDetailsActivity extends BaseActivity implements View.OnClickListener,ConsumptionView {

    private MyJzvdStd myJzvdStd;
    private LinearLayout layout_1;
    private LinearLayout layout_2;
    private TextView text_title;
    private TextView tv_time;
    private TextView tv_viewing_amount;
    private WebView webView;
    private ImageView image_sc;
    private String video_id;
    /**
     * Server detail set by video_detail; it stays null in local-file mode, which is why onClick,
     * onResume, getUserBalance and the favorite callback check it before use.
     */
    private CollegeVideoDetail.ResultBean.VideoBean video;
    /**
     * The same string is registered as the receiver's only filter action and passed to addTask in
     * setDownload, and receiver acts only on intents with this action.
     */
    private static final String Vidoe_Details = "VidoeDetails";
    /**
     * True while no download started here is in flight. setDownload clears it, and it is set again
     * by the completion or failure broadcast or a submit failure. Taps while it is false only show "正在下载中".
     */
    private boolean isDownload = true;
    private DownloadHelper mDownloadHelper;
    /**
     * Presenter that takes this activity as its ConsumptionView, so its results come back through
     * getUserBalance, BuySuccess and BuyFailure.
     */
    private ConsumptionImp cp;
    /**
     * Download table taken from the App instance; isEcho and setDownloadDao both look rows up by
     * video id.
     */
    private JmmVideoDownloadDao dao;


    @Override
    protected int setLayoutRes() {
        return R.layout.activity_college_video_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {

        // Built before any request, so the purchase callbacks and onResume can use it once a
        // detail arrives.
        cp  = new ConsumptionImp(this,mContext);

        video_id = getIntent().getStringExtra("video_id");
        String title = getIntent().getStringExtra("title");
        String cover_url = getIntent().getStringExtra("cover_url");
        // A non-blank path, together with a title and a cover, selects local playback instead of a
        // server fetch.
        String path = getIntent().getStringExtra("path");//本地地址
        String create_date = getIntent().getStringExtra("create_date");
        String clazz_name = getIntent().getStringExtra("clazz_name");
        String gold_count = getIntent().getStringExtra("gold_count");
        String content_url = getIntent().getStringExtra("content_url");
        String is_charged = getIntent().getStringExtra("charge");//是否是收费课程
        String must_listen = getIntent().getStringExtra("must_listen");//必听课

        myJzvdStd = (MyJzvdStd) findViewById(R.id.jz_video);
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        text_title = (TextView) findViewById(R.id.text_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_viewing_amount = (TextView) findViewById(R.id.tv_viewing_amount);
        image_sc = (ImageView) findViewById(R.id.image_sc);
        webView = (WebView) findViewById(R.id.webView);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        dao = App.getApplication().getJmmVideoDownloadDao();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myJzvdStd!=null){
                    myJzvdStd.onStatePause();
                }
                finish();
            }
        });
        layout_1.setOnClickListener(this);
        layout_2.setOnClickListener(this);

        // Registered on every creation and unregistered in onDestroy, so completion broadcasts
        // reach this screen only while it exists.
        mDownloadHelper=DownloadHelper.getInstance();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Vidoe_Details);
        registerReceiver(receiver,intentFilter);

        // All three extras must be non-blank; if any one is blank, the screen falls through to
        // loading the detail by video_id.
        if (!StringUtil.isBlank(title) && ! StringUtil.isBlank(cover_url) && !StringUtil.isBlank(path)){
            try{
                myJzvdStd.setUp(path,"");
                RLog.e("video",path);
                ImageLoaderUtils.loadUrl(mContext, cover_url,myJzvdStd.thumbImageView);
                text_title.setText(title);
                myJzvdStd.startVideo();
                // In this mode video is never set, so the hidden download and favorite rows would
                // do nothing if tapped.
                layout_1.setVisibility(View.GONE);
                layout_2.setVisibility(View.GONE);
                tv_viewing_amount.setVisibility(View.GONE);

                // The first check that passes picks the format: isToday gives HH:mm, otherwise
                // isYears gives MM-dd, otherwise the full yyyy-MM-dd.
                String time;
                if (TimeUtil.isToday(create_date)){
                    time = TimeUtil.getTimeStringType(create_date,"HH:mm");
                }else if (TimeUtil.isYears(create_date)){
                    time = TimeUtil.getTimeStringType(create_date,"MM-dd");
                }else {
                    time = TimeUtil.getTimeStringType(create_date,"yyyy-MM-dd");
                }

                // The caption is the class name, then 必听课 when must_listen is "1", then the gold
                // count with 金币 only for charged courses, then the time. For example, a charged
                // must-listen course gives "name· 必听课 · count金币 · time".
                if (is_charged.equals("1")){
                    //收费课程
                    if (must_listen.equals("1")){
                        tv_time.setText(clazz_name+"· 必听课 · "+ StringUtil.getIsInteger(gold_count)+"金币 · "+time);
                    }else {
                        tv_time.setText(clazz_name+" · "+ StringUtil.getIsInteger(gold_count)+"金币 · "+time);
                    }
                }else {
                    //免费课程
                    if (must_listen.equals("1")){
                        tv_time.setText(clazz_name+" · 必听课 · "+time);
                    }else {
                        tv_time.setText(clazz_name+" · "+time);
                    }
                }
                webView.loadUrl(content_url);
            }catch (Exception e){

            }
        }else {
            // Remote mode: the detail request fills the views later, and the three views are shown
            // now.
            video_detail(video_id);
            tv_viewing_amount.setVisibility(View.VISIBLE);
            layout_1.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver is not registered, and that exception is
            // swallowed here.
            unregisterReceiver(receiver);
        }catch (Exception e){

        }
    }

    /**
     * Posts userId and videoId. On code "0" it stores the result in video and runs initVideoView.
     * If the video is charged and is_charged is blank, it also starts the purchase flow through
     * cp.setUserBalance, whose getUserBalance callback requests the charge. BuySuccess calls this
     * again to reload after buying.
     */
    private void video_detail(String video_id){
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("videoId", video_id);
        NovateUtils.getInstance().Post(mContext, Url.video_detail.getUrl(), map, new NovateUtils.setRequestReturn<CollegeVideoDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(CollegeVideoDetail detail) {
                if (detail!=null){
                    if (detail.getCode().equals("0")){

                        video = detail.getResult().getVideo();
                        initVideoView();

                        // A blank is_charged means not yet bought, the same test onResume uses.
                        if (video.getCharge().equals("1") && StringUtil.isBlank(video.getIs_charged())){
                            //收费视频
                            cp.setUserBalance();
                        }

                    }else {
                        ToastUtils.Toast(mContext,detail.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fills the views from video in the same way as local mode, sets the favorite icon, records
     * the view when allowed, decides on auto-play, loads the article and shows or hides the
     * download row. Any exception ends the rest silently.
     */
    private void initVideoView(){

        try {
            myJzvdStd.setUp(video.getVideo_url(),"");
            tv_viewing_amount.setText(video.getViewing_times());
            ImageLoaderUtils.loadUrl(mContext, video.getCover_url(),myJzvdStd.thumbImageView);
            RLog.e("video",video.getVideo_url());
            text_title.setText(video.getTitle());

            String time;
            if (TimeUtil.isToday(video.getCreate_date())){
                time = TimeUtil.getTimeStringType(video.getCreate_date(),"HH:mm");
            }else if (TimeUtil.isYears(video.getCreate_date())){
                time = TimeUtil.getTimeStringType(video.getCreate_date(),"MM-dd");
            }else {
                time= TimeUtil.getTimeStringType(video.getCreate_date(),"yyyy-MM-dd");
            }

            if (video.getCharge().equals("1")){
                //收费课程
                if (video.getMust_listen().equals("1")){
                    tv_time.setText(video.getClazz_name()+"· 必听课 · "+ StringUtil.getIsInteger(video.getGold_count())+"金币 · "+time);
                }else {
                    tv_time.setText(video.getClazz_name()+" · "+ StringUtil.getIsInteger(video.getGold_count())+"金币 · "+time);
                }
            }else {
                //免费课程
                if (video.getMust_listen().equals("1")){
                    tv_time.setText(video.getClazz_name()+" · 必听课 · "+time);
                }else {
                    tv_time.setText(video.getClazz_name()+" · "+time);
                }
            }

            setCollection(video.getIs_collection());

            // A view record is posted only for free videos or for charged ones with a non-blank
            // is_charged, so an unbought paid video is not counted.
            if (video.getCharge().equals("0") || !StringUtil.isBlank(video.getIs_charged())){
                insert_video_view_record(video.getVideo_id());
            }

            // Playback starts by itself only on Wi-Fi and when the stored isPlay flag is true. On
            // other networks only the start button is set. An unbought paid video matches neither
            // branch, so neither happens.
            if (video.getCharge().equals("1") && !StringUtil.isBlank(video.getIs_charged())){
                //收费视频，购买后才能观看
                if (NetworkUtil.isWifiConnected(mContext)) {
                    if (JmmConfig.getBoolean("isPlay"))
                        myJzvdStd.startVideo();
                } else {
                    myJzvdStd.setStartButton();
                }
            }else if (video.getCharge().equals("0")){
                //免费视频
                if (NetworkUtil.isWifiConnected(mContext)) {
                    if (JmmConfig.getBoolean("isPlay"))
                        myJzvdStd.startVideo();
                } else {
                    myJzvdStd.setStartButton();
                }
            }
            webView.loadUrl(video.getContent_url());

            // A download value of "0" hides the download row; any other value shows it.
            if (video.getDownload().equals("0")){
                //不可下载
                layout_1.setVisibility(View.GONE);
            }else {
                layout_1.setVisibility(View.VISIBLE);
            }


        }catch (Exception e){

        }
    }

    /**
     * "1" shows jmm_collection2 and any other value shows jmm_collection; a null value would throw
     * here.
     */
    private void setCollection(String is_collection){
        if (is_collection.equals("1"))

            image_sc.setBackgroundResource(R.drawable.jmm_collection2);
        else
            image_sc.setBackgroundResource(R.drawable.jmm_collection);
    }

    /**
     * Records a view on the server. On success the returned record id is stored on video, if video
     * is still set.
     */
    private void insert_video_view_record(String video_id){
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",JmmConfig.getUser().getUserId());
        map.put("videoId",video_id);
        NovateUtils.getInstance().Post(mContext, Url.insert_video_view_record.getUrl(), map, new NovateUtils.setRequestReturn<InsertVideoViewRecord>() {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    ToastUtils.Toast(mContext,e.getMessage());
                }

                @Override
                public void onNext(InsertVideoViewRecord getUserBalance) {
                    if (getUserBalance!=null){
                        if (getUserBalance.getCode().equals("0")){
                            if (video!=null){
                                video.setVideo_view_record_id(getUserBalance.getResult().getVideo_view_record_id());
                            }
                        }else {
                            ToastUtils.Toast(mContext,getUserBalance.getMsg());
                        }
                    }
                }
            });
    }

    /**
     * The FileInfo arrives in the helper's extra. Status 46 marks the row complete with the final
     * path and shows a toast. Status 47 only re-enables downloading.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){
                switch (intent.getAction()){
                    case Vidoe_Details:
                        FileInfo f= (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        if(f.getDownloadStatus()==46){
                            //下载完成
                            RLog.e("FileInfo",f.getFilePath());
                            isDownload = true;
                            // Passing true makes setDownloadDao store true outright, with the
                            // helper's own file path.
                            setDownloadDao(isDownload,f.getFilePath());
                            ToastUtils.Toast(mContext,"下载完成");
                        } else if (f.getDownloadStatus() == 47) {
                            // 47: download failed, so a new tap may start it again
                            isDownload = true;
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open; otherwise it closes
        // normally.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All players are released on every pause, so playback does not continue in the
        // background.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume of an unbought paid video asks the presenter to charge again. For example,
        // coming back from CollegeTopUpActivity after a top-up retries the purchase.
        if (video!=null){
            if (video.getCharge().equals("1")){//是否为收费课程
                if (StringUtil.isBlank(video.getIs_charged())) {//空值为未购买
                    //购买
                    if (cp!=null){
                        cp.ConsumerExpense(video.getVideo_id()
                                ,video.getGold_count(),"1","此视频为付费课程","","");
                    }
                }
            }
        }

    }

    /**
     * Reloads the detail so is_charged comes back non-blank, which lets initVideoView record the
     * view and allow playback.
     */
    @Override
    public void BuySuccess(int status) {
        video_detail(video_id);
    }

    /**
     * Status 0 opens the top-up screen and status 1 closes this one; any other status does
     * nothing.
     */
    @Override
    public void BuyFailure(int status) {
        switch (status){
            case 0:
                Intent intent = new Intent(mContext, CollegeTopUpActivity.class);
                startActivity(intent);
                break;
            case 1:
                finish();
                break;
        }
    }

    @Override
    public void getUserBalance() {
        if (video!=null){
            cp.ConsumerExpense(video.getVideo_id()
                    ,video.getGold_count(),"1","此视频为付费课程","","");
        }
    }



    /**
     * Posts type "1", typeId video_id and flag i. The stored value and the icon change only after
     * the server returns code "0", so a failed request leaves the old state.
     */
    public void collection_or_not(final String i){
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",JmmConfig.getUser().getUserId());
        map.put("type","1");
        map.put("typeId",video_id);
        map.put("flag",i);
        NovateUtils.getInstance().Post(mContext, Url.collection_or_not.getUrl(), map, new NovateUtils.setRequestReturn<GetUserBalance>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(GetUserBalance getUserBalance) {
                if (getUserBalance!=null){
                    if (getUserBalance.getCode().equals("0")){
                        if (video!=null){
                            video.setIs_collection(i);
                            setCollection(i);
                        }
                    }else {
                        ToastUtils.Toast(mContext,getUserBalance.getMsg());
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_1:
                // Rapid repeat taps are ignored, and both rows need a loaded video.
                if (!ButtonUtils.isFastDoubleClick()){
                    if (video!=null)
                    setButDownload();
                }
                break;
            case R.id.layout_2:
                if (!ButtonUtils.isFastDoubleClick()){
                    if (video!=null){
                        // Toggles: a current value of "1" sends "0", and anything else sends "1".
                        if (video.getIs_collection().equals("1"))
                            collection_or_not("0");
                        else
                            collection_or_not("1");
                    }
                }
                break;
        }
    }

    /**
     * A video with download "0" only shows a toast. Downloading is allowed on Wi-Fi, or off Wi-Fi
     * when the stored isDownload setting is on. If a download started here is still running, a
     * toast says so. If a row for this video already exists, a dialog asks before downloading
     * again. If neither Wi-Fi nor the setting allows it, a dialog offers the settings screen.
     */
    private void setButDownload(){
        if (video.getDownload().equals("0")){
            ToastUtils.Toast(mContext,"当前视频不可下载");
        } else{
            if (NetworkUtil.isWifiConnected(mContext)){
                //wif可以下载
                if (isDownload){
                    if (isEcho()){
                        //已下载
                        PromptDialog dialog = new PromptDialog(this, "该文件已下载，是否重新下载", new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String dialogText, int position) {
                                // Position 1 restarts the download; position 0 does nothing.
                                switch (position){
                                    case 0:
                                        break;
                                    case 1:
                                        setDownload();
                                        break;
                                }
                            }
                        });
                        dialog.showDialog();
                    }else {
                        setDownload();
                    }
                }else {
                    ToastUtils.Toast(mContext,"正在下载中");
                }
            }else {
                // A stored user setting that allows downloading without Wi-Fi; it is read on every
                // tap.
                if (JmmConfig.getBoolean("isDownload")){
                    //设置允许非wifi下载
                    if (isDownload){
                        if (isEcho()){
                            //已下载
                            PromptDialog dialog = new PromptDialog(this, "该文件已下载，是否重新下载", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String dialogText, int position) {
                                    switch (position){
                                        case 0:
                                            break;
                                        case 1:
                                            setDownload();
                                            break;
                                    }
                                }
                            });
                            dialog.showDialog();
                        }else {
                            setDownload();
                        }
                    }else {
                        ToastUtils.Toast(mContext,"正在下载中");
                    }
                }else {
                    // Position 1 opens SettingActivity, where the setting can be switched on.
                    PromptDialog promptDialog = new PromptDialog(mContext, "当前环境不可下载视频", new PromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String dialogText, int position) {
                            switch (position){
                                case 0:
                                    break;
                                case 1:
                                    ActivityUtils.switchTo((Activity) mContext
                                            , SettingActivity.class);
                                    break;
                            }
                        }
                    });
                    promptDialog.setTextCancleBtn("取消");
                    promptDialog.setTextSureBtn("去设置");
                    promptDialog.showDialog();
                }
            }
        }

    }

    /**
     * Returns true when any row exists for this video id, whatever its flag. A row written when an
     * unfinished download started therefore also counts as downloaded.
     */
    private boolean isEcho(){
        boolean isEcho = false;
        List<JmmVideoDownload> notes = dao.queryBuilder()
                .where(JmmVideoDownloadDao.Properties.Video_id.eq(video.getVideo_id()))
                .orderAsc(JmmVideoDownloadDao.Properties.Id)
                .build().list();
        if (notes.size()>0){
            isEcho = true;
        }
        return  isEcho;
    }

    /**
     * Saves under the app's jmm folder, using the last path segment of the URL as the name; for
     * example, a URL ending in /videos/lesson.mp4 gives lesson.mp4.
     */
    private void setDownload(){

        try {
            if (StringUtil.isBlank(video.getVideo_url())){
                ToastUtils.Toast(mContext,"下载失败，没有视频路径");
                return;
            }
            // Cleared before the row is written, so a new row is inserted as not finished.
            isDownload = false;
            String name =video.getVideo_url().split("/")[video.getVideo_url().split("/").length - 1];
            File file = new File(FilePath.getFilePath(mContext, "jmm"), name);
            RLog.e("CollegeVideoDetailsActivity","name="+name+";path="+file.getPath());
            // The row with the target path is written before the task is submitted, so it exists
            // even if the download never completes.
            setDownloadDao(isDownload,file.getPath());
            mDownloadHelper.addTask(video.getVideo_url(), file,Vidoe_Details).submit(mContext);
            ToastUtils.Toast(mContext,"开始下载");
        }catch (Exception e){
            // A failure while setting up the task restores the flag, so the next tap can retry.
            isDownload = true;
            ToastUtils.Toast(mContext,"下载失败");
        }

    }

    /**
     * Keeps one row per video id. It inserts a row when none exists; otherwise it rewrites the
     * first row, the lowest Id, with the current video fields and path.
     */
    private void setDownloadDao(boolean isDownload,String path){
        Query<JmmVideoDownload> query = dao.queryBuilder()
                .where(JmmVideoDownloadDao.Properties.Video_id.eq(video.getVideo_id()))
                .orderAsc(JmmVideoDownloadDao.Properties.Id)
                .build();
        if (query.list().size()==0){
            dao.insert(new JmmVideoDownload(null,video.getVideo_id(),video.getTitle()
                    ,video.getCover_url(),video.getVideo_url(),video.getCreate_date(),video.getClazz_name()
                    ,video.getGold_count(),video.getContent_url(),video.getCharge(),video.getMust_listen()
                    ,path,isDownload));
        }else {
            // true is written as is, while false keeps the stored flag. For example, a finished
            // row (true) being downloaded again stays true, and a new row stays false until the
            // completion broadcast writes true.
            dao.update(new JmmVideoDownload(query.list().get(0).getId(),video.getVideo_id(),video.getTitle()
                    ,video.getCover_url(),video.getVideo_url(),video.getCreate_date(),video.getClazz_name()
                    ,video.getGold_count(),video.getContent_url(),video.getCharge(),video.getMust_listen()
                    ,path,isDownload?isDownload:query.list().get(0).getIsDownload()));
        }
    }

}
