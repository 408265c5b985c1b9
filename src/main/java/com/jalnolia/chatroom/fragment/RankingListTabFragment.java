package com.jalnolia.chatroom.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.jalnolia.chatroom.R;
import com.jalnolia.chatroom.adapter.RankingListAdapter;
import com.jalnolia.chatroom.bean.LiveRankingInfo;
import com.jalnolia.chatroom.fragment.tab.ChatRoomTabFragment;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贡献榜: who gave the lecturer of this live the most gold coins, loaded when the page is first
 * shown.
 */
public class RankingListTabFragment extends ChatRoomTabFragment {

    /**
     * No constant of the app's Url list names this request; the path is an assumption.
     */
    private static final String RANKING_LIST_PATH = "college/expense_record_list";

    private final List<LiveRankingInfo.RankingUserInfo> rankingDataList = new ArrayList<>();

    private RankingListAdapter adapter;

    private String liveId;

    private String userId;

    /**
     * May be called before the page has a view; the list is loaded in onInit.
     */
    public void setLiveIdAndUserId(String liveId, String userId) {
        this.liveId = liveId;
        this.userId = userId;
    }

    @Override
    protected void onInit() {
        RecyclerView rankingList = (RecyclerView) getView().findViewById(R.id.chat_room_ranking_list);
        rankingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RankingListAdapter(getActivity(), rankingDataList);
        rankingList.setAdapter(adapter);
        getRankingList();
    }

    private void getRankingList() {
        Map<String, Object> params = new HashMap<>();
        params.put("lbId", liveId);
        params.put("userId", userId);
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(RANKING_LIST_PATH, params, new HttpCallBack(LiveRankingInfo.class) {
            @Override
            public void onSuccess(Object result) {
                LiveRankingInfo info = (LiveRankingInfo) result;
                rankingDataList.clear();
                if (info != null && info.getExpenseRecordList() != null) {
                    rankingDataList.addAll(info.getExpenseRecordList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorInfo) {
                if (getActivity() != null && errorInfo != null) {
                    Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
