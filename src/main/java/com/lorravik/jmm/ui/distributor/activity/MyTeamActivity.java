/*
 * Shows the signed-in user's team members as a paged list with pull-to-refresh, load-more and a
 * search shortcut in the title bar. initData asks for the first page. onRefresh resets the page to
 * zero and asks again, and onLoadMoreRequested asks for the next page. Every response, success or
 * failure, passes through getData's callbacks, which fill the adapter and stop the refresh
 * spinner. Tapping a row opens TeamDetailsActivity with that member's data.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.MyTeamAdapter;
import com.lorravik.jmm.ui.distributor.bean.UserList;
import com.lorravik.jmm.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recycler_myteam;
    /**
     * Zero-based index of the next page to request; getData's success callback advances it,
     * onRefresh resets it, and a failed request leaves it unchanged so a retry asks for the same
     * page.
     */
    private int page = 0;
    /**
     * Counts requests; each getData call takes a new number so callbacks can tell whether a newer
     * request has started since theirs.
     */
    private int requestSeq = 0;
    private MyTeamAdapter adapter;
    private SwipeRefreshLayout swipe_view;

    @Override
    protected void findViews() {
        recycler_myteam = (RecyclerView) findViewById(R.id.recycler_myteam);
        recycler_myteam.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyTeamAdapter();
        // Binds load-more to this RecyclerView so scrolling near the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,recycler_myteam);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext,TeamDetailsActivity.class);
                // The extra's value is the adapter's bean at the tapped position, cast to the
                // member type TeamDetailsActivity receives under the key "user".
                intent.putExtra("user",(UserList.ResultBean.UserListBean) adapter.getData().get(position));
                mContext.startActivity(intent);
            }
        });
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);

        recycler_myteam.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Posts the user id and current page; the callbacks either replace the list (page 0) or append
     * to it, then set the load-more state and stop the spinner.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("page", page+"");
        // Captured per call so a late response from a superseded request is ignored; for example,
        // a refresh started while page 2 is loading makes the page-2 reply return early.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.my_team.getUrl(), map,new NovateUtils.setRequestReturn<UserList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext,e.getMessage());
                adapter.loadMoreFail();
                if (swipe_view!=null&&swipe_view.isRefreshing()){
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(UserList userList) {
                if (seq != requestSeq) {
                    return;
                }
                if (userList!=null){
                    if (userList.getCode().equals("0")){
                        List<UserList.ResultBean.UserListBean> list = userList.getResult().getUserList();
                        // An empty first page still goes through setNewData so old rows are
                        // cleared, and then the empty view is shown.
                        if (list.size()==0&&page==0){
                            adapter.setNewData(list);
                            adapter.setEmptyView(getView());
                        }else {
                            if (page==0){
                                adapter.setNewData(list);
                            }else {
                                adapter.addData(list);
                            }
                        }
                        // A full page of 20 or more rows means more may follow. For example, page
                        // 0 returning 20 rows sets page to 1 and keeps load-more on, while page 1
                        // returning 7 rows appends them, ends load-more and sets page to 2.
                        if (list!=null&&list.size()>=20){
                            page++;
                            adapter.loadMoreComplete();
                        }else {
                            adapter.loadMoreEnd();
                            page++;
                        }
                    }else {
                        ToastUtils.Toast(mContext,userList.getMsg());
                        adapter.loadMoreFail();
                    }
                    if (swipe_view!=null&&swipe_view.isRefreshing()){
                        swipe_view.setRefreshing(false);
                    }
                }

            }
        });
    }

    /**
     * Builds the empty-state view shown when the first page has no members.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        ImageView image_empty = (ImageView) view.findViewById(R.id.image_empty);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("暂无下级");
        return view;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("我的团队");
        commonTitleView.setRightIcon(R.drawable.search, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.switchTo((Activity) mContext,SearchTeamActivity.class);
            }
        });
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_myteam;
    }

    @Override
    public void onRefresh() {
        // Resetting before getData makes the reply replace the list rather than append to it.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the page value left by the last successful response.
        getData();
    }
}
