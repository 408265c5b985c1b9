/*
 * Searches college content by keyword and shows the results as four lists: videos, audio,
 * courseware and activities. A single RecyclerView shows one list at a time, and four tabs switch
 * between them. findViews builds the views and the four adapters and wires every listener.
 * Submitting the search box stores the text in search_key and calls getData, and a successful
 * reply fills all four adapters and opens tab 0 through setAdapterData. The field bean is the
 * shared state: it stays null until the first successful reply, so tab taps do nothing before
 * then.
 */
package com.lorravik.jmm.ui.school.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexActivity;
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexVideo;
import com.lorravik.jmm.ui.musicplayer.event.PauseMusicEvent;
import com.lorravik.jmm.ui.musicplayer.event.PlayNewMusicEvent;
import com.lorravik.jmm.ui.musicplayer.model.Song;
import com.lorravik.jmm.ui.musicplayer.music.MusicPlayerActivity;
import com.lorravik.jmm.ui.school.adapter.AudioTypeAdapter;
import com.lorravik.jmm.ui.school.adapter.CollegeActivityListAdapter;
import com.lorravik.jmm.ui.school.adapter.CollegeVideoListAdapter;
import com.lorravik.jmm.ui.school.adapter.CoursewareSubAdapter;
import com.lorravik.jmm.ui.school.bean.AudioInfo;
import com.lorravik.jmm.ui.school.bean.CollegeSearch;
import com.lorravik.jmm.ui.school.bean.CoursewareInfo;
import com.lorravik.jmm.utils.ResouceType;
import com.lorravik.jmm.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 商学院搜索
 */
