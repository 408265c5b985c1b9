/*
 * Shows the school recommendation page: a banner carousel, up to three recommended videos, an
 * audio list, a courseware list and one featured live entry, all filled from a RecommendInfo
 * returned by the presenter. initView wires the views and constructs a RecommendPresenter. The
 * presenter field is only assigned in setPresenter, so getRecommendData calls from initData and
 * pull-to-refresh rely on that constructor having called it. onLoadSuccess rebuilds every section
 * and hides any section whose list is empty. The fragment stays registered with EventBus from
 * onCreate to onDestroy: music-switch events mark audio as played and store a play record, and
 * purchase events reload the page. A background thread reads stored play records and messages
 * recommendHandler so the audio list redraws on the main thread.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.AudioPlayRecord;
import com.lorravik.jmm.event.BuySuccessToRefreshEvent;
import com.lorravik.jmm.greendao.greendao.AudioPlayRecordDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.musicplayer.event.MusicSwitchEvent;
import com.lorravik.jmm.ui.musicplayer.event.NowPlayStateEvent;
import com.lorravik.jmm.ui.school.CollegeFragment;
import com.lorravik.jmm.ui.school.LazyBaseFragment;
import com.lorravik.jmm.ui.school.activity.AudioListActivity;
import com.lorravik.jmm.ui.school.activity.BuyActivity;
import com.lorravik.jmm.ui.school.activity.CollegeVideoDetailsActivity;
import com.lorravik.jmm.ui.school.activity.CoursewareListActivity;
import com.lorravik.jmm.ui.school.activity.FileBrowserActivity;
import com.lorravik.jmm.ui.school.activity.LiveListActivity;
import com.lorravik.jmm.ui.school.activity.LivePreviewDetailsActivity;
import com.lorravik.jmm.ui.school.activity.VideoListActivity;
import com.lorravik.jmm.ui.school.adapter.AudioItemAdapter;
import com.lorravik.jmm.ui.school.adapter.CoursewareAdapter;
import com.lorravik.jmm.ui.school.adapter.ViewFlowAdapter;
import com.lorravik.jmm.ui.school.bean.AudioInfo;
import com.lorravik.jmm.ui.school.bean.CoursewareInfo;
import com.lorravik.jmm.ui.school.bean.RecommendInfo;
import com.lorravik.jmm.ui.school.presenter.RecommendContract;
import com.lorravik.jmm.ui.school.presenter.RecommendPresenter;
import com.lorravik.jmm.utils.ResouceType;
import com.lorravik.jmm.utils.TimeStampUtils;
import com.lorravik.jmm.widget.ItemRcdVideo;
import com.lorravik.jmm.widget.RecommendTypeTitleView;
import com.netease.live.activity.LiveAudienceActivity;
import com.netease.nim.uikit.model.LiveAllInfo;
import com.utils.viewflow.ViewFlowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the View side of RecommendContract and as the shared click listener for the three
 * recommended video cards.
 */
public class RecommentFragmend extends LazyBaseFragment implements RecommendContract.View, View.OnClickListener {

