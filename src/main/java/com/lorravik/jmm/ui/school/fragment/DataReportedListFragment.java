/*
 * Lists the user's data report records with pull-to-refresh and paged loading, and offers two
 * buttons that open the OPP and PK upload screens. getData posts the userId and page to the record
 * list endpoint, and its callbacks update the adapter only for the latest request; the page then
 * advances. A refresh, or an event of type "1", resets the page to 0, while load-more reuses the
 * page already advanced. Each time the fragment becomes visible, updateInfo reloads the user's
 * details, saves them, and shows or hides each button from the user's switches.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.school.LazyBaseFragment;
import com.lorravik.jmm.ui.school.activity.OPPDetailsActivity;
import com.lorravik.jmm.ui.school.activity.OPPUploadActivity;
import com.lorravik.jmm.ui.school.activity.PKUploadActivity;
import com.lorravik.jmm.ui.school.adapter.DataReportedListAdapter;
import com.lorravik.jmm.ui.school.bean.DataReportRecordList;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataReportedListFragment extends LazyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    /**
     * Index of the next page to request. It is advanced after each reply with code "0" and reset
     * to 0 by a refresh or a type "1" event.
     */
    private int page = 0;
    /**
     * Incremented for each request and compared in the callbacks, so only the most recent
     * request's reply is applied. For example, if a load-more sends seq 3 and a refresh then sends
     * seq 4, a late reply to 3 is dropped.
     */
    private int requestSeq = 0;
    private DataReportedListAdapter adapter;
    private TextView btn_oop;
    private TextView btn_pk;

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are wired in onViewCreated through initView.
        View view = inflater.inflate(R.layout.fragment_list_data_reported, container, false);
        return view;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().register(this);
        }
        initView(view);
    }

    private void initView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        btn_oop = (TextView) view.findViewById(R.id.btn_oop);
        btn_pk = (TextView) view.findViewById(R.id.btn_pk);
        btn_oop.setOnClickListener(this);
        btn_pk.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DataReportedListAdapter();
        //设置填充数据
        for (int i = 0; i < 1; i++) {
            View viewHeader = View.inflate(mContext, R.layout.view_data_reported_list, null);
            TextView tv_title = (TextView) viewHeader.findViewById(R.id.tv_title);
            adapter.addHeaderView(viewHeader);
        }

        adapter.setOnLoadMoreListener(this, recyclerview);

        swipe_view = (SwipeRefreshLayout) view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fast double-click check keeps a repeated tap from opening the detail screen
                // twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    DataReportRecordList.ResultBean.DataReportRecordListBean data = (DataReportRecordList.ResultBean.DataReportRecordListBean) adapter.getData().get(position);
                    // Only records of type "1" open a screen, which gets the record's type_id as
                    // "id". Taps on records of any other type do nothing.
                    if (data.getType().equals("1")) {
                        //opp
                        Intent intent = new Intent(mContext, OPPDetailsActivity.class);
                        intent.putExtra("id", data.getType_id());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        // The page goes into the request as a string.
        map.put("page", "" + page);

        // seq is captured before posting so each callback can tell whether a newer request has
        // been made since.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.data_report_record_list.getUrl(), map, new NovateUtils.setRequestReturn<DataReportRecordList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(DataReportRecordList o) {
                if (seq != requestSeq) {
                    return;
                }
                if (o != null) {
                    if (o.getCode().equals("0")) {
                        List<DataReportRecordList.ResultBean.DataReportRecordListBean> list = o.getResult().getDataReportRecordList();
                        // Both of the first two branches replace the data when page is 0, even
                        // with an empty or null list. Later pages are appended only when the list
                        // is non-null.
                        if ((list == null || list.size() == 0) && page == 0) {
                            adapter.setNewData(list);
                        } else if (page == 0) {
                            adapter.setNewData(list);
                        } else if (list != null) {
                            adapter.addData(list);
                        }

                        // page advances even for an empty page. 10 or more records leaves
                        // load-more open; for example, 4 records calls loadMoreEnd.
                        page++;
                        if (list != null && list.size() >= 10) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A code other than "0" shows the server's message and puts load-more into
                        // its failure state, leaving page unchanged.
                        ToastUtils.Toast(mContext, o.getMsg());
                        adapter.loadMoreFail();
                    }
                    // The spinner is stopped here only when the reply is non-null.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the reply replace the list. The new sequence number also makes any
        // pending load-more reply get ignored.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_oop:
                //opp
                if (!ButtonUtils.isFastDoubleClick()) {
                    startActivity(new Intent(mContext, OPPUploadActivity.class));
                }
                break;
            case R.id.btn_pk:
                //pk
                if (!ButtonUtils.isFastDoubleClick()) {
                    startActivity(new Intent(mContext, PKUploadActivity.class));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.DataReportedListFragment event) {
        // Only events of type "1" reload the list, starting from the first page.
        if (event.type.equals("1")) {
            page = 0;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists; the null checks skip the update until
        // initView has bound both buttons.
        if (isVisibleToUser && btn_oop != null && btn_pk != null) {
            updateInfo();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 修改信息
     */
    private void updateInfo() {
        // When nobody is logged in, no request is made and both buttons keep their current
        // visibility.
        if (!JmmConfig.isLogin()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.userDetail.getUrl(), params, new NovateUtils.setRequestReturn<User>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(User o) {
                if (o != null) {
                    if (o.getCode().equals("0")) {
                        User.ResultBean.UserBean userBean = o.getResult().getUser();
                        // The fresh user is stored in JmmConfig, so later calls to
                        // JmmConfig.getUser, including the userId in getData, read this updated
                        // copy.
                        JmmConfig.setUser(userBean);
                        // A switch value of "1" shows the button; any other value hides it.
                        if (userBean.getOpp_switch().equals("1")) {
                            btn_oop.setVisibility(View.VISIBLE);
                        } else {
                            btn_oop.setVisibility(View.GONE);
                        }
                        if (userBean.getPk_switch().equals("1")) {
                            btn_pk.setVisibility(View.VISIBLE);
                        } else {
                            btn_pk.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.Toast(mContext, o.getMsg());
                    }
                }
            }
        });
    }
}
