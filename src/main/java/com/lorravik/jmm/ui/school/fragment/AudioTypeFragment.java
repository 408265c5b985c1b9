/*
 * Lists audio items in one of three modes: recommended (by typeId), purchased, or a category (by
 * subTypeId with the fixed value 4). Items are paged through the AudioTypeContract presenter, with
 * pull-to-refresh and load-more. Tapping a free or purchased item builds a playlist of the
 * playable items and opens the music player; tapping a paid, unpurchased item opens the purchase
 * screen. EventBus player-switch events mark items as played, store a play record and toggle the
 * floating player button. Purchase-success events reload from page zero. After each page arrives,
 * played marks are restored from the local play-record database on a worker thread.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.AudioPlayRecord;
import com.lorravik.jmm.event.BuySuccessToRefreshEvent;
import com.lorravik.jmm.greendao.greendao.AudioPlayRecordDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.musicplayer.event.MusicSwitchEvent;
import com.lorravik.jmm.ui.musicplayer.event.NowPlayStateEvent;
import com.lorravik.jmm.ui.musicplayer.event.PauseMusicEvent;
import com.lorravik.jmm.ui.musicplayer.event.PlayNewMusicEvent;
import com.lorravik.jmm.ui.musicplayer.model.Song;
import com.lorravik.jmm.ui.musicplayer.music.MusicPlayerActivity;
import com.lorravik.jmm.ui.school.LazyBaseFragment;
import com.lorravik.jmm.ui.school.activity.BuyActivity;
import com.lorravik.jmm.ui.school.adapter.AudioTypeAdapter;
import com.lorravik.jmm.ui.school.bean.AudioInfo;
import com.lorravik.jmm.ui.school.bean.AudioResultInfo;
import com.lorravik.jmm.ui.school.presenter.AudioTypeContract;
import com.lorravik.jmm.ui.school.presenter.AudioTypePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音频内容界面
 */
