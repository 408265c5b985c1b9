/*
 * Shows a lecturer's photo, description and name in a chat room tab and, for a replay rather than
 * a live session, loads a horizontal list of recorded sessions from the server. onCreateView
 * builds the views and reads the is_live extra from the hosting activity's intent. setLectureInfo
 * must come after that, because it uses those views and isLive, and it stores the time, id and URL
 * that getLiveHistoryData sends. Tapping a list item marks it selected and posts a
 * SwitchVideoEvent with that item's URL on the default EventBus.
 */
package com.jalnolia.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.chatroom.event.SwitchVideoEvent;
import com.netease.nim.uikit.common.fragment.TabFragment;
import com.tamic.novate.callback.RxStringCallback;
import com.utils.GlideCircleTransform;
import com.utils.httpinterface.InsNovate;
import com.jalnolia.chatroom.R;
import com.jalnolia.chatroom.adapter.LiveIntroductionAdapter;
import com.jalnolia.chatroom.bean.FindLbvrlistByDateAndLb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LecturerFragment extends TabFragment {
    private LiveIntroductionAdapter adapter;

    /**
     * Milliseconds since the epoch, as passed to new Date; only its calendar day is sent in the
     * history request.
     */
    private long beginTime;
    private String liveId;
    private String httpUrl;
    /**
     * Stays false if the activity has no intent; with an intent but no is_live extra it becomes
     * true.
     */
    private boolean isLive;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private ImageView lecturePhoto ;
    private TextView lectureDescribe;
    private TextView teacherNameView;
    private View liveHistoryLayout;
    private RecyclerView liveHistoryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lecture, container, false);
        lecturePhoto = (ImageView) root.findViewById(R.id.lecturePhoto);
        lectureDescribe = (TextView) root.findViewById(R.id.lectureDescribe);
        teacherNameView = (TextView)root.findViewById(R.id.teacherName);
        liveHistoryLayout = root.findViewById(R.id.liveHistoryLayout);
        liveHistoryView = (RecyclerView) root.findViewById(R.id.liveHistoryView);
        adapter = new LiveIntroductionAdapter();


        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        liveHistoryView.setLayoutManager(linearLayoutManager);
        liveHistoryView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field, so the item comes from the
                // parameter while selection goes through LecturerFragment.this.adapter.
                FindLbvrlistByDateAndLb.ResultBean.LbsBean bean = (FindLbvrlistByDateAndLb.ResultBean.LbsBean) adapter.getData().get(position);

                LecturerFragment.this.adapter.selectNew(position);
                EventBus.getDefault().post(new SwitchVideoEvent(bean.getOrig_url()));
            }
        });
        Intent intent = getActivity().getIntent();
        if (intent != null){
            // The history row is made visible only for replays; for live sessions its visibility
            // is left as the layout sets it.
            isLive = intent.getBooleanExtra("is_live", true);
            if (!isLive){
                liveHistoryLayout.setVisibility(View.VISIBLE);
            }
        }

        return root;
    }




    /**
     * urlTag is kept as httpUrl and passed to initSelectState once the history list arrives.
     */
    public void setLectureInfo(String url , String info , String teacherName , long currentTime , String liveId , String urlTag){

        // Loads the photo from url through GlideCircleTransform into lecturePhoto.
        Glide.with(getActivity())
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())})
                .into(lecturePhoto);

        lectureDescribe.setText(info);
        teacherNameView.setText(teacherName);

        this.beginTime = currentTime;
        this.liveId = liveId;
        this.httpUrl = urlTag;
        // Only replays fetch history, so live sessions make no request here.
        if (!isLive){
            getLiveHistoryData();
        }

    }

    public void getLiveHistoryData() {

        // The pattern keeps only the day, formatted in the device's default time zone, so any two
        // times on the same local day yield the same string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(beginTime);
        String lbvrVeginTime = formatter.format(date);
        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("lbvrBeginTime", lbvrVeginTime);
        bodyMap.put("lbId", liveId);
        // Page is sent as the string "0", so only that one page is ever requested.
        bodyMap.put("page", "0");
        // Runs after every field is put, so it receives the complete body.
        InsNovate.addSingInfo(bodyMap);

        InsNovate.getNovate().rxPost("college/find_lbvrlist_by_date_and_lb", bodyMap, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {

                Gson gson = new Gson();
                FindLbvrlistByDateAndLb bean = gson.fromJson(response, FindLbvrlistByDateAndLb.class);
                // A null body or missing result returns early and leaves the current list as it
                // was.
                if (bean == null || bean.getResult() == null) {
                    return;
                }
                List<FindLbvrlistByDateAndLb.ResultBean.LbsBean> data = bean.getResult().getLbs();
                // setNewData replaces the whole list, and only then is the selection set up from
                // httpUrl.
                LecturerFragment.this.adapter.setNewData(data);
                adapter.initSelectState(httpUrl);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // The exception's message is shown to the user as a long toast.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

}
