/*
 * Shows and controls audio playback for a song bound from a PlaybackService, which it drives
 * through IPlayback and hears from through IPlayback.Callback, with MusicPlayerPresenter doing the
 * binding and the detail requests. A caller can queue a song list before launch through the static
 * event and the pauseMusic flag. While that flag is set, the screen shows the queued song and
 * ignores the service's song updates, and the first play tap posts the event on EventBus and
 * clears the flag. A Handler runnable polls the player once a second to move the seek bar and time
 * text; lifecycle methods, seek-bar touches and play-state callbacks start and stop it. Downloads
 * go through DownloadHelper, a broadcast receiver reports their status, and each audio id gets a
 * row in a greenDAO table.
 */
package com.lorravik.jmm.ui.musicplayer.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.download.DownloadHelper;
import com.evletor.library.download.FileInfo;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.JmmAudioDownload;
import com.lorravik.jmm.greendao.greendao.JmmAudioDownloadDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.musicplayer.event.CacheProcessEvent;
import com.lorravik.jmm.ui.musicplayer.event.MusicDurationEvent;
import com.lorravik.jmm.ui.musicplayer.event.PlayNewMusicEvent;
import com.lorravik.jmm.ui.musicplayer.model.Song;
import com.lorravik.jmm.ui.musicplayer.player.IPlayback;
import com.lorravik.jmm.ui.musicplayer.player.PlayMode;
import com.lorravik.jmm.ui.musicplayer.player.PlaybackService;
import com.lorravik.jmm.ui.school.HttpActivity;
import com.lorravik.jmm.ui.school.bean.MusicDetailInfo;
import com.lorravik.jmm.utils.FilePath;
import com.lorravik.jmm.widget.TimeUtils;
import com.utils.BarUtil;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Query;

/**
 * 音频播放界面
 */
public class MusicPlayerActivity extends HttpActivity implements MusicPlayerContract.View, View.OnClickListener, IPlayback.Callback {
    private static final String TAG = "MusicPlayerActivity";
    /**
     * Delay in milliseconds between runs of mProgressCallback, so the seek bar and elapsed time
     * refresh once per second.
     */
    private static final long UPDATE_PROGRESS_INTERVAL = 1000;
    /**
     * Broadcast action handed to DownloadHelper.addTask and also registered on the receiver, so
     * the same string routes download status back to this screen.
     */
    private static final String Audio_Details = "AudioDetails";
    private MusicPlayerContract.Presenter mPresenter;
    private IPlayback mPlayer;
    private Song playingSong;
    private SeekBar seekBar;
    private TextView musicTitle;
    private TextView musicProgress;
    private TextView musicDuration;
    private ImageView playState;
    private ImageView hideView;
    private ImageView downloadResource;
    private Handler mHandler = new Handler();
    private MusicPlayerPresenter musicPlayerPresenter;
    private TextView songDesc;//音频描述
    /**
     * Static so a caller can set it before startActivity; onCreate and onPlaybackServiceBound read
     * it whenever pauseMusic is true.
     */
    private static PlayNewMusicEvent playNewMusicEvent;
    /**
     * Public and static, so it outlives the activity instance; only a play tap in
     * onPlayTonggleAction sets it back to false.
     */
    public static boolean pauseMusic;
    private DownloadHelper mDownloadHelper;
    /**
     * True when no download started here is running; setDownload clears it, and the receiver or
     * the failure path sets it again.
     */
    private boolean isDownload = true;//是否下载完成
    private JmmAudioDownloadDao dao;

    private TextView appTitleName;
    private ImageView musicCover;
    private TextView seeDetail;
    private ScrollView textScroll;
    /**
     * -1 means the description height has not yet been matched to the scroll view; the first
     * reveal measures it once.
     */
    private int scrollHeight = -1;