    /**
     * Supplied from outside through setViewPager and passed to the banner only once, in initView,
     * so it must be set before the view is created.
     */
    private ViewPager viewPager;
    private ViewFlowUtils bannerView;
    private RecommendTypeTitleView liveRcd, audioRcd, videoRcm, keJianRcd;
    private ImageView liveImg, livePhoto;
    private TextView liveState, liveTeacher, liveReservationNumber;
    private SwipeRefreshLayout swipeRefresh;
    private ListView audioList;
    private ListView courseWareListView;
    private ItemRcdVideo rcdVideo1, rcdVideo2, rcdVideo3;
    private RecommendContract.Presenter presenter;
    private ViewPager parentViewPager;
    private CollegeFragment parentFragemnt;
    /**
     * Latest successful response; null until the first onLoadSuccess, and read later by the
     * live-image click, the video cards and switchMusicEvent.
     */
    private RecommendInfo recommendInfo;
    private TextView liveStartTime;
    private RelativeLayout layout_1;
    private RelativeLayout layout_2;
    private ViewFlowAdapter vfAdapter;
    /**
     * One list instance reused across loads; its size decides whether the banner's auto-flow timer
     * is started.
     */
    private List<RecommendInfo.BannerBean> bannerDataList = new ArrayList<>();
    private LinearLayout audioLayout, videoLayout;
    private AudioItemAdapter audioItemAdapter;
    /**
     * Message code the play-record thread sends so the audio list redraws on the handler's thread.
     */
    public static final int AUDIO_PLAY_STATE = 1;
    /**
     * Created without a Looper argument, so it binds to the thread that creates the fragment, and
     * handleMessage runs there rather than on the worker thread.
     */
    private Handler recommendHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUDIO_PLAY_STATE:
                    // audioItemAdapter is assigned in onLoadSuccess before the thread that sends
                    // this message is started.
                    audioItemAdapter.notifyDataSetChanged();
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so MusicSwitchEvent and
        // BuySuccessToRefreshEvent are received for the fragment's whole life, not only while it
        // is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        bannerView = (ViewFlowUtils) view.findViewById(R.id.banner_view);
        videoRcm = (RecommendTypeTitleView) view.findViewById(R.id.videoRcm);
        videoLayout = (LinearLayout) view.findViewById(R.id.videoLayout);
        liveRcd = (RecommendTypeTitleView) view.findViewById(R.id.liveRcd);
        liveImg = (ImageView) view.findViewById(R.id.liveImg);
        liveState = (TextView) view.findViewById(R.id.liveState);
        livePhoto = (ImageView) view.findViewById(R.id.livePhoto);
        liveTeacher = (TextView) view.findViewById(R.id.liveTeacher);
        liveReservationNumber = (TextView) view.findViewById(R.id.liveReservationNumber);
        audioRcd = (RecommendTypeTitleView) view.findViewById(R.id.audioRcd);
        audioList = (ListView) view.findViewById(R.id.audioList);
        keJianRcd = (RecommendTypeTitleView) view.findViewById(R.id.keJianRcd);
        courseWareListView = (ListView) view.findViewById(R.id.courseWareList);
        rcdVideo1 = (ItemRcdVideo) view.findViewById(R.id.rcdVideo1);
        rcdVideo2 = (ItemRcdVideo) view.findViewById(R.id.rcdVideo2);
        rcdVideo3 = (ItemRcdVideo) view.findViewById(R.id.rcdVideo3);
        layout_1 = (RelativeLayout) view.findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) view.findViewById(R.id.layout_2);
        liveStartTime = (TextView) view.findViewById(R.id.liveStartTime);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.mainColor);
        // Pull-to-refresh re-runs the same load as initData; the spinner is stopped again in
        // onLoadSuccess or onLoadFail.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getRecommendData();
            }
        });
        videoRcm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation is gated by isFastDoubleClick so rapid repeated taps on a
                // section title do not open the list screen twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    VideoListActivity.startActivity(getActivity());
                }
            }
        });
        liveRcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), LiveListActivity.class);
                    startActivity(intent);
                }
            }
        });
        audioRcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    AudioListActivity.startActivity(getActivity());
                }
            }
        });
        keJianRcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    CoursewareListActivity.startActivity(getActivity());
                }
            }
        });
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
        liveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Only the first live entry is used, matching the single live item that
                    // onLoadSuccess displays.
                    List<RecommendInfo.Ibs> lbs = recommendInfo.getLbs();
                    if (lbs != null && lbs.size() > 0) {
                        gotoDetail(lbs.get(0));
                    }
                }
            }
        });
        // Reads viewPager as it is at this moment; a later setViewPager call does not reach the
        // banner.
        bannerView.setViewPager(viewPager);
        new RecommendPresenter(this);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Routes a live entry by type and status. Type 1 with status 1 or 3 opens the live room with
     * the pull URL and the current user's video-cloud account and token. Type 2 opens the preview
     * page with lbId as an extra. Type 3, or type 1 with any other status, plays the recording.
     * For example, type 1 with status 2 falls through to the third branch, and any other type does
     * nothing. onLoadSuccess uses the same split to choose the labels.
     */
    private void gotoDetail(RecommendInfo.Ibs ibs) {
        int lbStatus = ibs.getLbStatus();
        if (ibs.getLbType() == 1 && (lbStatus == 1 || lbStatus == 3)) {
            //普通直播，进入直播间
            LiveAllInfo liveAllInof = ibs.getLiveAllInof();
            // The current user's id is written onto the LiveAllInfo before it is handed to the
            // player screen.
            liveAllInof.setUserId(JmmConfig.getUser().getUserId());
            LiveAudienceActivity.startActivity(mContext, liveAllInof, liveAllInof.getLbRtmpPullUrl(), JmmConfig.getUser().getVcloudAccid(),
                    JmmConfig.getUser().getVcloudToken(), true);
        } else if (ibs.getLbType() == 2) {
            //预览直播
            Intent intent = new Intent(mContext, LivePreviewDetailsActivity.class);
            intent.putExtra("lbId", ibs.getLbId());
            mContext.startActivity(intent);
        } else if (ibs.getLbType() == 3 || (ibs.getLbType() == 1 && (lbStatus != 1 && lbStatus != 3))) {
            //观看点播视频
            LiveAllInfo liveAllInof = ibs.getLiveAllInof();
            liveAllInof.setUserId(JmmConfig.getUser().getUserId());
            LiveAudienceActivity.startWatchVideo(mContext, liveAllInof);
        }
    }

    @Override
    protected void initData() {
        // First load. Later loads come from pull-to-refresh and from refreshLocalData.
        presenter.getRecommendData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner only resumes when data is loaded, because an empty banner has nothing to
        // flow.
        if (bannerDataList.size() > 0) {
            bannerView.startAutoFlowTimer();
        }
    }

    @Override
    public void onStop() {
        // Stopped whenever the fragment leaves the screen; onStart and onLoadSuccess are the only
        // places that start it.
        bannerView.stopAutoFlowTimer();
        super.onStop();
    }

    @Override
    public void setPresenter(RecommendContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadSuccess(RecommendInfo recommendInfo) {
        // Stored first because the click handlers and switchMusicEvent read this field rather than
        // the argument.
        this.recommendInfo = recommendInfo;
        // 添加广告条数据
        this.bannerDataList.clear();
        // The banner items are copied into the field list, and a new ViewFlowAdapter over that
        // list replaces the old one on each load.
        bannerDataList.addAll(recommendInfo.getBannerList());
        vfAdapter = new ViewFlowAdapter(getActivity(), bannerDataList);
        bannerView.setAdapter(vfAdapter, bannerDataList.size(), 5000);
        if (bannerDataList.size() > 0) {
            bannerView.startAutoFlowTimer();
        }

        List<RecommendInfo.VideoBean> videoList = recommendInfo.getVideoList();
        if (videoList.size() == 0) {
            videoRcm.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        } else {
            videoRcm.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
        }
        // All three cards are hidden first and then shown by index. With two videos, the third
        // card stays INVISIBLE and keeps its space. With five videos, items 3 and 4 are ignored.
        rcdVideo1.setVisibility(View.INVISIBLE);
        rcdVideo2.setVisibility(View.INVISIBLE);
        rcdVideo3.setVisibility(View.INVISIBLE);
        for (int i = 0; i < videoList.size(); i++) {
            switch (i) {
                case 0:
                    rcdVideo1.setVisibility(View.VISIBLE);
                    rcdVideo1.getVideoDes().setText(videoList.get(i).getTitle());
                    Glide.with(getActivity()).load(videoList.get(i).getCoverUrl()).into(rcdVideo1.getVideoImg());
                    // The fragment's onClick maps each card's view id back to index 0, 1 or 2 in
                    // startVideoActivity.
                    rcdVideo1.setOnClickListener(this);
                    break;
                case 1:
                    rcdVideo2.setVisibility(View.VISIBLE);
                    rcdVideo2.getVideoDes().setText(videoList.get(i).getTitle());
                    Glide.with(getActivity()).load(videoList.get(i).getCoverUrl()).into(rcdVideo2.getVideoImg());
                    rcdVideo2.setOnClickListener(this);
                    break;
                case 2:
                    rcdVideo3.setVisibility(View.VISIBLE);
                    rcdVideo3.getVideoDes().setText(videoList.get(i).getTitle());
                    Glide.with(getActivity()).load(videoList.get(i).getCoverUrl()).into(rcdVideo3.getVideoImg());
                    rcdVideo3.setOnClickListener(this);
                    break;
            }
        }

        if (recommendInfo.getAudioList().size() == 0) {
            audioRcd.setVisibility(View.GONE);
            audioList.setVisibility(View.GONE);
        } else {
            audioRcd.setVisibility(View.VISIBLE);
            audioList.setVisibility(View.VISIBLE);
        }

        // A new adapter is created on every load and is backed by the response's own audio list,
        // which the worker thread below marks as played.
        audioItemAdapter = new AudioItemAdapter(recommendInfo.getAudioList(), getActivity());
        audioList.setAdapter(audioItemAdapter);
        List<CoursewareInfo> coursewareList = recommendInfo.getCoursewareList();
        if (coursewareList.size() == 0) {
            keJianRcd.setVisibility(View.GONE);
            courseWareListView.setVisibility(View.GONE);
        } else {
            keJianRcd.setVisibility(View.VISIBLE);
            courseWareListView.setVisibility(View.VISIBLE);
        }

        // Declared final so the anonymous item listener can read the items by position.
        final CoursewareAdapter coursewareAdapter = new CoursewareAdapter(getActivity(), coursewareList);
        courseWareListView.setAdapter(coursewareAdapter);
        courseWareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CoursewareInfo coursewareInfo = (CoursewareInfo) coursewareAdapter.getItem(position);
                // An item with a non-zero gold price and a null isCharged goes to BuyActivity with
                // the price, the courseware resource type and the id. For example, goldCount 10
                // with isCharged null opens the purchase screen, while goldCount 0 always opens
                // the file browser.
                if (coursewareInfo.getGoldCount() != 0 && coursewareInfo.getIsCharged() == null) {
                    BuyActivity.startThisActivity(getContext(), coursewareInfo.getGoldCount(), ResouceType.COUSEWARE.getValue() + "", coursewareInfo.getCoursewareId() + "", "此课件为付费课件");
                } else {
                    FileBrowserActivity.startActivity(getActivity(), "", coursewareInfo.getCoursewareId() + "", "1");
                }
            }
        });

        // The title and both live layouts are hidden together when there are no live entries.
        // Otherwise only the first entry is shown.
        if (recommendInfo.getLbs().size() == 0) {
            liveRcd.setVisibility(View.GONE);
            layout_1.setVisibility(View.GONE);
            layout_2.setVisibility(View.GONE);
        } else {
            liveRcd.setVisibility(View.VISIBLE);
            layout_1.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.VISIBLE);
            RecommendInfo.Ibs info = recommendInfo.getLbs().get(0);
            ImageLoaderUtils.loadUrl(mContext, info.getLbCover(), liveImg);
            ImageLoaderUtils.loadUrl(mContext, info.getLblHeadPic(), livePhoto);
            liveTeacher.setText(info.getLblName());
            int lbStatus = info.getLbStatus();
            // Uses the same type and status tests as gotoDetail, so the label shown matches the
            // screen a tap opens.
            if (info.getLbType() == 1 && (lbStatus == 1 || lbStatus == 3)) {
                //普通直播，进入直播间
                liveState.setText("正在直播");
                liveStartTime.setText("");
                liveReservationNumber.setText(info.getLbcrOnlineUserCount() + "观看");
            } else if (info.getLbType() == 2) {
                //预览直播
                String timeString = TimeStampUtils.getTimeString(info.getLbPreviewStartDate());
                liveState.setText("直播预告");
                liveStartTime.setText("·" + timeString);
                liveReservationNumber.setText(info.getLbprCount() + "预约");
            } else if (info.getLbType() == 3 || (info.getLbType() == 1 && (lbStatus != 1 && lbStatus != 3))) {
                //观看点播视频
                liveState.setText("精彩回放");
                String timeString = TimeStampUtils.getTimeString(info.getLbvrBeginTime());
                liveStartTime.setText("·" + timeString);
                liveReservationNumber.setText("");
            }
        }
        // Ends the refresh spinner whether this load came from pull-to-refresh or from initData.
        swipeRefresh.setRefreshing(false);

        EventBus.getDefault().post(new NowPlayStateEvent());

        // The database query runs off the main thread. It sets the played flag on the same
        // AudioInfo objects the adapter holds, then sends a message so the redraw happens on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Records are filtered to the current user, so another account's history does not
                // mark items as played.
                String userId = JmmConfig.getUser().getUserId();
                List<AudioPlayRecord> list = App.getApplication().getAudioPlayRecordDao().queryBuilder().where(AudioPlayRecordDao.Properties.User_id.eq(userId)).list();
                List<AudioInfo> audioList = recommendInfo.getAudioList();
                for (AudioPlayRecord record : list) {
                    for (AudioInfo info : audioList) {
                        // The stored audio_id is a string, so the numeric id is converted to a
                        // string before comparing. For example, a record "42" matches audio id 42,
                        // and the inner loop stops at the first match.
                        if (record.getAudio_id().equals(info.getAudioId() + "")) {
                            info.setPlayed(true);
                            break;
                        }
                    }
                }
                recommendHandler.sendEmptyMessage(AUDIO_PLAY_STATE);
            }
        }).start();
    }


    @Override
    public void onLoadFail(String msg) {
        // The spinner is cleared only if it is running, and the presenter's message is shown as a
        // long toast.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.audioItemLayout:
                    ((Integer) v.getTag()).intValue();
                    break;
                case R.id.rcdVideo1:
                    startVideoActivity(0);
                    break;
                case R.id.rcdVideo2:
                    startVideoActivity(1);
                    break;
                case R.id.rcdVideo3:
                    startVideoActivity(2);
                    break;
            }
        }
    }

    /**
     * index comes from the tapped card and is always below the video count, because a card only
     * gets this listener when its index exists. The id is passed as a string extra named
     * "video_id".
     */
    private void startVideoActivity(int index) {
        RecommendInfo.VideoBean videoBean = recommendInfo.getVideoList().get(index);
        Intent intent = new Intent(mContext, CollegeVideoDetailsActivity.class);
        intent.putExtra("video_id", videoBean.getVideoId() + "");
        mContext.startActivity(intent);
    }

    /**
     * Looks for the event's audio id in the current recommendation list. If it is found, the item
     * is marked played, the adapter is told which id is current and whether it is playing, and a
     * play record for the current user is written with insertOrReplace. If it is not found, the
     * adapter's id is set to -1, so no row in this list is treated as the current one.
     */
    @Subscribe
    public void switchMusicEvent(MusicSwitchEvent event) {
        // Before the first successful load there is no list to match against, so the event is
        // ignored.
        if (audioList != null && recommendInfo != null) {
            boolean isp = false;//如果之前没有播放过，将播放的音频添加进数据库
            for (AudioInfo info : recommendInfo.getAudioList()) {
                if (info.getAudioId() == event.getAudioId()) {
                    info.setPlayed(true);
                    audioItemAdapter.setAudioId(event.getAudioId());
                    audioItemAdapter.setPlaying(event.isPlay());
                    isp = true;
                    break;
                }
            }
            if (isp) {
                AudioPlayRecord record = new AudioPlayRecord();
                record.setAudio_id(event.getAudioId() + "");
                record.setUser_id(JmmConfig.getUser().getUserId());
                App.getApplication().getAudioPlayRecordDao().insertOrReplace(record);
            } else {
                audioItemAdapter.setAudioId(-1);
            }
            audioItemAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void refreshLocalData(BuySuccessToRefreshEvent evnt) {
        try {
            // A purchase event reloads the whole page. Any exception from the call is printed and
            // not passed back to the EventBus poster.
            presenter.getRecommendData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
