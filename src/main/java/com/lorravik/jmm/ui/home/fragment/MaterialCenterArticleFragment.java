/*
 * Shows a paged list of material-centre articles with pull-to-refresh and load-more. The first
 * view creation and both gestures call material_article_list. It posts the current page number,
 * then replaces or appends adapter data, advances page and tells the adapter whether more pages
 * remain. The page counter and a request sequence number are shared across these calls, and the
 * sequence number ensures only the newest request touches the list and spinner.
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
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.adapter.MaterialCenterArticleAdapter;
import com.lorravik.jmm.ui.home.bean.MaterialArticleList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe: 素材中心 - 文章
 */
public class MaterialCenterArticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerview;
    private MaterialCenterArticleAdapter adapter;
    private SwipeRefreshLayout swipe_view;

    public static MaterialCenterArticleFragment getInstance() {
        return new MaterialCenterArticleFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Zero-based index of the next page to request; onRefresh resets it to 0, and it advances
     * after every reply with code "0".
     */
    private int page = 0;
    /**
     * Incremented for each request, so a callback whose captured seq no longer matches belongs to
     * a superseded request and returns without touching anything.
     */
    private int requestSeq = 0;

    private void initView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        swipe_view = (SwipeRefreshLayout) view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        adapter = new MaterialCenterArticleAdapter();
        adapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    MaterialArticleList.ResultBean.MArticlesBean materialArticleList = (MaterialArticleList.ResultBean.MArticlesBean)
                            baseQuickAdapter.getData().get(position);
                    Intent intent = new Intent(mContext, HomeWebActivity.class);
                    // Article taps pass the article's id, cover and title as separate extras,
                    // along with an empty title extra and a fixed type of "4".
                    intent.putExtra("maId", materialArticleList.getMaId());
                    intent.putExtra("maCover", materialArticleList.getMaCover());
                    intent.putExtra("maTitle", materialArticleList.getMaTitle());
                    intent.putExtra("title", "");
                    intent.putExtra("type", "4");
                    startActivity(intent);
                }
            }
        });
        material_article_list();
    }

    private void material_article_list() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page + "");
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.material_article_list.getUrl(), params,
                new NovateUtils.setRequestReturn<MaterialArticleList>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        ToastUtils.Toast(mContext, e.getMessage());
                        if (swipe_view != null && swipe_view.isRefreshing())
                            swipe_view.setRefreshing(false);
                        // Marks the load-more footer as failed while leaving page unchanged, so
                        // the next load-more request asks for the same page again.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(MaterialArticleList materialArticleList) {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (materialArticleList != null) {
                            if (materialArticleList.getCode().equals("0")) {
                                List<MaterialArticleList.ResultBean.MArticlesBean> mArticles = materialArticleList.getResult().getMArticles();
                                if (mArticles == null)
                                    mArticles = new ArrayList<>();
                                // On page 0 the list is always replaced, empty or not, which
                                // clears the old rows after a refresh; later pages are appended
                                // instead.
                                if (mArticles.size() == 0 && page == 0)
                                    adapter.setNewData(mArticles);
                                else {
                                    if (page == 0)
                                        adapter.setNewData(mArticles);
                                    else
                                        adapter.addData(mArticles);
                                }
                                // Ten items count as a full page. For example, if page 0 returns
                                // 10 items, page becomes 1 and load-more stays open; if it returns
                                // 7, page also becomes 1 but load-more ends, so scrolling triggers
                                // no further request.
                                if (mArticles != null && mArticles.size() >= 10) {
                                    page++;
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                    page++;
                                }
                            } else {
                                ToastUtils.Toast(mContext, materialArticleList.getMsg());
                                // A code other than "0" toasts the server message and fails the
                                // footer without advancing page.
                                adapter.loadMoreFail();
                            }
                        }
                        // The refresh spinner is stopped for any reply that is still current,
                        // including a null one.
                        if (swipe_view != null && swipe_view.isRefreshing())
                            swipe_view.setRefreshing(false);
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material_center, container, false);
    }

    @Override
    public void onRefresh() {
        // Resetting page before the request makes the reply replace the list rather than append to
        // it.
        page = 0;
        material_article_list();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests whichever page the last successful reply left in page.
        material_article_list();
    }
}
