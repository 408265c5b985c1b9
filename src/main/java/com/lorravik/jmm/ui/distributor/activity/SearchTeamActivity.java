/*
 * Searches the user's team by keyword and lists the matches, with pull-to-refresh and paged
 * loading. Pressing send or Enter on the keyboard stores the keyword in search_key and restarts at
 * page 0. getData posts userId, page and search_key to the my_team endpoint. Swipe refresh repeats
 * page 0, and scrolling to the end asks for the next page. Each request takes a sequence number so
 * only the latest response updates the list, and page advances after every successful response.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.SearchTeamAdapter;
import com.lorravik.jmm.ui.distributor.bean.UserList;
import com.lorravik.jmm.widget.ClearEditText;

import java.util.HashMap;
import java.util.List;

public class SearchTeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{


    private ClearEditText ed_search;
    private TextView tv_cancel;
    private RecyclerView recycler_search_myteam;
    private SearchTeamAdapter adapter;
    private SwipeRefreshLayout swipe_view;
    /**
     * Next page index to request. Page 0 replaces the list; higher values append to it.
     */
    private int page=0;
    /**
     * Incremented for each request. Responses carrying an older number are dropped, so a slow
     * earlier search cannot overwrite a newer one.
     */
    private int requestSeq = 0;
    /**
     * Last submitted keyword. It stays null until the first search, which makes onRefresh do
     * nothing.
     */
    private String search_key;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_searchmyteam;
    }

    @Override
    protected void findViews() {
        ed_search = (ClearEditText) findViewById(R.id.ed_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        recycler_search_myteam = (RecyclerView) findViewById(R.id.recycler_search_myteam);
        recycler_search_myteam.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchTeamAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mContext, TeamDetailsActivity.class);
                // Passes the tapped user entry to the details screen under the "user" extra.
                intent.putExtra("user", (UserList.ResultBean.UserListBean)adapter.getData().get(position));
                mContext.startActivity(intent);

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
                LoginCheck.getInstance().getInputMethodManager(mContext,ed_search);
                // Blank input shows a toast and returns false, leaving the action unconsumed.
                if (StringUtil.isBlank(v.getText().toString())){
                    ToastUtils.Toast(mContext,"请输入要搜索的内容");
                    return false;
                }
                if (actionId==EditorInfo.IME_ACTION_SEND|| (event != null &&event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // A hardware Enter arrives as a key down and then a key up. Only the up event,
                    // or a soft-keyboard action with no event, runs the search, so one press
                    // searches once.
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            //处理事件
                            search_key=v.getText().toString();
                            // A new search starts again from the first page.
                            page = 0;
                            getData();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
         swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recycler_search_myteam.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycler_search_myteam);
    }
    @Override
    protected void initData() {

    }
    private void getData(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("page", "" + page);
        map.put("search", search_key);
        // Captured for each call so the callbacks can tell whether a newer request has started
        // since.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.my_team.getUrl(), map, new NovateUtils.setRequestReturn<UserList>() {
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
            public void onNext(UserList list) {
                if (seq != requestSeq) {
                    return;
                }
                if (list!=null){
                    if (list.getCode().equals("0")){
                        List<UserList.ResultBean.UserListBean> userList = list.getResult().getUserList();
                        // An empty first page clears the list and shows the empty-result view.
                        if (userList.size()==0&&page==0){
                            adapter.setNewData(userList);
                            adapter.setEmptyView(getView());
                        }else {
                            if (page==0){
                                adapter.setNewData(userList);
                            }else {
                                adapter.addData(userList);
                            }
                        }
                        // A full page of 10 or more rows means more may follow. Example: page 0
                        // returns 10 rows, page becomes 1 and loading stays open. Page 1 then
                        // returns 4 rows, which are appended; loading ends and page becomes 2.
                        if (userList!=null&&userList.size()>=10){
                            page++;
                            adapter.loadMoreComplete();
                        }else {
                            adapter.loadMoreEnd();
                            page++;
                        }

                    }else{
                        // A server error code shows the message and marks the load as failed, so
                        // the adapter can offer a retry.
                        ToastUtils.Toast(mContext, list.getMsg());
                        adapter.loadMoreFail();
                    }
                    // Any reply with a body stops the refresh spinner, whether it succeeded or
                    // not.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }
    /**
     * Builds the empty-state view shown when the first page has no matches.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("暂时没有你搜索的内容");
        return view;
    }
    @Override
    public void onRefresh() {
        // Before any search there is nothing to reload, so only the spinner is stopped.
        if (StringUtil.isBlank(search_key)){
            swipe_view.setRefreshing(false);
            return;
        }
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the page left by the last response, so loading continues where the list ended with
        // the same keyword.
        getData();
    }
}
