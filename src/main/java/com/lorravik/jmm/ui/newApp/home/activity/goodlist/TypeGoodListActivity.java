/*
 * Shows a paged, pull-to-refresh list of goods in one of two modes chosen from the launching
 * intent: a category list fetched by category id as soon as the screen opens, or a keyword search
 * that runs only when the user submits the search field. getData and searchGoods each post a
 * request for the page in curPageNum with a page size of 20. Both send their results to
 * changeRefreshState, which replaces or appends adapter data and advances curPageNum.
 * Pull-to-refresh resets to page 0, and scrolling to the end asks for the next page through
 * whichever request the current mode uses. A shared requestSeq counter lets only the newest
 * request's callback touch the views.
 */
package com.lorravik.jmm.ui.newApp.home.activity.goodlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.home.adapter.TypeGoodsAdapter;
import com.lorravik.jmm.ui.newApp.home.mode.GsonSearchGoodsListInfo;
import com.lorravik.jmm.ui.newApp.home.mode.GsonTypeGoodsListInfo;
import com.lorravik.jmm.ui.newApp.home.mode.NGoodsInfo;
import com.lorravik.jmm.ui.newApp.my.activity.NewCommodityDetailsActivity;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品类别列表页
 */
public class TypeGoodListActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Zero-based page index sent with the next request; set to 0 before a fresh load and
     * incremented after each page that is shown.
     */
    private int curPageNum = 0;
    /**
     * Incremented by every request; each callback compares its captured value with this one and
     * ignores itself if a newer request has started since.
     */
    private int requestSeq = 0;
    private RecyclerView recycleView;
    private BaseQuickAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TitleBarView titleView;
    private String typeName;
    private String typeId;
    /**
     * Read from the intent in onCreate and unchanged afterwards; decides whether the initial load
     * and load-more go to the search endpoint or the category endpoint.
     */
    private boolean isSearch;

    private LinearLayout searchLayout;
    private EditText searchContent;
    private ImageView image;
    /**
     * Last submitted query, kept so load-more can fetch later pages of the same search.
     */
    private String searchContentStr;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_type_good_list);
        typeName = getIntent().getStringExtra("typeName");
        typeId = getIntent().getStringExtra("typeId");
        initViews();

        isSearch = getIntent().getBooleanExtra("isSearch", false);
        // Search mode disables pull-to-refresh and fetches nothing until the user submits a query;
        // the field gets focus one second after creation.
        if (isSearch) {
            searchLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(false);
            searchContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchContent.requestFocus();
                }
            }, 1000);
        } else {
            // Category mode is the only place the refresh listener is attached and the title bar
            // is made visible; page 0 is then requested at once.
            refreshLayout.setOnRefreshListener(this);
            titleView.setVisibility(View.VISIBLE);
            curPageNum = 0;
            getData();
        }

    }

    private void initViews() {
        titleView = findViewById(R.id.titleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView = findViewById(R.id.recyclerView);

        searchLayout = findViewById(R.id.typeSearchLayout);
        searchContent = findViewById(R.id.searchContent);
        image = findViewById(R.id.image);

        findViewById(R.id.searchCancle).setOnClickListener(this);

        titleView.setActivity(this);
        titleView.setTitleName(typeName);

        adapter = new TypeGoodsAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_recycle_item_decoration));
        recycleView.addItemDecoration(divider);
        recycleView.setAdapter(adapter);
        // Load-more calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recycleView);
        adapter.setOnItemClickListener(this);

        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard search action is consumed. An empty query shows a toast
                    // and sends nothing. A non-empty query hides the keyboard and restarts from
                    // page 0, so changeRefreshState replaces the old results instead of appending
                    // to them.
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchContentStr = searchContent.getText().toString();
                        if (!searchContentStr.isEmpty()) {
                            hideKeyboard(searchContent);
                            curPageNum = 0;
                            searchGoods(searchContentStr);
                        } else {
                            Toast.makeText(TypeGoodListActivity.this, "请输入搜索商品名称", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Called before a pull-to-refresh reload. Load-more stays off until changeRefreshState turns
     * it back on, so a scroll cannot request a later page while page 0 is loading.
     */
    private void resetData() {
        curPageNum = 0;
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onRefresh() {
        resetData();
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The goods id is turned into a string before the blank check and before it is passed to
        // the details screen.
        NGoodsInfo info = ((NGoodsInfo) adapter.getData().get(position));
        if (!StringUtil.isBlank(info.getGoodsId() + "")) {
            NewCommodityDetailsActivity.startThisActivity(this, info.getGoodsId() + "");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one shown, using the current mode's endpoint and, in
        // search mode, the stored query.
        if (isSearch) {
            searchGoods(searchContentStr);
        } else {
            getData();
        }
    }

    /**
     * Data is replaced when a refresh is running or curPageNum is 0, and appended otherwise; a
     * page shorter than pageSize marks the list as finished. Example with pageSize 20: page 0
     * returns 20 items, so the list is replaced, curPageNum becomes 1 and load-more stays
     * available. Page 1 then returns 7 items, which are appended, curPageNum becomes 2, and
     * loadMoreEnd stops further requests.
     */
    private void changeRefreshState(List list, int pageSize) {
        boolean loadComplete = (list.size() < pageSize);
        if (refreshLayout.isRefreshing() || curPageNum == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();

        } else {
            adapter.addData(list);
        }

        if (loadComplete) {
            adapter.loadMoreEnd();
            curPageNum++;
        } else {
            curPageNum++;
            adapter.loadMoreComplete();
        }
    }

    /**
     * Starts category mode; the name becomes the title and typeId is sent as the categoryId
     * parameter.
     */
    public static void startThisActivity(Context context, String name, String typeId) {
        Intent intent = new Intent(context, TypeGoodListActivity.class);
        intent.putExtra("typeName", name);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    /**
     * Starts the screen in the mode given by isSearch, without a category name or id.
     */
    public static void startThisActivity(Context context, boolean isSearch) {
        Intent intent = new Intent(context, TypeGoodListActivity.class);
        intent.putExtra("isSearch", isSearch);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchCancle:
                finish();
                break;
        }
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Builds the category request from categoryId, the current page, the city id and a page size
     * of 20, which must match the 20 passed to changeRefreshState; addSingInfo is applied to the
     * finished map before posting.
     */
    private void getData() {
        Map params = new HashMap<>();
        params.put("categoryId", typeId);
        params.put("page", curPageNum + "");
        params.put("pageSize", "20");
        params.put("openCityId", NewMainActivity.openCityId);
        InsNovate.addSingInfo(params);
        // Captured for the callbacks below; comparing it with requestSeq when they run tells
        // whether this is still the latest request.
        final int seq = ++requestSeq;
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.type_goods_list.getUrl(), params, new HttpCallBack(GsonTypeGoodsListInfo.class) {
            @Override
            public void onFail(String msg) {
                // A stale failure is dropped so it cannot stop the spinner or mark load-more as
                // failed for a newer request.
                if (seq != requestSeq) {
                    return;
                }
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                Toast.makeText(TypeGoodListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                if (seq != requestSeq) {
                    return;
                }
                GsonTypeGoodsListInfo info = (GsonTypeGoodsListInfo) data;
                // When both the response and the current list are empty, the placeholder image is
                // shown and paging state is left unchanged. Otherwise the image is hidden and the
                // page goes through changeRefreshState, so an empty later page still ends
                // load-more.
                if (info.getCommodityList().size() > 0 || adapter.getData().size() > 0) {
                    image.setVisibility(View.GONE);
                    changeRefreshState(info.getCommodityList(), 20);
                } else {
                    refreshLayout.setRefreshing(false);
                    image.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Same paging and sequence handling as getData, but sends the query as title to the search
     * endpoint and reads getCommodityCategoryList from the response.
     */
    private void searchGoods(String searchString) {
        Map params = new HashMap<>();
        params.put("title", searchString);
        params.put("page", curPageNum + "");
        params.put("pageSize", "20");
        params.put("openCityId", NewMainActivity.openCityId);
        InsNovate.addSingInfo(params);
        final int seq = ++requestSeq;
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.goods_search.getUrl(), params, new HttpCallBack(GsonSearchGoodsListInfo.class) {
            @Override
            public void onFail(String msg) {
                if (seq != requestSeq) {
                    return;
                }
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                Toast.makeText(TypeGoodListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                if (seq != requestSeq) {
                    return;
                }
                GsonSearchGoodsListInfo info = (GsonSearchGoodsListInfo) data;
                changeRefreshState(info.getCommodityCategoryList(), 20);
                // In search mode, a no-results view is set as the adapter's empty view after each
                // successful response.
                if (isSearch) {
                    View emptyView = LayoutInflater.from(TypeGoodListActivity.this).inflate(R.layout.view_search_not_result, null);
                    adapter.setEmptyView(emptyView);
                }
            }
        });
    }
}
