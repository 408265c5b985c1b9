/*
 * Lets the user choose a delivery address for an existing order and submit it. Callers launch it
 * through startActivity with the order id, the current address id and a list position, and
 * initData reads those extras back. The address list is paged: onResume and pull-to-refresh reset
 * mPage to 0 and call getAddress, and load-more calls it with the current mPage.
 * changeRefreshState then decides whether a response replaces or extends the list. Tapping an
 * address updates mAddressid through the adapter's OnLiener callback, and the commit button sends
 * that id with the order id to the server.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.activity.AddNewAddressActivity;
import com.lorravik.jmm.ui.distributor.bean.Address;
import com.lorravik.jmm.ui.newApp.my.adapter.UpAddressActivityAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.UPbean;
import com.tamic.novate.Throwable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpAddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Page number for the next address request. It starts at 0, refresh and resume reset it to 0,
     * and changeRefreshState advances it after every successful page.
     */
    private int mPage = 0;
    private int requestSeq = 0;
    private CommonTitleView mTitle;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mCommit;
    private RecyclerView mRecyclerAddress;
    private UpAddressActivityAdapter mAdapter;
    private String mCommodityOrderId;
    private String mAddressid;
    private int mPosition;

    public static void startActivity(Context context, String commodityOrderId,
                                     String addressId,int position) {

        Intent intent = new Intent(context, UpAddressActivity.class);

        intent.putExtra("commodityOrderId", commodityOrderId);
        intent.putExtra("AddressId", addressId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        mTitle = (CommonTitleView) findViewById(R.id.title);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mCommit = (TextView) findViewById(R.id.commit);
        mRecyclerAddress = (RecyclerView) findViewById(R.id.recycler_address);

        mAdapter = new UpAddressActivityAdapter();

        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerAddress);
        mRecyclerAddress.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setColorSchemeResources(R.color.color_ff7c7c);
        mRecyclerAddress.setAdapter(mAdapter);
        mTitle.setTitle("修改收货地址");
        mTitle.setRightString("添加", new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared NotifyCenter flag before opening the add-address screen. On
                // return, onResume reloads page 0, so an address added there appears in the list.
                NotifyCenter.isAddNewAddress = true;
                Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("Address", "1");
                intent.putExtra("changeColor", true);
                startActivity(intent);
            }
        });

        mCommit.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        mTitle.setLeftClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mCommodityOrderId = getIntent().getStringExtra("commodityOrderId");
        mAddressid = getIntent().getStringExtra("AddressId");
        mPosition = getIntent().getIntExtra("position", -1);

        mAdapter.setOnLiener(new UpAddressActivityAdapter.OnLiener() {
            @Override
            public void onLiener(String addressId) {
                // Keeps the most recently tapped address id. Until the user taps a row it holds
                // the id passed at launch, and commit sends whatever it holds.
                UpAddressActivity.this.mAddressid = addressId;

            }
        });
    }

    private void getAddress() {

        Map<String, String> param = new HashMap<>();
        param.put("userId", JmmConfig.getUser().getUserId());
        param.put("page", mPage + "");
        param.put("type", "0");
        // Each call gets its own number. If a refresh or resume starts another request while this
        // one is in flight, requestSeq moves on and seq no longer matches. Both callbacks then
        // return early, so an old page is neither shown nor appended.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(this, Url.my_address.getUrl(), param, new NovateUtils.setRequestReturn<Address>() {
            @Override
            public void onError(Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(UpAddressActivity.this, e.getMessage());
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                mAdapter.loadMoreFail();
            }

            @Override
            public void onNext(Address data) {
                if (seq != requestSeq) {
                    return;
                }
                if (data != null && data.getCode().equals("0")) {
                    // Only code "0" counts as success. The page size of 10 tells
                    // changeRefreshState when the list is complete, and the first-page index 0
                    // tells it when to replace the list. The current id is handed to the adapter
                    // again after every page.
                    mPage = changeRefreshState(mAdapter, mRefreshLayout, mPage, data.getResult().getAddressList(), 10, 0);
                    mAdapter.setID(mAddressid);
                } else {
                    if (data != null) {
                        ToastUtils.Toast(UpAddressActivity.this, data.getMsg());
                    }
                    // A null body or a code other than "0" is treated like a network error: the
                    // load-more footer switches to its failed state.
                    mAdapter.loadMoreFail();
                }
            }
        });


    }


    /**
     * Replaces the list when a pull-refresh is showing or when mPage equals page (the first page).
     * Otherwise it appends. It always returns mPage plus one. Example: mPage 0, page 0 and 10
     * items with maxSize 10 call setNewData and loadMoreComplete, then return 1. The next call
     * with mPage 1 and 4 items appends them, calls loadMoreEnd because 4 < 10, and returns 2.
     */
    public static int changeRefreshState(BaseQuickAdapter adapter, SwipeRefreshLayout refreshLayout, int mPage,
                                         List data, int maxSize, int page) {

        boolean last = data.size() < maxSize;
        if (refreshLayout.isRefreshing() || mPage == page) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        if (last) {
            mPage++;
            adapter.loadMoreEnd();
        } else {
            mPage++;
            adapter.loadMoreComplete();
        }
        return mPage;
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        getAddress();
    }

    @Override
    public void onLoadMoreRequested() {
        getAddress();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_up_address;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commit) {
            commit();
        }
    }

    @Override
    protected void onResume() {
        // Resetting to page 0 here reloads the whole list each time the screen comes back to the
        // foreground, including its first display.
        mPage = 0;
        getAddress();
        super.onResume();
    }

    private void commit() {
        Map<String, String> params = new HashMap<>();
        params.put("commodityOrderId", mCommodityOrderId);
        params.put("addressId", "" + mAddressid);

        NovateUtils.getInstance().Post2(this, Url.updateOrderAddress.getUrl(), params, new NovateUtils.setRequestReturn<UPbean>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(UpAddressActivity.this,e.getMessage());
            }

            @Override
            public void onNext(UPbean data) {
                // Only code "0" closes the screen; any other code leaves it open with no message.
                // When the position is above -1 (the default when the extra is absent), the order
                // list and order detail screens are notified over the event bus before finishing.
                if (data.getCode().equals("0")){
                    if (mPosition>-1){
                    RangerEvent.getInstance().getEventBus().post(
                            RangerEvent.ShoppingOrderListFragment.obtain("2",mAddressid,mPosition));
                    RangerEvent.getInstance().getEventBus().post(
                            RangerEvent.ShoppingOrderDetailsActivity.obtain("2"));
                    }

                    finish();

                }

            }
        });

    }
}
