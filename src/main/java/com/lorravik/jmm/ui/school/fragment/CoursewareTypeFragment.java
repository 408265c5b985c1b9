/*
 * Shows a paged, pull-to-refresh list of courseware items in one of three modes: recommended items
 * for a type id, the user's bought items, or the items of a sub-type. initViews builds the adapter
 * over audioList and constructs an AudioTypePresenter, and the presenter field is filled only
 * through setPresenter. loadData asks the presenter for page pageNum, and its replies arrive in
 * onAudioListDataSuccess or onLoadFailed. pageNum, isLoadMore and audioList are shared by these
 * callbacks: refresh and purchase events reset them to page 0, while load-more keeps the rows and
 * appends to them.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.R;
import com.lorravik.jmm.event.BuySuccessToRefreshEvent;
import com.lorravik.jmm.ui.school.LazyBaseFragment;
import com.lorravik.jmm.ui.school.activity.BuyActivity;
import com.lorravik.jmm.ui.school.activity.FileBrowserActivity;
import com.lorravik.jmm.ui.school.adapter.CoursewareSubAdapter;
import com.lorravik.jmm.ui.school.bean.CoursewareInfo;
import com.lorravik.jmm.ui.school.bean.CoursewareResultInfo;
import com.lorravik.jmm.ui.school.presenter.AudioTypeContract;
import com.lorravik.jmm.ui.school.presenter.AudioTypePresenter;
import com.lorravik.jmm.utils.ResouceType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CoursewareTypeFragment extends LazyBaseFragment implements SwipeRefreshLayout
        .OnRefreshListener, View.OnClickListener, AudioTypeContract.View {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycleView;

    private CoursewareSubAdapter coursewareTypeAdapter;
    /**
     * Index of the next page to request; it starts at 0 and is reset to 0 by resetData and
     * onDestroyView.
     */
    private int pageNum = 0;
    private int subTypeId;
    private boolean isBuy;
    private boolean isRecommend;
    private int typeId;
    /**
     * The adapter holds this same list instance, so clearing it or adding to it, followed by a
     * notify call, changes what is shown.
     */
    private List<CoursewareInfo> audioList = new ArrayList<>();
    private AudioTypeContract.Presenter presenter;
    /**
     * Set only by the load-more listener; it tells the success callback to keep the current rows
     * and the failure callback to report a load-more failure.
     */
    private boolean isLoadMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Without arguments, subTypeId stays 0 and isBuy stays false. getInstance stores only
        // isBuy, so subTypeId is 0 unless the arguments are set some other way.
        if (bundle != null) {
            subTypeId = bundle.getInt("subTypeId");
            isBuy = bundle.getBoolean("isBuy");
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_type_list, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        view.findViewById(R.id.openMusicWindow).setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        coursewareTypeAdapter = new CoursewareSubAdapter(audioList);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(coursewareTypeAdapter);
        coursewareTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CoursewareInfo info = audioList.get(position);
                // An item counts as unpaid when its gold count is nonzero and isCharged is null.
                // For example, 20 gold with isCharged null opens the purchase screen, while 0 gold
                // or any non-null isCharged opens the file browser.
                if (info.getGoldCount() != 0 && info.getIsCharged() == null) {
                    BuyActivity.startThisActivity(getContext(), info.getGoldCount(), ResouceType.COUSEWARE.getValue() + "", info.getCoursewareId() + "", "此课件为付费课件");
                } else {
                    FileBrowserActivity.startActivity(getActivity(), info.getCoursePath(), info.getCoursewareId() + "", "1");
                }
            }
        });
        coursewareTypeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                loadData();
            }
        }, recycleView);
        // loadData and setRecomendParams dereference presenter, so they can only run after this
        // constructor has led to setPresenter being called.
        new AudioTypePresenter(this, CoursewareResultInfo.class);
        return view;
    }

    /**
     * Switches the fragment to recommend mode and fetches the current pageNum right away. Called
     * before initViews, presenter would still be null.
     */
    public void setRecomendParams(boolean isRecommend, int typeId) {
        this.isRecommend = isRecommend;
        this.typeId = typeId;
        getRecommendData();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void onRefresh() {
        // Clearing the list and returning to page 0 before fetching makes the reply replace the
        // rows instead of being appended to them.
        resetData();
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void setPresenter(AudioTypeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAudioListDataSuccess(Object result) {
        // On a first load or a refresh, the old rows are dropped. On load-more they are kept so
        // the new page is appended.
        if (!isLoadMore) {
            audioList.clear();
        }
        isLoadMore = false;
        CoursewareResultInfo info = (CoursewareResultInfo) result;
        // On a refresh or the first page, the adapter is rebound to audioList and the spinner is
        // stopped.
        if (refreshLayout.isRefreshing() || pageNum == 0) {
            coursewareTypeAdapter.setNewData(audioList);
            refreshLayout.setRefreshing(false);
        }
        // A page of 10 or more items means more may follow. For example, 7 items or a null list
        // calls loadMoreEnd, and load-more stops.
        if (info.getCoursewareList() != null && info.getCoursewareList().size() >= 10) {
            coursewareTypeAdapter.loadMoreComplete();
        } else {
            coursewareTypeAdapter.loadMoreEnd();
        }
        // pageNum advances after every reply, even an empty one, so the next load-more asks for
        // the following page.
        pageNum++;
        if (info.getCoursewareList() != null) {
            audioList.addAll(info.getCoursewareList());
        }
        coursewareTypeAdapter.notifyDataSetChanged();
        // Turns load-more off when the rows do not fill the RecyclerView, so a short list does not
        // keep triggering further loads.
        coursewareTypeAdapter.disableLoadMoreIfNotFullPage(recycleView);
    }

    @Override
    public void onLoadFailed(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Only a failed load-more puts the adapter's footer into its failure state. A failed
        // refresh just stops the spinner and shows the message.
        if (isLoadMore) {
            isLoadMore = false;
            coursewareTypeAdapter.loadMoreFail();
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroyView() {
        // audioList and pageNum belong to the fragment, not the view, so a recreated view starts
        // again from an empty list and page 0.
        audioList.clear();
        pageNum = 0;
        super.onDestroyView();
    }

    private void getRecommendData() {
        presenter.getRecommendAudioData(typeId, pageNum);
    }

    private void getData() {
        coursewareTypeAdapter.setEnableLoadMore(false);
    }

    private void resetData() {
        audioList.clear();
        pageNum = 0;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void refreshLocalData(BuySuccessToRefreshEvent event) {
        resetData();
        loadData();
    }

    /**
     * Recommend mode takes priority over bought mode, which takes priority over the sub-type
     * query. The constant 5 is passed as it stands to both of the last two calls.
     */
    private void loadData() {
        if (isRecommend) {
            presenter.getRecommendAudioData(typeId, pageNum);
        } else if (isBuy) {
            presenter.getMyAudio(5, pageNum);
        } else {
            presenter.getAudioTypeData(5, subTypeId, pageNum);
        }
    }

    public static CoursewareTypeFragment getInstance(boolean isBuy) {
        CoursewareTypeFragment fragment = new CoursewareTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuy", isBuy);
        fragment.setArguments(bundle);
        return fragment;
    }

}
