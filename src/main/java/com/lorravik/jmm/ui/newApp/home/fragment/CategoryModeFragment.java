/*
 * Shows one category's second-level categories in a pull-to-refresh, paged list, loading each page
 * from the server only once the fragment is both visible and has its view. The page number lives
 * in curPageNum, the three boolean flags decide when the first load may run, and requestSeq lets
 * only the most recent request touch the list. Pull-to-refresh resets the page to zero and
 * reloads, and load-more asks for the next page through the same getData call. changeRefreshState
 * then decides whether a result replaces or extends the list and whether paging ends.
 */
package com.lorravik.jmm.ui.newApp.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.home.adapter.CategoryModelAdapter;
import com.lorravik.jmm.ui.newApp.home.mode.GsonSecondCategoryInfo;
import com.lorravik.jmm.ui.newApp.home.mode.SecondCategoryInfo;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class CategoryModeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View rootView;
    private boolean isViewCreate;
    private boolean isVisible;
    /**
     * Stays true until getData actually sends a request, so whichever of onCreateView or
     * setUserVisibleHint completes the visible-and-created pair starts the first load.
     */
    private boolean isFirstLoad = true;
    private long categroyId;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CategoryModelAdapter adapter;
    /**
     * Index of the next page to request; it starts at 0 and is advanced by changeRefreshState
     * after each response that passes the sequence check.
     */
    private int curPageNum;
    /**
     * Incremented for every request sent; a callback whose captured number no longer matches is
     * ignored. For example, if a load-more goes out as 1 and a refresh as 2, a late reply to 1
     * leaves the list alone.
     */
    private int requestSeq = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns a bundle here only when the fragment was built through getInstance,
        // which stores this key.
        categroyId = getArguments().getLong("categoryId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in rootView, so later calls return the same view
        // without reloading.
        if (!isViewCreate) {
            rootView = inflater.inflate(R.layout.fragment_category_model, null);
            isViewCreate = true;
            initView();
            if (isFirstLoad) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
                // Does nothing unless setUserVisibleHint has already marked the fragment visible,
                // in which case isFirstLoad stays true for the hint to retry.
                getData();
            }
        }
        return rootView;
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        adapter = new CategoryModelAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.horizontal_withe_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.view_home_goods_no_data);
    }

    public static CategoryModeFragment getInstance(long categoryId) {
        CategoryModeFragment fragment = new CategoryModeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // This hint can arrive before onCreateView, while refreshLayout is still null; getData
        // then returns early because isViewCreate is false, and isFirstLoad stays true for
        // onCreateView.
        if (isFirstLoad) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            getData();
        }
    }

    private void getData() {
        if (isVisible && isViewCreate) {
            isFirstLoad = false;
            Map<String, Object> map = new HashMap<>();
            map.put("categoryId", categroyId + "");
            map.put("page", curPageNum + "");
            map.put("openCityId", NewMainActivity.openCityId);
            InsNovate.addSingInfo(map);
            // Captured per request so that both callbacks below can compare it with the latest
            // number.
            final int seq = ++requestSeq;
            InsNovate.getNovate().rxPost(NovateUtils.BaseUrl + Url.newSecondCategoryList.getUrl(), map, new HttpCallBack(GsonSecondCategoryInfo.class) {
                @Override
                public void onFail(String msg) {
                    if (seq != requestSeq) {
                        return;
                    }
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(final Object o) {
                    if (seq != requestSeq) {
                        return;
                    }
                    GsonSecondCategoryInfo info = (GsonSecondCategoryInfo) o;
                    List<SecondCategoryInfo> secondCategoryInfos = new ArrayList<>();
                    for (SecondCategoryInfo infos : info.getCategoryList()) {
                        // Categories with an empty goods list are dropped. The page size passed
                        // below is lowered by the number dropped, so a full page of 10 with empty
                        // categories is not treated as a last page.
                        if (infos.getGoodsList().size() > 0) {
                            secondCategoryInfos.add(infos);
                        }
                    }
                    // Example: 10 categories with 3 empty ones keep 7 and pass a page size of 7,
                    // so the page counts as full; 6 categories with 1 empty keep 5 against 9, so
                    // paging ends.
                    changeRefreshState(secondCategoryInfos, 10 - (info.getCategoryList().size() - secondCategoryInfos.size()));
                }
            });
        }
    }

    private void changeRefreshState(List data, int pageSize) {
        // Any result shorter than the expected size marks the last page.
        boolean lastPage = data.size() < pageSize;
        // Appends only for a load-more on a later page; a pull-to-refresh or the first page
        // (curPageNum 0) replaces the list and stops the spinner.
        if (!refreshLayout.isRefreshing() && curPageNum != 0) {
            adapter.addData(data);
        } else {
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
        }
        if (lastPage) {
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
            // The page number is advanced in both branches, so the next request asks for the
            // following page.
            ++curPageNum;
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
            ++curPageNum;
        }
    }

    @Override
    public void onRefresh() {
        resetData();
        getData();
    }

    private void resetData() {
        // Setting all three flags to true lets getData's guard pass even if visibility was never
        // reported, and disabling load-more keeps the adapter from asking for a page during the
        // refresh.
        curPageNum = 0;
        adapter.setEnableLoadMore(false);
        isFirstLoad = isVisible = isViewCreate = true;
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the current curPageNum, which changeRefreshState has already advanced past the
        // last loaded page.
        this.getData();
    }
}