    /** 启动音频播放界面*/
    public static void startActivity(Context context,String type) {
        // onCreate hides the download button when type is "1" and shows it for any other non-blank
        // value; a blank type leaves the layout default.
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    //设置待播放的指定音频列表
    public static void setPlayNewMusicEvent(PlayNewMusicEvent event) {
        // Must be called before the flag is read, because onCreate and onPlaybackServiceBound
        // dereference the event whenever pauseMusic is true.
        playNewMusicEvent = event;
        pauseMusic = true;//标记有待播放的指定音频
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request comes before setContentView, because Android only accepts
        // feature requests before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_music_player);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        RLog.e("Activity", "This is ------->" + getClass().getSimpleName());


        // The subscription lasts until onDestroy and delivers MusicDurationEvent and
        // CacheProcessEvent to the methods below.
        EventBus.getDefault().register(this);

        musicTitle = (TextView) findViewById(R.id.musicTitle);
        dao = App.getApplication().getJmmAudioDownloadDao();
        mDownloadHelper = DownloadHelper.getInstance();
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        playState = (ImageView) findViewById(R.id.playState);
        musicProgress = (TextView) findViewById(R.id.musicProgress);
        musicDuration = (TextView) findViewById(R.id.musicDuration);
        hideView = (ImageView) findViewById(R.id.hideView);
        hideView.setOnClickListener(this);
        downloadResource = (ImageView) findViewById(R.id.downloadResource);
        downloadResource.setOnClickListener(this);
        findViewById(R.id.playLast).setOnClickListener(this);
        findViewById(R.id.playNext).setOnClickListener(this);
        playState.setOnClickListener(this);
        songDesc = (TextView) findViewById(R.id.songDesc);
        // During a drag the text follows the thumb and polling is paused so it does not pull the
        // thumb back; on release the player seeks and polling resumes only if playing.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    updateProgressTextWithProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mProgressCallback);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps bar position to milliseconds, e.g. max 100, progress 25 and a 200000 ms
                // song give seekTo(50000).
                seekTo(getDuration(seekBar.getProgress()));
                if (mPlayer.isPlaying()) {
                    // Continue progress callback
                    mHandler.removeCallbacks(mProgressCallback);
                    mHandler.post(mProgressCallback);
                }
            }
        });
        // This activity is passed in as the view; onDestroy calls mPresenter, which only
        // setPresenter assigns.
        musicPlayerPresenter = new MusicPlayerPresenter(this, this, this);
        // mPlayer stays null until onPlaybackServiceBound runs, which is why the click handlers
        // and onStart check it.
        musicPlayerPresenter.subscribe();
        /** 添加下载回调监听*/
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Audio_Details);
        // The receiver is unregistered in onDestroy, matching this call.
        registerReceiver(receiver, mFilter);

        String type = getIntent().getStringExtra("type");
        if(!StringUtil.isBlank(type)){
            if(type.equals("1")){//type为1时隐藏下载按钮
                downloadResource.setVisibility(View.GONE);
            }else{
                downloadResource.setVisibility(View.VISIBLE);
            }
        }
        // With a queued list, the title and details come from the queued song here, because
        // onSongUpdated returns early while pauseMusic is set.
        if (pauseMusic) {
            Song currentPlayerSong = playNewMusicEvent.getSongList().get(playNewMusicEvent.getSongIndex());
            musicTitle.setText(currentPlayerSong.getTitle());
            seekBar.setProgress(0);
            //进行获取当前音乐的详情数据
            musicPlayerPresenter.getMusicDetailInfo(currentPlayerSong.getAudio_id());
        }

        appTitleName = (TextView) findViewById(R.id.appTitleName);
        musicCover = (ImageView) findViewById(R.id.musicCover);
        seeDetail = (TextView) findViewById(R.id.seeDetail);
        seeDetail.setOnClickListener(this);
        songDesc.setOnClickListener(this);
        musicCover.setOnClickListener(this);
        textScroll = (ScrollView) findViewById(R.id.textScroll);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Polling restarts only once the service is bound; removing the runnable first keeps a
        // single copy scheduled.
        if (mPlayer != null) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops polling while the screen is not visible; onStart schedules it again.
        mHandler.removeCallbacks(mProgressCallback);
    }

    @Override
    protected void onDestroy() {
        // The callback is dropped before the presenter unbinds, so no player callbacks reach this
        // destroyed activity.
        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
            mPlayer = null;
        }
        mPresenter.unbindPlaybackService();
        EventBus.getDefault().unregister(this);//关闭eventBus
        unregisterReceiver(receiver);//监听
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so it applies to this closing transition.
        overridePendingTransition(0, R.anim.animation_out_form_top);
    }

     private void updateProgressTextWithDuration(int duration) {
        musicProgress.setText(TimeUtils.formatDuration(duration));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hideView:
                finish();
                break;
            case R.id.playState:
                onPlayTonggleAction();
                break;
            case R.id.playLast:
                if (mPlayer == null) return;
                mPlayer.playLast();
                break;
            case R.id.playNext:
                if (mPlayer == null) return;
                mPlayer.playNext();
                break;
            case R.id.downloadResource://下载
                // Rapid repeat taps are filtered, so a double tap cannot start two downloads.
                if (!ButtonUtils.isFastDoubleClick()) {
                    if (playingSong == null) {
                        ToastUtils.Toast(this, "未找到当前下载数据");
                        return;
                    }
                    setButDownload();
                }
                break;
            case R.id.seeDetail:
            case R.id.musicCover:
                // On first reveal, a description shorter than the scroll view is stretched to its
                // height minus one, e.g. scroll 600 and text 400 set the text to 599; taller text
                // is left alone.
                if (scrollHeight == -1) {
                    scrollHeight = textScroll.getHeight();
                    int songTextHeight = songDesc.getHeight();
                    if (songTextHeight < scrollHeight) {
                        songDesc.setHeight(scrollHeight - 1);
                    }
                }
                songDesc.setVisibility(View.VISIBLE);
                musicCover.setVisibility(View.GONE);
                seeDetail.setVisibility(View.GONE);
                break;
            // Tapping the description switches back to the cover and the detail link.
            case R.id.songDesc:
                songDesc.setVisibility(View.GONE);
                musicCover.setVisibility(View.VISIBLE);
                seeDetail.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void setButDownload() {
        // Checks run in order: a song whose download field is 0 is refused, then a running
        // download is refused, then an existing row asks before downloading again.
        if (playingSong.getDownload()==0) {
            ToastUtils.Toast(this, "当前音频不可以下载");
            return;
        }
        if (isDownload) {
            if (isEcho()) {
                // Only index 1 from the dialog starts the download; any other index leaves things
                // unchanged.
                PromptDialog dialog = new PromptDialog(this, "该文件已下载，是否重新下载", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String which, int index) {
                        if (index == 1) {
                            setDownload();
                        }
                    }
                });
                dialog.setTextCancleBtn("取消");
                dialog.setTextSureBtn("确定");
                dialog.settextCancleBtnColor();
                dialog.showDialog();
            } else {
                setDownload();
            }
        } else {
            ToastUtils.Toast(this, "正在下载中");
        }

    }

    /**
     * True if any row has this song's audio id, and setDownloadDao inserts that row when a
     * download starts, so an unfinished attempt also counts.
     */
    private boolean isEcho() {
        Query<JmmAudioDownload> queryBuilder = dao.queryBuilder().where(JmmAudioDownloadDao.Properties.Audio_id.eq(playingSong.getAudio_id())).orderAsc(JmmAudioDownloadDao.Properties.Id).build();
        List<JmmAudioDownload> query = queryBuilder.list();
        if (query.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void onPlayTonggleAction() {
        if (mPlayer == null) return;

        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            // Play the music of the playNewMusic event if it is available
            if (pauseMusic) {
                // Posting the queued event is what starts the pending list; clearing the flag
                // afterwards makes later taps only resume and lets onSongUpdated refresh the
                // screen again.
                EventBus.getDefault().post(playNewMusicEvent);//播放指定的音频
                pauseMusic = false;//清除待播放标记
            } else {//否则直接继续播放
                mPlayer.play();
            }
        }
    }

    private void setDownload() {
        try {
            if (StringUtil.isBlank(playingSong.getAudio_url())) {
                ToastUtils.Toast(this, "下载失败，没有视频路径");
                return;
            }
            // Cleared before submitting so repeat taps get "正在下载中"; it goes back to true only in
            // the catch below or when the receiver sees the finished or failed status.
            isDownload = false;
            String videoPath = playingSong.getAudio_url();
            // The file name is the last path segment of the URL, e.g. ".../a/b.mp3" gives "b.mp3",
            // saved under the "jmm" folder from FilePath.
            String[] split = videoPath.split("/");
            String name = split[split.length - 1];
            File videoFilePath = new File(FilePath.getFilePath(this, "jmm"), name);
            RLog.e("CollegeVideoDetailsActivity", "name="+name+";path="+videoFilePath.getPath());
            // The row is written with isDownload false before the task is submitted.
            setDownloadDao(isDownload, videoFilePath.getPath());
            // Status for this task comes back as broadcasts with the Audio_Details action to the
            // receiver below.
            mDownloadHelper.addTask(playingSong.getAudio_url(), videoFilePath, Audio_Details).submit(this);
            ToastUtils.Toast(this, "开始下载");
        } catch (Exception e) {
            isDownload = true;
            ToastUtils.Toast(this, "下载失败");
        }
    }

    /**
     * Inserts a row when the audio id has none; otherwise rewrites the first row by Id, keeping
     * its stored fields and replacing the path. The flag becomes true when b is true and otherwise
     * keeps the stored value, e.g. stored true with b false stays true.
     */
    private void setDownloadDao(boolean b, String path) {
        Query<JmmAudioDownload> queryBuilder = dao.queryBuilder().where(JmmAudioDownloadDao.Properties.Audio_id.eq(playingSong.getAudio_id())).orderAsc(JmmAudioDownloadDao.Properties.Id).build();
        if (queryBuilder.list().size() == 0) {            //空数据添加
            dao.insert(new JmmAudioDownload(null, playingSong.getAudio_id(),
                    playingSong.getTitle(),
                    playingSong.getCreate_date(),
                    playingSong.getAudio_url(),
                    playingSong.getMust_listen(),
                    playingSong.getClazz_name(), path, b));

        } else {                                                                                      //数据更新
            dao.update(new JmmAudioDownload(queryBuilder.list().get(0).getId(),
                    queryBuilder.list().get(0).getAudio_id(),
                    queryBuilder.list().get(0).getTitle(),
                    queryBuilder.list().get(0).getCreate_date(),
                    queryBuilder.list().get(0).getAudio_url(),
                    queryBuilder.list().get(0).getMust_listen(),
                    queryBuilder.list().get(0).getClazz_name(),
                    path, b ? b : queryBuilder.list().get(0).getIsDownload()));
        }
    }

    @Override
    public void setPresenter(MusicPlayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handleError(Throwable error) {
        // Shows the error's message as a short toast.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        // The service is used through IPlayback; registering the callback routes its song and
        // play-state events to this activity.
        mPlayer = service;
        mPlayer.registerCallback(this);
        // The toggle shows the play icon when paused and the pause icon when playing.
        if (!mPlayer.isPlaying()) {
            playState.setImageResource(R.drawable.play_music);
        } else {
            playState.setImageResource(R.drawable.pause_music);
        }
        // Update the UI component's state for showing current playing song
        playingSong = mPlayer.getPlayingSong();
        // playNewMusicEvent replaces the service's current song only while its queued list is
        // still pending.
        if (pauseMusic) {
            // A pending queued song replaces the service's current song for the download actions.
            playingSong = playNewMusicEvent.getSongList().get(playNewMusicEvent.getSongIndex());
            RLog.e("playingSong", "" + playNewMusicEvent.getSongIndex());
        }
        if (playingSong != null) {
            // With a queued list pending, labels keep the onCreate title and polling is not
            // started.
            if (pauseMusic) return;
            musicTitle.setText(playingSong.getTitle());
            musicDuration.setText(TimeUtils.formatDuration(playingSong.getDuration()));
            musicProgress.setText(TimeUtils.formatDuration(mPlayer.getProgress()));
            mHandler.post(mProgressCallback);
            // The song's download field decides the button visibility, overriding what the intent
            // type set in onCreate.
            if (playingSong.getDownload()==0) {
                downloadResource.setVisibility(View.GONE);
            }else{
                downloadResource.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPlaybackServiceUnbound() {
        // After unbinding, mPlayer is null, so the null checks in the click handlers apply again.
        mPlayer.unregisterCallback(this);
        mPlayer = null;
    }

    @Override
    public void onSongUpdated(Song song) {
        //有待播放的指定音频时不更新界面
        if (pauseMusic) return;
        // A null song resets the toggle, bar and time to zero and stops polling.
        if (song == null) {
            playState.setImageResource(R.drawable.play_music);
            seekBar.setProgress(0);
            updateProgressTextWithProgress(0);
            seekTo(0);
            mHandler.removeCallbacks(mProgressCallback);
            return;
        }

        playingSong = song;
        if (playingSong.getDownload()==0) {
            downloadResource.setVisibility(View.GONE);
        }else{
            downloadResource.setVisibility(View.VISIBLE);
        }
        musicTitle.setText(song.getTitle());
        musicDuration.setText(TimeUtils.formatDuration(song.getDuration()));
        // Polling and the pause icon start here only if already playing; otherwise
        // onPlayStatusChanged starts them.
        if (mPlayer.isPlaying()) {
            mHandler.post(mProgressCallback);
            playState.setImageResource(R.drawable.pause_music);
        }
        // Requests the description and cover; the success callback posts a view count for the id.
        musicPlayerPresenter.getMusicDetailInfo(playingSong.getAudio_id());
    }

    @Override
    public void updatePlayToggle(boolean play) {
        // The icon shows the opposite action: play while paused, pause while playing.
        playState.setImageResource(!play ? R.drawable.play_music : R.drawable.pause_music);
    }

    @Override
    public void onSwitchLast(Song last) {
        onSongUpdated(last);
    }

    /**
     * Bar position is max × position / duration, e.g. max 1000, 30000 ms of 120000 ms gives 250.
     * It reschedules only while the result is within 0..max; with duration 0 and a nonzero
     * position the division gives infinity, the cast gives Integer.MAX_VALUE and polling stops.
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            int progress = (int) (seekBar.getMax()
                    * ((float) mPlayer.getProgress() / (float) MusicPlayerActivity.this.getCurrentSongDuration()));
            // The time text updates on every run, even on the run that stops rescheduling.
            updateProgressTextWithDuration(mPlayer.getProgress());
            if (progress >= 0 && progress <= seekBar.getMax()) {
                seekBar.setProgress(progress);
                // Call next
                mHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);
            }
        }
    };

    private void updateProgressTextWithProgress(int progress) {
        int duration = getDuration(progress);
        musicProgress.setText(TimeUtils.formatDuration(duration));
    }

    private void seekTo(int duration) {
        mPlayer.seekTo(duration);
    }

    /**
     * Inverse of the runnable's mapping, from bar position back to milliseconds of the current
     * song.
     */
    private int getDuration(int progress) {
        return (int) (MusicPlayerActivity.this.getCurrentSongDuration()
                * ((float) progress / (float) seekBar.getMax()));
    }

    @Override
    public void onSwitchNext(Song next) {
        onSongUpdated(next);
    }

    @Override
    public void onComplete(Song next) {
        onSongUpdated(next);
    }

    /**
     * Play restarts polling from a single scheduled copy; pause stops it.
     */
    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        updatePlayToggle(isPlaying);
        if (isPlaying) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        } else {
            mHandler.removeCallbacks(mProgressCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMusicDuration(MusicDurationEvent musicDuration) {//当前音乐长度
        int duration = musicDuration.getMillisecond();
        String time = TimeUtils.formatDuration(duration);
        this.musicDuration.setText(time);
        mHandler.removeCallbacks(mProgressCallback);
        mHandler.post(mProgressCallback);
    }

    @Subscribe
    public void updateCacheProcess(CacheProcessEvent cacheProcessEvent) {//缓存进度
        int process = cacheProcessEvent.getPercent();
        seekBar.setSecondaryProgress(process);
    }

    @Override
    public void onSongSetAsFavorite(Song song) {
    }

    @Override
    public void updatePlayMode(PlayMode playMode) {
    }

    /**
     * Returns the service's current song length, or 0 when none, which the progress runnable
     * divides by and getDuration multiplies by.
     */
    private int getCurrentSongDuration() {
        Song song = mPlayer.getPlayingSong();
        int duration = 0;
        if (song != null) {
            duration = song.getDuration();
        }
        return duration;
    }

    /**
     * 当音频详情获得成功
     */
    @Override
    public void onMusicDetailInfoSuccess(MusicDetailInfo info) {
        songDesc.setText(info.getAudio().getSynopsis());
        Glide.with(this).load(info.getAudio().getBackground_pic()).into(musicCover);
        // Each successful detail load reports one view for that audio id.
        addCount(info.getAudio().getAudioId() + "");
    }

    //下载音频回调
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            //下载进度的回调
            if (intent == null)
                return;
            switch (intent.getAction()) {
                case Audio_Details:
                    // Reads the FileInfo that DownloadHelper attaches to each status broadcast
                    // under this key.
                    FileInfo info = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                    // 46 updates the row and the flag; 47 (failed) only frees the flag for a new
                    // tap.
                    if (info.getDownloadStatus() == 46) {//下载完成
                        RLog.e("FileInfo",info.getFilePath());
                        // Sets the flag and writes the finished file path, so the row's download
                        // flag becomes true.
                        isDownload = true;
                        setDownloadDao(isDownload, info.getFilePath());
                        ToastUtils.Toast(MusicPlayerActivity.this, "下载完成");
                    } else if (info.getDownloadStatus() == 47) {
                        isDownload = true;
                    }
                    break;
            }
        }
    };


    private void setWhiteTheme() {
        hideView.setImageResource(R.drawable.white_hide_music_ui);
        downloadResource.setImageResource(R.drawable.white_download_resource);
        musicTitle.setTextColor(Color.WHITE);
        appTitleName.setTextColor(Color.WHITE);
    }

    private void setBlackTheme() {
        hideView.setImageResource(R.drawable.hide_music_ui);
        downloadResource.setImageResource(R.drawable.download_resource);
        musicTitle.setTextColor(Color.parseColor("#333333"));
        appTitleName.setTextColor(Color.parseColor("#333333"));
    }

    //添加浏览量
    private void addCount(String date) {
        Map<String, Object> audioListMap = new HashMap<>();
        audioListMap.put("userId", JmmConfig.getUser().getUserId());
        audioListMap.put("type", "2");
        audioListMap.put("typeId", date);
        InsNovate.getNovate().rxPost(Url.addTime.getUrl(), audioListMap, new HttpCallBack(String.class) {
            @Override
            public void onSuccess(Object o) {
                Log.i("addTime", o.toString());
            }

            @Override
            public void onFail(String s) {

            }
        });
    }
}
