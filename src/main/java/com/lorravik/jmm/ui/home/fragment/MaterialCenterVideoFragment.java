/*
 * Shows a paged list of videos with pull-to-refresh and load-more, and each row opens the video
 * detail screen. page holds the next page number to request. onRefresh resets it to 0,
 * onLoadMoreRequested reuses it, and both go through material_video_list. requestSeq numbers each
 * request, and a callback whose number is no longer the latest is dropped, so an old reply cannot
 * overwrite or extend the list once a newer request has started. A reply for page 0 replaces the
 * rows, a later page is appended, and a page with fewer than 10 items marks the end.
 */
package com.lorravik.jmm.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.home.activity.HomeVidoeDetailsActivity;
import com.lorravik.jmm.ui.home.adapter.MaterialCenterVideoAdapter;
import com.lorravik.jmm.ui.home.bean.MaterialVideoList;

import java.util.HashMap;
import java.util.List;

public class MaterialCenterVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener  {
    private RecyclerView recyclerview;
    private MaterialCenterVideoAdapter adapter;
    /**
     * The next page to request, starting at 0. It advances only on a reply with code "0".
     */
    private int page = 0;
    /**
     * The number of the latest request sent. Each callback compares its own captured number with
     * this value.
     */
    private int requestSeq = 0;
    private SwipeRefreshLayout swipe_view;
    public static MaterialCenterVideoFragment getInstance() {
        MaterialCenterVideoFragment fragment = new MaterialCenterVideoFragment();
        return fragment;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        swipe_view = view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        adapter = new MaterialCenterVideoAdapter();
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                MaterialVideoList.ResultBean.MVideosBean bean = (MaterialVideoList.ResultBean.MVideosBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, HomeVidoeDetailsActivity.class);
                intent.putExtra("mvCover", bean.getMvCover());

                intent.putExtra("mvVideoUrl", bean.getMvVideoUrl());
                intent.putExtra("mvIntroduction", bean.getMvIntroduction());
                startActivity(intent);
            }
        });

        // The first page is requested as soon as the view is built.
        material_video_list();
    }


    private void material_video_list() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("page", "" + page);



        // Example: load-more for page 2 is pending as request 2 when a pull-to-refresh sets page
        // to 0 and sends request 3. Request 2's reply then fails seq != requestSeq and is dropped,
        // so only the page 0 reply updates the list.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.material_video_list.getUrl(), map, new NovateUtils.setRequestReturn<MaterialVideoList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // The spinner is stopped here in case the failed request came from a
                // pull-to-refresh.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }

                // page is not advanced on failure, so the next load-more asks for the same page
                // again.
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(MaterialVideoList bean) {
                if (seq != requestSeq) {
                    return;
                }
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        List<MaterialVideoList.ResultBean.MVideosBean> list = bean.getResult().getMVideos();
                        // Both page 0 branches replace the rows, so an empty first page clears the
                        // list. Any later page is appended.
                        if (list.size() == 0 && page == 0) {
                            adapter.setNewData(list);
                        } else if (page == 0) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // a full page of 10 means more may follow
                        if (null == list || list.size() < 10) {
                            adapter.loadMoreEnd();
                            // page advances even on a short page. For example, 7 rows on page 0
                            // call loadMoreEnd and set page to 1, and a refresh resets it to 0.
                            page++;
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                        adapter.loadMoreFail();
                    }

                }
                // The spinner stops after every reply that passes the sequence check, including a
                // null bean or an error code.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);

                }
            }
        });


    }


    /**
     * This only forwards the visibility flag and does not trigger loading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisibleToUser 这个boolean值表示:该Fragment的UI 用户是否可见
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material_center, container, false);
    }

    @Override
    public void onRefresh() {
        // page is reset before the request so that its reply replaces the rows instead of
        // appending to them.
        page = 0;
        material_video_list();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page held in page, which the last successful reply advanced.
        material_video_list();
    }
}
