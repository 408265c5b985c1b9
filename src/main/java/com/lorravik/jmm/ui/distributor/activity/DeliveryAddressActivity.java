/*
 * Shows the user's delivery addresses in a paged, pull-to-refresh list with a search mode. It
 * either returns a tapped address to the caller or lets the user add and edit addresses. Every
 * load goes through getAddress, which posts the user id, an optional name filter, a type flag and
 * curPageNum. Its callbacks pass each page to changeRefreshState, which replaces or appends rows
 * and advances curPageNum. Search, cancel, back, pull-to-refresh and the shared "new address" flag
 * reset curPageNum to 0 before loading, while load-more keeps it. requestSeq lets only the newest
 * response touch the list.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.DeliveryAddressAdapter;
import com.lorravik.jmm.ui.distributor.bean.Address;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, pull-to-refresh and load-more listener, so all three kinds of input lead
 * back to getAddress.
 */
public class DeliveryAddressActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView recycler_address;
    private TextView tv_add_address;
    private DeliveryAddressAdapter addressAdapter;
    /**
     * Set from the "isZengPin" extra. When true, the request sends type "1", the search button is
     * hidden and the add button is hidden once any address is loaded.
     */
    private boolean isZengPin;
    /**
     * A non-blank "type" extra puts the screen in pick mode, where tapping a row returns that
     * address as the result.
     */
    private String type;
    private  TextView searchCancle,titleName;
    private  EditText searchContent;
    private  ImageView searchBtn;
    private LinearLayout typeSearchLayout;
    private Intent intent;
    /**
     * Page index sent with the next request; 0 makes the response replace the list. It is
     * incremented after every successful response, including the last page.
     */
    private int curPageNum = 0;
    /**
     * Incremented by each getAddress call. A callback whose captured seq no longer matches is
     * dropped, so a late reply from an older query or page cannot overwrite newer results.
     */
    private int requestSeq = 0;
    /**
     * Null or empty means no name filter is sent.
     */
    private String searchContentStr;//搜索内容
    private SwipeRefreshLayout swipe_view;
    /**
     * Passed to AddNewAddressActivity for both add and edit; set once, at the end of findViews.
     */
    private int businessType;//2：赠品地址，1：其他
    /**
     * False while the search bar is open; onKeyDown uses it to choose between leaving search mode
     * and finishing.
     */
    private boolean isAddressShow = true;
    private boolean changeThemeColor;//是否切换主题色

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_deliveryaddress;
    }

    @Override
    protected boolean isShowTitleView() {
        return false;
    }

    @Override
    protected void findViews() {
        type = getIntent().getStringExtra("type");
        // Read before the adapter is built, because the adapter constructor takes this flag.
        changeThemeColor = getIntent().getBooleanExtra("changeColor",false);
        recycler_address = (RecyclerView) findViewById(R.id.recycler_address);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setOnClickListener(this);
        recycler_address.setLayoutManager(new LinearLayoutManager(mContext));
        typeSearchLayout = (LinearLayout) findViewById(R.id.typeSearchLayout);
        searchContent = (EditText) findViewById(R.id.searchContent);
        searchCancle = (TextView) findViewById(R.id.searchCancle);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        titleName = (TextView) findViewById(R.id.titleName);
        findViewById(R.id.backImg).setOnClickListener(this);

        searchBtn = (ImageView) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);
        searchCancle.setOnClickListener(this);
        // The edit callback reads businessType only when tapped, so it sees the value assigned at
        // the end of this method even though it is created earlier.
        addressAdapter = new DeliveryAddressAdapter(new DeliveryAddressAdapter.EditAddress() {
            @Override
            public void edit(int position) {
                intent  = new Intent(mContext, AddNewAddressActivity.class);
                intent.putExtra("address",(Serializable) addressAdapter.getData().get(position));
                intent.putExtra("type","2");
                intent.putExtra("businessType",businessType);
                intent.putExtra("changeColor",changeThemeColor);
                startActivityForResult(intent, 1005);
            }
        },changeThemeColor);

        //改变添加颜色以及刷新view的颜色
        if (changeThemeColor){
            tv_add_address.setBackgroundColor(getResources().getColor(R.color.app_orange));
            searchCancle.setTextColor(getResources().getColor(R.color.app_orange));
            swipe_view.setColorSchemeResources(R.color.newMainColor);
        }else {
            searchCancle.setTextColor(getResources().getColor(R.color.mainColor));
            swipe_view.setColorSchemeResources(R.color.mainColor);
        }

        // A blank or missing "id" leaves the adapter untouched.
        String id = getIntent().getStringExtra("id");

        if (!StringUtil.isBlank(id)){
            addressAdapter.setId(id);
        }



        // Row taps do nothing unless a "type" extra was passed; then the tapped address is
        // returned with RESULT_OK and the screen closes.
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!StringUtil.isBlank(type)){
                    intent = new Intent();
                    intent.putExtra("address",(Serializable) addressAdapter.getData().get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        recycler_address.setAdapter(addressAdapter);
        // 搜索内容
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(searchContent);
                    searchContentStr = searchContent.getText().toString();
                    // An empty query sends no request. Each search starts again from page 0, so
                    // the first result replaces the list.
                    if (!searchContentStr.isEmpty()) {
                        curPageNum = 0;
                        getAddress();
                    }
                    return true;
                }
                return false;
            }
        });
        swipe_view.setOnRefreshListener(this);
        addressAdapter.setOnLoadMoreListener(this, recycler_address);
        isZengPin = getIntent().getBooleanExtra("isZengPin", false);
        // Gift mode sets the title, businessType 2 and hides search; any other case uses
        // businessType 1.
        if (isZengPin) {
            titleName.setText("赠品地址");
            businessType = 2;
            searchBtn.setVisibility(View.GONE);
        }else {
            businessType = 1;
        }
    }

    @Override
    protected void initData() {
        // First load: curPageNum is 0 and there is no search text, so the unfiltered first page
        // fills the list.
        getAddress();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();

    }

    /**
     * 地址列表
     */
    private void getAddress() {
        // Builds the request from the current fields, so callers must set curPageNum and
        // searchContentStr before calling.
        Map<String, String> beans = new HashMap<>();
        beans.put("userId", JmmConfig.getUser().getUserId());
        if (searchContentStr != null && !searchContentStr.isEmpty()) {
            beans.put("name", searchContentStr);
        }
        // Server flag: "1" lists gift addresses, "0" the others.
        if (isZengPin){
            beans.put("type","1");
        }else {
            beans.put("type","0");
        }
        beans.put("page", curPageNum + "");
        // seq is captured by both callbacks below; any later getAddress call makes this request
        // stale.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.my_address.getUrl(), beans, new NovateUtils.setRequestReturn<Address>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // On failure the spinner stops and the load-more footer shows failure. curPageNum
                // is not advanced, so a retry asks for the same page.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
                addressAdapter.loadMoreFail();
            }

            @Override
            public void onNext(Address address) {
                if (seq != requestSeq) {
                    return;
                }
                // A null response or a code other than "0" counts as failure; a message is shown
                // only when the response is non-null.
                if (address != null && address.getCode().equals("0")) {
                    // 10 is the page size: fewer than 10 rows marks the last page.
                    changeRefreshState(address.getResult().getAddressList(), 10);
                    // The empty-view text depends on whether a name filter was used for this load.
                    if (searchContentStr != null && !searchContentStr.isEmpty()) {
                        addressAdapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "你搜索的内容不存在"));
                    } else {
                        addressAdapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无收货地址"));
                    }
                } else {
                    if (address != null) {
                        ToastUtils.Toast(mContext, address.getMsg());
                    }
                    addressAdapter.loadMoreFail();
                }
            }

        });

    }

    private void changeRefreshState(List data, int pageSize) {
        // Example: 7 rows with pageSize 10 gives lastPage true; exactly 10 rows means more may
        // follow.
        boolean lastPage = data.size() < pageSize;
        // Refreshing or page 0 replaces the data; any other page is appended. Example: after pages
        // 0 and 1, curPageNum is 2, so the next load-more appends the third block of rows.
        if (swipe_view.isRefreshing() || curPageNum == 0) {
            swipe_view.setRefreshing(false);
            addressAdapter.setNewData(data);
        } else {
            addressAdapter.addData(data);
        }
        if (lastPage) {
            addressAdapter.loadMoreEnd();
            // curPageNum advances in both branches, so it always points at the page after the one
            // just shown.
            curPageNum++;
        } else {
            curPageNum++;
            addressAdapter.loadMoreComplete();
        }
        // In gift mode the add button is hidden as soon as the list holds any address.
        if (isZengPin && addressAdapter.getData().size() > 0) {
            tv_add_address.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared flag is set, the list reloads from page 0 and the flag is cleared, so
        // each change triggers one reload.
        if (NotifyCenter.isAddNewAddress) {
            curPageNum = 0;
            getAddress();
            NotifyCenter.isAddNewAddress = false;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                AddNewAddressActivity.startThisActivity(DeliveryAddressActivity.this,businessType,"1",changeThemeColor);
                break;
            // Entering search clears the list and the filter without sending a request; nothing
            // loads until a non-empty query is submitted.
            case R.id.searchBtn://搜索
                isAddressShow = false;
                addressAdapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext,""));
                typeSearchLayout.setVisibility(View.VISIBLE);
                tv_add_address.setVisibility(View.GONE);
                addressAdapter.setNewData(new ArrayList<>());
                searchContent.requestFocus();
                curPageNum = 0;
                searchContentStr = "";
                LoginCheck.getInstance().showSoftInputFromWindow(DeliveryAddressActivity.this, searchContent);
                break;
            // Cancel restores the normal layout and reloads the unfiltered first page.
            case R.id.searchCancle://取消
                isAddressShow = true;
                hideKeyboard(searchContent);
                LoginCheck.getInstance().getInputMethodManager(DeliveryAddressActivity.this, searchContent);
                addressAdapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext,""));
                typeSearchLayout.setVisibility(View.GONE);
                tv_add_address.setVisibility(View.VISIBLE);
                curPageNum = 0;
                searchContentStr = "";
                getAddress();
                break;
            case R.id.backImg:
                finish();
                break;
        }
    }


    /**
     * Passes only the theme flag, so the screen opens without pick mode and lists normal
     * addresses.
     */
    public static void startThisActivity(Context context,boolean changeColor) {
        Intent intent = new Intent(context, DeliveryAddressActivity.class);
        intent.putExtra("changeColor",changeColor);
            context.startActivity(intent);
    }

    /**
     * Chooses between gift and normal addresses, with the default theme colors.
     */
    public static void startTheActivity(Context context, boolean isZengPin) {
        Intent intent = new Intent(context, DeliveryAddressActivity.class);
        intent.putExtra("isZengPin", isZengPin);
        context.startActivity(intent);
    }

    /**
     * Hides the soft keyboard for the window that holds v.
     */
    public void hideKeyboard(View v) {
        ((InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Both pull-to-refresh and this reset start from page 0, so changeRefreshState replaces the
     * list.
     */
    private void resetData() {
        curPageNum = 0;
        getAddress();
    }

    @Override
    public void onRefresh() {
        resetData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more keeps curPageNum, which already points at the next page after the previous
        // success.
        getAddress();
    }

    /**
     * Back in search mode leaves search mode, the same way as cancel, instead of closing. Only
     * the back key is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAddressShow) {
                finish();
            } else {
                isAddressShow = true;
                hideKeyboard(searchContent);
                typeSearchLayout.setVisibility(View.GONE);
                tv_add_address.setVisibility(View.VISIBLE);
                curPageNum = 0;
                searchContentStr = "";
                getAddress();
            }
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