public class CollegeSearchActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText ed_search;
    private TextView tv_cancel;
    private RecyclerView recycler_search_myteam;
    private View line1;
    /**
     * The tabs tv_1 to tv_4 map in order to indices 0 to 3 in onClick and setAdapterData.
     */
    private TextView tv_1, tv_2, tv_3, tv_4;

    /**
     * Holds the last submitted query; it is set only when a send action or Enter key-up passes the
     * checks in the editor listener.
     */
    private String search_key;
    /**
     * Holds the latest successful search result; null until a reply with code "0" arrives, and
     * setAdapterData does nothing while it is null.
     */
    private CollegeSearch.ResultBean.CollegeListBean bean;
    /**
     * All four adapters are created once in findViews and reused; each search swaps their data
     * through setNewData instead of rebuilding them.
     */
    private CollegeVideoListAdapter collegeVideoListAdapter;
    private AudioTypeAdapter audioTypeAdapter;
    private CoursewareSubAdapter coursewareTypeAdapter;
    private CollegeActivityListAdapter collegeActivityListAdapter;

    @Override
    protected void initData() {
    }

    /**
     * Read from the "typeName" intent extra in findViews and handed only to the audio adapter; it
     * is null when the extra is absent.
     */
    private String typeName; // 分类名称

    @Override
    protected void findViews() {
        ed_search = (ClearEditText) findViewById(R.id.ed_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        recycler_search_myteam = (RecyclerView) findViewById(R.id.recycler_search_myteam);
        line1 = findViewById(R.id.line1);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);

        typeName = getIntent().getStringExtra("typeName");

        // Stays hidden until a result is first shown; setAdapterData makes it visible.
        line1.setVisibility(View.GONE);
        recycler_search_myteam.setLayoutManager(new LinearLayoutManager(mContext));
        collegeVideoListAdapter = new CollegeVideoListAdapter("2");
        audioTypeAdapter = new AudioTypeAdapter(mContext, new ArrayList<AudioInfo>(), typeName);
        coursewareTypeAdapter = new CoursewareSubAdapter(new ArrayList<CoursewareInfo>());
        collegeActivityListAdapter = new CollegeActivityListAdapter();

        collegeVideoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps so one item does not open its detail screen twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    CollegeIndexVideo.ResultBean.VideoListBean bean = (CollegeIndexVideo.ResultBean.VideoListBean) adapter.getData().get(position);
                    // When the user is not logged in, the tap simply does nothing here.
                    if (JmmConfig.isLogin()) {
                        Intent intent = new Intent(mContext, CollegeVideoDetailsActivity.class);
                        intent.putExtra("video_id", bean.getVideo_id());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        audioTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<AudioInfo> infos = adapter.getData();
                AudioInfo info = (AudioInfo) adapter.getData().get(position);
                // An item counts as locked when it has a nonzero gold count and no is_charged
                // value; tapping a locked item opens the purchase screen with its price and id
                // instead of playing it.
                if (info.getGold_count() != 0 && info.getIs_charged() == null) {
                    BuyActivity.startThisActivity(mContext, info.getGold_count(), "4", info.getAudioId() + "", "此音频为收费音频");
                } else {
                    // Marks the tapped audio as the playing one in the adapter before the player
                    // screen opens.
                    audioTypeAdapter.setPlaying(true);
                    audioTypeAdapter.setAudioId(info.getAudioId());
                    int currentIndex = 0;
                    // Builds the playlist from every loaded audio item except the locked ones,
                    // using the same rule as the check above.
                    List<Song> sl = new ArrayList<>();
                    // 只把可播放（免费或已购买）的音频加入播放列表
                    for (AudioInfo ai : infos) {
                        if (ai.getGold_count() != 0 && ai.getIs_charged() == null) {
                        } else {
                            sl.add(new Song(ai));
                        }
                    }

                    // Finds the tapped audio's position inside the filtered playlist by matching
                    // its id as a string, because skipped locked items shift positions. For
                    // example, with [free A, locked B, free C], tapping C at adapter position 2
                    // gives sl [A, C] and currentIndex 1. The tapped item passes the same rule, so
                    // it is always in sl.
                    for (int i = 0; i < sl.size(); i++) {
                        if (sl.get(i).getAudio_id().equals(info.getAudioId() + "")) {
                            currentIndex = i;
                            break;
                        }
                    }
                    // If the tapped audio is already the current one, the player is reopened with
                    // pauseMusic cleared and no new playlist is sent. Otherwise the current music
                    // is paused and the new playlist and start index are handed to the player
                    // before it opens.
                    if (App.curAudioId != null && App.curAudioId.equals("" + info.getAudioId())) {
                        MusicPlayerActivity.pauseMusic = false;
                        MusicPlayerActivity.startActivity(mContext, "0");
                    } else {
                        EventBus.getDefault().post(new PauseMusicEvent());
                        MusicPlayerActivity.setPlayNewMusicEvent(new PlayNewMusicEvent(sl, currentIndex));
                        MusicPlayerActivity.startActivity(mContext, "0");
                    }
                }
            }
        });
        coursewareTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CoursewareInfo info = (CoursewareInfo) adapter.getData().get(position);
                // Applies the same lock rule as for audio; unlocked courseware opens in the file
                // browser with its path and id.
                if (info.getGoldCount() != 0 && info.getIsCharged() == null) {
                    BuyActivity.startThisActivity(mContext, info.getGoldCount(), ResouceType.COUSEWARE.getValue() + "", info.getCoursewareId() + "",
                            "此课件为付费课件");
                } else {
                    FileBrowserActivity.startActivity(mContext, info.getCoursePath(), info.getCoursewareId() + "", "1");
                }
            }
        });
        collegeActivityListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same double-tap and login guard as the video list, leading to the activity
                // detail screen.
                if (!ButtonUtils.isFastDoubleClick()) {
                    CollegeIndexActivity.ResultBean.ActivityListBean bean = (CollegeIndexActivity.ResultBean.ActivityListBean) adapter.getData().get(position);
                    if (JmmConfig.isLogin()) {
                        Intent intent = new Intent(mContext, CollegeActivityDetailsActivity.class);
                        intent.putExtra("activity_id", bean.getActivity_id());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The input-method helper runs on every editor action, before the blank-text
                // check.
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_search);
                // Blank input shows a prompt and returns false, so the event is not consumed and
                // no search is sent.
                if (StringUtil.isBlank(v.getText().toString())) {
                    ToastUtils.Toast(mContext, "请输入要搜索的内容");
                    return false;
                }
                // A search is triggered either by the keyboard's send action or by a hardware
                // Enter key event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // An Enter key press arrives as both a down and an up event. The down event is
                    // consumed without searching so that one press searches only once. An IME
                    // action with a null event searches at once.
                    if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    search_key = v.getText().toString();
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts the query and the current user's id to the college search endpoint. All four lists
     * come back in one reply, so a single request fills every tab.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("search", search_key);
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.college_search.getUrl(), map,
                new NovateUtils.setRequestReturn<CollegeSearch>() {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // On failure, only the error message is shown; the previous results and
                        // the selected tab stay as they were.
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(CollegeSearch collegeSearch) {
                        // A null reply or any code other than "0" is ignored, which also keeps the
                        // previous results on screen.
                        if (collegeSearch == null || !collegeSearch.getCode().equals("0")) {
                            return;
                        }
                        bean = collegeSearch.getResult().getCollegeList();
                        collegeVideoListAdapter.setNewData(bean.getVideoList());
                        audioTypeAdapter.setNewData(bean.getAudioList());
                        coursewareTypeAdapter.setNewData(bean.getCoursewareList());
                        collegeActivityListAdapter.setNewData(bean.getActivityList());

                        // Each adapter gets its own freshly inflated empty view, because an
                        // Android View can have only one parent; sharing one instance across
                        // adapters would fail when the RecyclerView switches between them.
                        collegeVideoListAdapter.setEmptyView(getView());
                        audioTypeAdapter.setEmptyView(getView());
                        coursewareTypeAdapter.setEmptyView(getView());
                        collegeActivityListAdapter.setEmptyView(getView());
                        // Every successful search resets the display to the video tab, even if
                        // another tab was selected before.
                        setAdapterData(0);

                    }
                });
    }

    /**
     * Inflates a new empty-state layout with a fixed "nothing found" message on each call, so
     * callers never share the returned view.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("暂时没有你搜索的内容");
        return view;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_college_search;
    }

    @Override
    public void onClick(View view) {
        // Maps each tab's view id to its list index; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.tv_1:
                setAdapterData(0);
                break;
            case R.id.tv_2:
                setAdapterData(1);
                break;
            case R.id.tv_3:
                setAdapterData(2);
                break;
            case R.id.tv_4:
                setAdapterData(3);
                break;
        }
    }

    /**
     * Before any successful search, bean is null and this returns, so tab taps have no effect.
     * Otherwise it attaches the adapter for the chosen index and highlights that tab in the main
     * color at size 18, while the other three turn black at size 15. An index outside 0 to 3 only
     * reveals line1.
     */
    private void setAdapterData(int index) {
        if (bean == null) {
            return;
        }
        line1.setVisibility(View.VISIBLE);
        if (index == 0) {
            recycler_search_myteam.setAdapter(collegeVideoListAdapter);
            tv_1.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            tv_2.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_3.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_4.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_1.setTextSize(18);
            tv_2.setTextSize(15);
            tv_3.setTextSize(15);
            tv_4.setTextSize(15);
        } else if (index == 1) {
            recycler_search_myteam.setAdapter(audioTypeAdapter);
            tv_1.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_2.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            tv_3.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_4.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_1.setTextSize(15);
            tv_2.setTextSize(18);
            tv_3.setTextSize(15);
            tv_4.setTextSize(15);
        } else if (index == 2) {
            recycler_search_myteam.setAdapter(coursewareTypeAdapter);
            tv_1.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_2.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_3.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            tv_4.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_1.setTextSize(15);
            tv_2.setTextSize(15);
            tv_3.setTextSize(18);
            tv_4.setTextSize(15);
        } else if (index == 3) {
            recycler_search_myteam.setAdapter(collegeActivityListAdapter);
            tv_1.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_2.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_3.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_4.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            tv_1.setTextSize(15);
            tv_2.setTextSize(15);
            tv_3.setTextSize(15);
            tv_4.setTextSize(18);
        }
    }
}
