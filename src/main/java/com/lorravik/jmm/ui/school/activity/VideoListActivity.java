/*
 * Shows a paged, pull-to-refresh list of videos loaded from the recommend-more endpoint with type
 * "1". onCreate wires up the adapter, the load-more listener and the refresh listener, then
 * requests the first page. getListData sends the current page number and handles only the newest
 * reply: page 0 replaces the list, any other page appends to it, and then page advances. onRefresh
 * resets page to 0, and onLoadMoreRequested asks for the next page. Tapping a row opens the video
 * details screen for a logged-in user.
 */
package com.lorravik.jmm.ui.school.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexVideo;
import com.lorravik.jmm.ui.school.adapter.CollegeVideoListAdapter;
import com.utils.BarUtil;

import java.util.HashMap;
import java.util.List;

public class VideoListActivity extends FragmentActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView recyclerview;
    /**
     * Set to this activity in onCreate and used as the context for requests, inflation and
     * starting other screens.
     */
    public Context mContext;
    private CollegeVideoListAdapter adapter;
    private SwipeRefreshLayout swipe_view;


    /**
     * 启动Activity
     */
    public static void startActivity(Context context){
        // No extras are needed, because the list loads itself in onCreate.
        context.startActivity(new Intent(context,VideoListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_list);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        findViewById(R.id.back).setOnClickListener(this);
        mContext = this;
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CollegeVideoListAdapter("1");
        // Registering the load-more listener against this RecyclerView lets the adapter call
        // onLoadMoreRequested when the end of the list is reached.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap that follows quickly is ignored, so one tap opens one details
                // screen.
                if(ButtonUtils.isFastDoubleClick()){
                    return;
                }
                List<CollegeIndexVideo.ResultBean.VideoListBean> videoListBeans = adapter.getData();
                final CollegeIndexVideo.ResultBean.VideoListBean videoListBean = videoListBeans.get(position);
                // When the user is not logged in, a tap does nothing.
                if (JmmConfig.isLogin()) {
                    Intent intent = new Intent(mContext, CollegeVideoDetailsActivity.class);
                    intent.putExtra("video_id", videoListBean.getVideo_id());
                    mContext.startActivity(intent);
                }
            }
        });
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);
        getListData();
    }

    /**
     * Zero-based index of the next page to request. It goes up after each successful reply,
     * including a short last page, and only onRefresh sets it back to 0.
     */
    private int page=0;
    /**
     * Identifies the latest request. Replies to earlier requests are ignored.
     */
    private int requestSeq=0;
    /**
     * 获取数据
     */
    private void getListData() {
        // Each call takes a new number. Example: a load-more sends seq 3, then a pull-to-refresh
        // sends seq 4 with page 0. When reply 3 arrives late it is dropped, so it cannot append
        // old items to the fresh list.
        final int seq=++requestSeq;
        HashMap<String, Object> map=new HashMap<>();
        map.put("type","1");
        map.put("page",""+page);
        NovateUtils.getInstance().Post(mContext, Url.RecommendMoreData.getUrl(), map, new NovateUtils.setRequestReturn<CollegeIndexVideo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // Puts the adapter's footer into its failed state so the same page can be
                // requested again; page is left unchanged on failure.
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(CollegeIndexVideo collegeIndexVideo) {
                if (seq != requestSeq) {
                    return;
                }
                if (collegeIndexVideo != null) {
                    if (collegeIndexVideo.getCode().equals("0")) {
                        List<CollegeIndexVideo.ResultBean.VideoListBean> videoList = collegeIndexVideo.getResult().getVideoList();
                        // An empty first page clears any old rows and shows the "暂无数据" empty view.
                        // An empty later page appends nothing.
                        if(videoList.size()==0&&page==0){ adapter.setNewData(videoList);
                            adapter.setEmptyView(getEmptyView());
                        }else{
                            if(page==0){
                                adapter.setNewData(videoList);
                            }else{
                                adapter.addData(videoList);
                            }
                        }
                        // Ten items count as a full page. Example: page 0 returns 10 rows, so page
                        // becomes 1 and loading stays open. Page 1 then returns 4 rows, which are
                        // appended, page becomes 2, and loadMoreEnd stops further loading until a
                        // refresh.
                        if(videoList != null && videoList.size() >= 10){
                            page++;
                            adapter.loadMoreComplete();
                        }else{
                            adapter.loadMoreEnd();
                            page++;
                        }
                    } else {
                        ToastUtils.Toast(mContext, collegeIndexVideo.getMsg());
                        adapter.loadMoreFail();
                    }
                    // Reached after both code "0" and server error codes, so a non-null reply
                    // always stops a running refresh spinner.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * 设置空布局
     */
    private View getEmptyView() {
        // A new view is inflated each time the first page comes back empty, and only its title
        // text is set.
        View empty_view=View.inflate(mContext,R.layout.view_image_empty,null);
        TextView tv_title= (TextView) empty_view.findViewById(R.id.tv_title);
        ImageView image_empty= (ImageView) empty_view.findViewById(R.id.image_empty);
        tv_title.setText("暂无数据");
        return empty_view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes the next successful reply replace the list through setNewData
        // instead of appending to it.
        page=0;
        getListData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the page number left by the last successful reply, so a failed page is requested
        // again with the same number.
        getListData();
    }
}
