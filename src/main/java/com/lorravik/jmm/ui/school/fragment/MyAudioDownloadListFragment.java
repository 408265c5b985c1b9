/*
 * Lists the audio download records stored in a greenDAO table and lets the user play finished
 * downloads, start downloads for unfinished ones, and delete a record together with its file.
 * getData reloads every row into the adapter, rebuilds the parallel songList used for playback,
 * and clears parentList, which the adapter's convert refills with one view holder per bound row.
 * Download progress arrives through a BroadcastReceiver registered for the Audio_Details action;
 * updateTextview matches it to a row by file path and updates that row's progress bar. Playback
 * state (playingAudionId, isPlaying) is changed by icon clicks and by MusicSwitchEvent from
 * EventBus. initView, run from onViewCreated, must set dao and adapter before any reload can run.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.download.DownloadHelper;
import com.evletor.library.download.FileInfo;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.JmmAudioDownload;
import com.lorravik.jmm.greendao.greendao.AudioPlayRecordDao;
import com.lorravik.jmm.greendao.greendao.JmmAudioDownloadDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.musicplayer.event.MusicSwitchEvent;
import com.lorravik.jmm.ui.musicplayer.event.PauseMusicEvent;
import com.lorravik.jmm.ui.musicplayer.event.PlayNewMusicEvent;
import com.lorravik.jmm.ui.musicplayer.model.Song;
import com.lorravik.jmm.ui.musicplayer.music.MusicPlayerActivity;
import com.lorravik.jmm.ui.musicplayer.player.PlaybackService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MyAudioDownloadListFragment extends BaseFragment {


    /**
     * Adapter and list are created in initView; list is replaced on every reload rather than
     * edited in place.
     */
    private AudioDownloadListAdapter adapter;
    private List<JmmAudioDownload> list;
    private RecyclerView recyclerview;
    /**
     * DAO for the download table; it stays null until initView, and the reload triggers check for
     * that.
     */
    private JmmAudioDownloadDao dao;


    public static MyAudioDownloadListFragment getInstance() {
        MyAudioDownloadListFragment audioDescibeListFragment = new MyAudioDownloadListFragment();
        return audioDescibeListFragment;
    }

    /**
     * When the fragment becomes visible as a page, the list is reloaded. The null checks skip this
     * if the hint arrives before initView has created the adapter and DAO.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser&&adapter!=null&&dao!=null){
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Registering here lets switchMusicEvent receive MusicSwitchEvent; onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_download, container, false);
        return view;
    }


    /**
     * Reloads on each resume so rows show the table's current contents; skipped until initView has
     * run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && dao != null) {
            getData();
        }
    }

    /**
     * Unregisters the receiver that initView registered, and the EventBus subscription made in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads all rows with no filter or ordering and replaces the adapter data; zero rows installs
     * the empty view. parentList is cleared because convert re-registers holders as rows rebind.
     * songList is rebuilt in the same order as list, so adapter position i maps to the Song built
     * from row i when postMusicEvent builds a playlist.
     */
    private void getData() {
        Query<JmmAudioDownload> build = dao.queryBuilder().build();
        list = build.list();
        adapter.setNewData(list);
        if(list.size()==0){
            adapter.setEmptyView(getEmptyView());
        }
        parentList.clear();
        songList = new ArrayList<>();
        for (JmmAudioDownload download:list){
            songList.add(new Song(download));
        }
    }

    /**
     * Inflates the placeholder shown when the table has no rows and sets its title text.
     */
    private View getEmptyView() {
        View view = View.inflate(getActivity(), R.layout.view_image_empty, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView imageEmpty = view.findViewById(R.id.image_empty);
        tvTitle.setText("暂无数据");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Playback list kept parallel to list; it is replaced, never edited, on each reload or
     * deletion.
     */
    private List<Song> songList;
    /**
     * Gets both DAOs and the download helper singleton first, because getData and the adapter's
     * convert (through isAudio) query them. The receiver is registered last, after the first
     * reload.
     */
    private void initView(View view) {
        dao = App.getApplication().getJmmAudioDownloadDao();
        audioPlayRecordDao = App.getApplication().getAudioPlayRecordDao();
        mDownloadHelper = DownloadHelper.getInstance();
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AudioDownloadListAdapter();
        //设置长按删除事件
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The double-click guard stops repeated long presses from opening several dialogs.
                // The dialog asks to confirm deleting the pressed record.
                if (!ButtonUtils.isFastDoubleClick()) {
                    final JmmAudioDownload coursewareDownload = (JmmAudioDownload) adapter.getData().get(position);
                    try {
                        new PromptDialog(mContext, "是否删除" + coursewareDownload.getTitle(), new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String msg, int position) {
                                // Dialog index 0 leaves everything unchanged; index 1 confirms
                                // deletion.
                                switch (position) {
                                    case 0:
                                        break;
                                    case 1:
                                        // Deletes the row first, then the file at its stored path,
                                        // then requeries and rebuilds list, songList and
                                        // parentList the same way getData does, but without
                                        // installing the empty view.
                                        dao.delete(coursewareDownload);
                                        File file = new File(coursewareDownload.getPath());
                                        deleteFile(file);
                                        Query<JmmAudioDownload> build = dao.queryBuilder().build();
                                        list = build.list();
                                        adapter.setNewData(list);
                                        adapter.notifyDataSetChanged();
                                        parentList.clear();
                                        songList = new ArrayList<>();
                                        for (JmmAudioDownload download:list){
                                            songList.add(new Song(download));
                                        }
                                        break;
                                }
                            }
                        }).showDialog();
                    } catch (Exception e) {
                    }
                }
                // Returning true marks the long press as consumed.
                return true;
            }
        });

        //设置点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        JmmAudioDownload item = (JmmAudioDownload) adapter.getData().get(position);
                        // Wraps the clicked row's views and record so the progress layout can be
                        // shown when a download starts.
                        VideoDownloal videoDownloal = new VideoDownloal((LinearLayout) view.findViewById(R.id.layout_1), (LinearLayout) view.findViewById(R.id.layout_2), (ProgressBar) view.findViewById(R.id.parentPanel), (ImageView) view.findViewById(R.id.audioPlayState), item);
                        // Items react only when the user is logged in.
                        if (JmmConfig.isLogin()) {
                            // A record counts as finished only when its flag is set and its path
                            // is an existing regular file. If that audio is already the current
                            // one, the player screen is reopened without a new playlist; otherwise
                            // a detail-play event is posted.
                            if (item.getIsDownload() && isFile(item.getPath())) {//如果已经下载完成
                                if(App.curAudioId!=null&&App.curAudioId.equals("" + item.getAudio_id())){
                                    MusicPlayerActivity.pauseMusic=false;
                                    MusicPlayerActivity.startActivity(getActivity(),"1");
                                }else{
                                    postMusicEvent(position, item,"0");
                                }
                            } else {//还没下载完成
                                // Shows the progress layout, hides the other layout, then submits
                                // the download.
                                videoDownloal.layout_1.setVisibility(View.VISIBLE);
                                videoDownloal.layout_2.setVisibility(View.GONE);
                                setDownload(item);
                            }
                        }
                    }
                }catch (Exception ex){
                    // Any exception in the click path, including a failed parse of the audio id in
                    // postMusicEvent, ends here with a toast.
                    ToastUtils.Toast(mContext,"点击播放错误");
                }
            }
        });
        recyclerview.setAdapter(adapter);
        getData();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Audio_Details);
        getActivity().registerReceiver(receiver, filter);

    }

    /**
     * Deletes only when the path exists and is a regular file; the toast follows the delete call.
     */
    public void deleteFile(File file) {
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
            ToastUtils.Toast(mContext, "删除成功");
        }
    }

    /**
     * Returns true only for an existing regular file; a missing path or a directory gives false.
     */
    public boolean isFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * Type "1" (row icon) posts a PlayNewMusicEvent carrying the whole songList and the position,
     * named after the item's title. Any other type pauses current playback, hands the event to
     * MusicPlayerActivity, opens it and records the item's id as playingAudionId; Integer.parseInt
     * throws NumberFormatException if the id is not numeric.
     */
    private void postMusicEvent(int position, JmmAudioDownload item,String type) {
        if(type.equals("1")){//点击播放按钮
            PlayNewMusicEvent event1 = new PlayNewMusicEvent(songList, position);
            event1.setPlayListName(item.getTitle());
            EventBus.getDefault().post(event1);
        }else {//点击详情播放
            PlayNewMusicEvent event = new PlayNewMusicEvent(songList, position);
            EventBus.getDefault().post(new PauseMusicEvent());
            MusicPlayerActivity.setPlayNewMusicEvent(event);
            MusicPlayerActivity.startActivity(getActivity(), "1");
            playingAudionId = Integer.parseInt(item.getAudio_id());
        }
    }

    private DownloadHelper mDownloadHelper;
    /**
     * The same string is passed as the task tag to addTask and registered as the receiver's
     * IntentFilter action.
     */
    private static final String Audio_Details = "AudioDetails";

    /**
     * The file name is the last URL segment, e.g. ".../media/lesson.mp3" gives "lesson.mp3", saved
     * in JMM on external storage, and mkdir creates only that one level. The record's path is
     * saved before the task is submitted, so updateTextview can match progress broadcasts to the
     * row. Passing false keeps the existing isDownload flag. Blank URL or any exception shows a
     * toast.
     */
    private void setDownload(JmmAudioDownload item) {
        try {
        if (!StringUtil.isBlank(item.getAudio_url())) {
            String[] split = item.getAudio_url().split("/");
            String fileName = split[split.length - 1];
            File desc = new File(Environment.getExternalStorageDirectory(), "/JMM/");
            if (!desc.exists()) {
                desc.mkdir();
            }
            File file = new File(desc, fileName);
            setDownloadDao(item.getAudio_id(), false, file.getPath());
            mDownloadHelper.addTask(item.getAudio_url(), file, Audio_Details).submit(mContext);
            ToastUtils.Toast(mContext, "开始下载");
        }else{
            ToastUtils.Toast(mContext, "下载失败，没有下载地址");
        }
        }catch (Exception ex){
            ToastUtils.Toast(mContext, "下载失败");
        }
    }

    /**
     * Handles only the Audio_Details action and forwards the FileInfo extra to updateTextview.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case Audio_Details:
                        FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        updateTextview(fileInfo);
                        break;
                }
            }
        }
    };

    /**
     * Updates the first row with that audio id, in ascending Id order. isDownload true sets the
     * flag; false keeps the stored value. The path is always overwritten, then the list reloads.
     * No matching row means nothing changes and no reload.
     */
    private void setDownloadDao(String audio_id, boolean isDownload, String path) {
        QueryBuilder<JmmAudioDownload> where = dao.queryBuilder().where(JmmAudioDownloadDao.Properties.Audio_id.eq(audio_id)).orderAsc(JmmAudioDownloadDao.Properties.Id);
        Query<JmmAudioDownload> build = where.build();
        List<JmmAudioDownload> list = build.list();
        if (list.size() > 0) {
            JmmAudioDownload downloadDao = list.get(0);
            downloadDao.setIsDownload(isDownload?true:downloadDao.isDownload());
            downloadDao.setPath(path);
            dao.update(downloadDao);
            getData();
        }
    }

    /**
     * For each bound row whose record path equals the broadcast file path, shows the progress
     * layout and sets the percentage, e.g. location 2500 of size 10000 gives 0.25 * 100 = 25. On
     * status 46 the layout is hidden and setDownloadDao marks the record downloaded. That reload
     * clears parentList, so the loop's size check ends the loop right after.
     */
    private void updateTextview(FileInfo fileInfo) {
        for (int i = 0; i < parentList.size(); i++) {
            if (fileInfo.getFilePath().equals(parentList.get(i).item.getPath())) {
                parentList.get(i).layout_1.setVisibility(View.VISIBLE);
                parentList.get(i).layout_2.setVisibility(View.GONE);
                int pr = (int) ((float) (1.0 * fileInfo.getDownloadLocation() / fileInfo.getSize()) * 100);
                parentList.get(i).parentPanel.setProgress(pr);
                if(fileInfo.getDownloadStatus()==46){//下载完成
                    parentList.get(i).layout_1.setVisibility(View.GONE);
                    ToastUtils.Toast(mContext,"下载完成");
                    setDownloadDao(parentList.get(i).item.getAudio_id(),true,fileInfo.getFilePath());
                }
            }
        }
    }

    /**
     * Holders for the row views currently bound, one per distinct layout_1 view; updateTextview
     * searches it.
     */
    ArrayList<VideoDownloal> parentList = new ArrayList<>();


    /**
     * Binds one record per row and registers the row's views in parentList so broadcasts can reach
     * them.
     */
    public class AudioDownloadListAdapter extends BaseQuickAdapter<JmmAudioDownload, BaseViewHolder> {

        public AudioDownloadListAdapter() {
            super(R.layout.item_audio_download_list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final JmmAudioDownload item) {
            TextView audioTitle = (TextView) helper.getView(R.id.audioTitle);
            TextView audioDescibe = (TextView) helper.getView(R.id.audioDescibe);
            ImageView audioPlayState = (ImageView) helper.getView(R.id.audioPlayState);
            LinearLayout layout_1 = (LinearLayout) helper.getView(R.id.layout_1);
            LinearLayout layout_2 = (LinearLayout) helper.getView(R.id.layout_2);
            ProgressBar parentPanel = (ProgressBar) helper.getView(R.id.parentPanel);

            // The title turns grey when the play record table holds any row for this audio id,
            // otherwise dark.
            if(isAudio(item.getAudio_id())){
                audioTitle.setTextColor(Color.parseColor("#bbbbbb"));
            }else{
                audioTitle.setTextColor(Color.parseColor("#333333"));
            }

            // Recycled row views would otherwise leave stale holders, so any holder using the same
            // layout_1 is removed before the new one is added. The loop runs backwards so removals
            // don't skip entries.
            for (int i = parentList.size() - 1; i >= 0; i--) {
                if (parentList.get(i).layout_1 == layout_1) {
                    parentList.remove(i);
                }
            }
            parentList.add(new VideoDownloal(layout_1, layout_2, parentPanel,audioPlayState, item));

            // The title line joins class name (if not blank), the marker when must_listen is "1",
            // and the formatted creation date.
            String is_must_listen="";
            if(item.getMust_listen().equals("1")){//必听课
                is_must_listen="必听课 · ";
            }
            String value = (StringUtil.isBlank(item.getClazz_name())?"":item.getClazz_name()+" · ") + is_must_listen  + StringUtil.getStringMMddHHmm(item.getCreate_date());
            audioTitle.setText(value);
            //播放状态图标
            if(!item.getAudio_id().equals(""+playingAudionId)){
                audioPlayState.setImageResource(R.drawable.play_music);
            }else{
                if (isPlaying){
                    audioPlayState.setImageResource(R.drawable.pause_music);
                }else{
                    audioPlayState.setImageResource(R.drawable.play_music);
                }
            }


            //点击音频
            helper.getView(R.id.audioIcon).setOnClickListener(new View.OnClickListener() {
                // Resets the previously clicked icon. Clicking the current audio while playing
                // sends the toggle broadcast; while stopped, or for a different audio, it posts a
                // playlist event at this row's position. Remembers this icon for the next click.
                @Override
                public void onClick(View view) {
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.play_music);
                    }
                    if (item.getAudio_id().equals("" + playingAudionId)) {
                        if (isPlaying) {
                            isPlaying = false;
                            PlaybackService.sendPlayToggleBroadcast(mContext);
                            audioPlayState.setImageResource(R.drawable.play_music);
                        } else {
                            if (songList != null) {
                                isPlaying = true;
                                MusicPlayerActivity.pauseMusic = false;
                                postMusicEvent(helper.getAdapterPosition(), item,"1");
                                audioPlayState.setImageResource(R.drawable.pause_music);
                            }
                        }
                    } else {
                        if (songList != null) {
                            isPlaying = true;
                            postMusicEvent(helper.getAdapterPosition(), item,"1");
                            audioPlayState.setImageResource(R.drawable.pause_music);
                        }
                    }
                    imageView = audioPlayState;
                }
            });

            audioDescibe.setText(item.getTitle());
            // Finished downloads on disk hide both layouts; anything else shows layout_2 and hides
            // the progress layout.
            if (item.getIsDownload() && isFile(item.getPath())) {
                layout_1.setVisibility(View.GONE);
                layout_2.setVisibility(View.GONE);
            } else {//还没下载完成
                layout_1.setVisibility(View.GONE);
                layout_2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True when the play record table holds at least one row with this audio id.
     */
    private boolean isAudio(String audio_id) {
        return audioPlayRecordDao.queryBuilder().where(AudioPlayRecordDao.Properties.Audio_id.eq(audio_id)).list().size() > 0;
    }

    /**
     * Groups one row's progress layouts, progress bar, play icon and record so updateTextview can
     * update that row directly.
     */
    public class VideoDownloal {
        public LinearLayout layout_1;
        public LinearLayout layout_2;
        public ProgressBar parentPanel;
        public ImageView audioPlayState;
        public JmmAudioDownload item;

        public VideoDownloal(LinearLayout layout_1, LinearLayout layout_2, ProgressBar parentPanel,ImageView audioPlayState, JmmAudioDownload item) {
            this.layout_1 = layout_1;
            this.layout_2 = layout_2;
            this.parentPanel = parentPanel;
            this.audioPlayState = audioPlayState;
            this.item = item;
        }
    }

    /**
     * Takes the current audio id and play state from the player and rebinds every row so icons
     * follow them. Skipped before the view exists.
     */
    @Subscribe
    public void switchMusicEvent(MusicSwitchEvent event){
        if(recyclerview!=null) {
            playingAudionId=event.getAudioId();
            isPlaying = event.isPlay();
            adapter.notifyDataSetChanged();
        }
    }

    private AudioPlayRecordDao audioPlayRecordDao;

    /**
     * The play icon clicked last, reset to the play image on the next icon click.
     */
    private ImageView imageView;//当前点击的哪个view
    private boolean isPlaying=false;//是否正在播放
    /**
     * -1 until an audio is played, so no row matches it at first.
     */
    private int playingAudionId=-1;
}