public class AudioTypeFragment extends LazyBaseFragment implements View.OnClickListener, AudioTypeContract.View, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message code the worker thread sends to audioHandler, so that the adapter refresh runs on
     * the handler's thread.
     */
    public static final int AUDIO_PLAY_STATE_CHANGE = 1;
    private RecyclerView recycleView;
    private TextView openMusicWindow;
    private AudioTypeContract.Presenter presenter;
    private AudioTypeAdapter audioTypeAdapter;
    /**
     * Together with isBuy, this selects the loader in loadData. Recommend mode takes priority over
     * buy mode.
     */
    private boolean isRecommend;
    private int typeId;
    private int subTypeId;
    private boolean isBuy;
    /**
     * The adapter is given this same list. resetData clears it and onAudioListDataSuccess appends
     * each page to it.
     */
    private List<AudioInfo> audioList = new ArrayList<>();;
    private String typeName;
    private SwipeRefreshLayout refreshLayout;
    private String typeDescribe="";
    private String coverImg;
    /**
     * Zero-based page index. It is advanced after every successful page and reset by resetData and
     * initViews.
     */
    private int pageNum = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * worker posts here so that notifyDataSetChanged runs on that thread rather than on the
     * worker.
     */
    private Handler audioHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == AUDIO_PLAY_STATE_CHANGE) {
                audioTypeAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 注册事件总线
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive before the views
        // exist or after onDestroyView. switchMusicEvent guards against this with its recycleView
        // check.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clears items and page before the view goes, so a rebuilt view loads again from page
        // zero.
        resetData();
        super.onDestroyView();
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // Keys missing from the bundle give false, 0 or null, so typeDescribe can end up null
        // here.
        isRecommend = bundle.getBoolean("isRecommend");
        typeId = bundle.getInt("typeId");
        typeDescribe = bundle.getString("describe");
        subTypeId = bundle.getInt("subTypeId");
        coverImg = bundle.getString("pic");
        isBuy = bundle.getBoolean("isBuy");
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_type_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        recycleView = view.findViewById(R.id.recycleView);
        openMusicWindow = view.findViewById(R.id.openMusicWindow);
        openMusicWindow.setOnClickListener(this);
        openMusicWindow.setVisibility(View.GONE);
        Bundle type = getArguments();
        if (type != null) {
            typeName = type.getString("typeName");
        }
        audioTypeAdapter = new AudioTypeAdapter(getActivity(), audioList, typeName);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(audioTypeAdapter);
        audioTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<AudioInfo> audioInfos = adapter.getData();
                AudioInfo info = (AudioInfo) adapter.getData().get(position);
                // An item is playable when its gold count is 0.0 or is_charged is non-null.
                // Otherwise BuyActivity opens with product type "4" and a notice, and the tap ends
                // there.
                if (info.getGold_count() == 0.0 || info.getIs_charged() != null) {
                    //免费或者已购买，可直接播放
                } else {
                    //未购买，则进入购买界面
                    BuyActivity.startThisActivity(getActivity(), info.getGold_count(), "4",
                            info.getAudioId()+"", "此音频为收费音频");
                    return;
                }
                audioTypeAdapter.setPlaying(true);
                audioTypeAdapter.setAudioId(info.getAudioId());
                List<Song> songList = new ArrayList();
                int index = 0;
                Song song;
                // The playlist keeps only playable items, so its indices can differ from adapter
                // positions. For example, with [free A, paid B, free C], tapping C gives songList
                // [A, C] and index 1.
                for (AudioInfo i : audioInfos) {
                    if (i.getGold_count() == 0.0 || i.getIs_charged() != null) {
                        //免费或者已购买，可直接播放
                    } else {
                        continue;
                    }
                    song = new Song(i);
                    songList.add(song);
                }
                // Finds the tapped item's position in the filtered playlist by comparing string
                // ids. index stays 0 if there is no match.
                int itemIndex = 0;
                for (Song s : songList) {

                    if (s.getAudio_id().equals(info.getAudioId()+"")) {
                        index = itemIndex;
                        break;
                    } else {
                        itemIndex++;
                    }
                }
                // If the tapped audio is already App.curAudioId, the player simply reopens.
                // Otherwise a PauseMusicEvent is posted and the new playlist is handed to the
                // player before it starts.
                if(App.curAudioId!=null&&App.curAudioId.equals(info.getAudioId()+"")){
                    //点击当前音频直接打开播放界面
                    MusicPlayerActivity.pauseMusic = false;
                    MusicPlayerActivity.startActivity(getActivity(), "0");
                }else{
                    //暂停当前正在播放的音频，播放最新的
                    EventBus.getDefault().post(new PauseMusicEvent());
                    MusicPlayerActivity.setPlayNewMusicEvent(new PlayNewMusicEvent(songList, index));
                    MusicPlayerActivity.startActivity(getActivity(), "0");
                }
            }
        });
        audioTypeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests category 4 data for subTypeId at the current pageNum,
                // whichever mode is active.
                presenter.getAudioTypeData(4, subTypeId, pageNum);
            }
        }, recycleView);
        audioTypeAdapter.disableLoadMoreIfNotFullPage();
        // The header with description and cover appears only in category mode, and only when a
        // cover URL is present.
        if (!isRecommend&&!isBuy&&coverImg!=null&&!coverImg.isEmpty()) {
            View header = LayoutInflater.from(getContext()).inflate(R.layout.header_view_audio_type, null);
            TextView descTv = header.findViewById(R.id.audioTypeDesc);
            ImageView audioTypeCover = header.findViewById(R.id.audioTypeCover);
            descTv.setText(typeDescribe);
            Glide.with(getContext()).load(coverImg).into(audioTypeCover);
            audioTypeAdapter.addHeaderView(header);
        }
        // this.presenter is assigned only through setPresenter, and loadData depends on it.
        new AudioTypePresenter(this, AudioResultInfo.class);
        pageNum = 0;
        return view;
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Pull-to-refresh clears the items and page, then reloads in the current mode.
     */
    @Override
    public void onRefresh() {
        resetData();
        loadData();
    }

    private void getRecommendData() {
        presenter.getRecommendAudioData(typeId, pageNum);
    }

    private void getData() {
        presenter.getAudioTypeData(4, subTypeId, pageNum);
    }

    private void resetData() {
        audioList.clear();
        pageNum = 0;
    }

    /**
     * Sets the mode flag and typeId and immediately fetches recommended data at the current
     * pageNum, even when the flag is false. The presenter must already be set.
     */
    public void setRecomendParams(boolean isRecommnend, int typeId) {
        this.isRecommend = isRecommnend;
        this.typeId = typeId;
        getRecommendData();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.openMusicWindow) {
            MusicPlayerActivity.startActivity(getActivity(), "0");
        }
    }

    @Override
    public void setPresenter(AudioTypeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAudioListDataSuccess(Object audioResultInfo) {
        AudioResultInfo info = (AudioResultInfo) audioResultInfo;
        // Pages accumulate in audioList. During a refresh, the whole list is given back to the
        // adapter and load-more is re-enabled.
        audioList.addAll(info.getAudioList());
        if (refreshLayout.isRefreshing()) {
            audioTypeAdapter.setNewData(audioList);
            refreshLayout.setRefreshing(false);
            audioTypeAdapter.setEnableLoadMore(true);
        }
        // Fewer than 10 items ends paging: 7 items ends load-more, while 10 keeps it open. pageNum
        // advances either way.
        if (info.getAudioList().size() < 10) {
            audioTypeAdapter.loadMoreEnd();
        } else {
            audioTypeAdapter.loadMoreComplete();
        }
        pageNum++;
        // The worker queries the current user's play records, marks matching items as played, then
        // sends AUDIO_PLAY_STATE_CHANGE so the handler refreshes the adapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = JmmConfig.getUser().getUserId();
                List<AudioPlayRecord> audioPlayRecords = App.getApplication().getAudioPlayRecordDao().queryBuilder().where(AudioPlayRecordDao.Properties.User_id.eq(userId)).list();
                for (AudioPlayRecord a : audioPlayRecords) {
                    for (AudioInfo v : audioList) {
                        // Record ids are strings, so the numeric audio id is converted before
                        // comparing. The break moves on to the next record after the first match.
                        if (a.getAudio_id().equals(v.getAudioId()+"")) {
                            v.setPlayed(true);
                            break;
                        }
                    }
                }
                audioHandler.sendEmptyMessage(AUDIO_PLAY_STATE_CHANGE);
            }
        }).start();
        EventBus.getDefault().post(new NowPlayStateEvent());
    }

    @Override
    public void onLoadFailed(String errMsg) {
        // Stops the spinner, marks load-more failed and shows the error as a long toast.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        audioTypeAdapter.loadMoreFail();
        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    public void setRecomendParams(boolean isRecomend, int typeId, String typeName) {
        this.isRecommend = isRecomend;
        this.typeId = typeId;
        this.typeName = typeName;
        getRecommendData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 封面播放信息改变回调获取最新音频播放状态
     *
     * @param event
     */
    @Subscribe
    public void switchMusicEvent(MusicSwitchEvent event) {
        // Events can arrive before initViews has run, because registration happens in onCreate.
        if (recycleView == null) {
            //列表还未初始化，直接返回
            return;
        }
        boolean flag = false;
        for (AudioInfo v : audioList) {
            // Ids are compared numerically. On a match the item is marked played, becomes the
            // adapter's current item with the event's play state, and a record is stored with
            // insertOrReplace for the current user.
            if (v.getAudioId() == (event.getAudioId())) {
                v.setPlayed(true);
                flag = true;
                audioTypeAdapter.setAudioId(event.getAudioId());
                audioTypeAdapter.setPlaying(event.isPlay());
                break;
            }
        }
        if (flag) {
            AudioPlayRecord playRecord = new AudioPlayRecord();
            playRecord.setAudio_id(event.getAudioId() + "");
            playRecord.setUser_id(JmmConfig.getUser().getUserId());
            App.getApplication().getAudioPlayRecordDao().insertOrReplace(playRecord);
        } else {
            //设置为音频可播放状态
            audioTypeAdapter.setAudioId(-1);
        }
        audioTypeAdapter.notifyDataSetChanged();
        // The floating button is shown only in category mode: VISIBLE while playing and INVISIBLE
        // otherwise. It starts as GONE in initViews.
        if (!isRecommend&&!isBuy) {
            //推荐和已购列表不显示浮动的音乐播放按钮
            if (event.isPlay()) {
                openMusicWindow.setVisibility(View.VISIBLE);
            } else {
                openMusicWindow.setVisibility(View.INVISIBLE);
            }
        }


    }

    /**
     * 刷新数据
     *
     * @param event
     */
    @Subscribe
    public void refreshLocalData(BuySuccessToRefreshEvent event) {
        // A purchase success clears the list and re-fetches from page zero, so purchase state
        // comes from the server again.
        resetData();
        loadData();
    }

    /**
     * Mode priority is recommended, then purchased, then category. Each loader uses the current
     * pageNum.
     */
    private void loadData() {
        if (isRecommend) {
            getRecommendData();
        } else if (isBuy) {
            presenter.getMyAudio(4, pageNum);
        } else {
            getData();
        }
    }

    /**
     * 创建已购或普通音频列表实例
     *
     * @return
     */
    public static AudioTypeFragment getInstance(boolean isBuy) {
        // Only isBuy is set, so every other argument read in initVariables takes its default.
        AudioTypeFragment audioTypeFragment = new AudioTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuy", isBuy);
        audioTypeFragment.setArguments(bundle);
        return audioTypeFragment;

    }



}
