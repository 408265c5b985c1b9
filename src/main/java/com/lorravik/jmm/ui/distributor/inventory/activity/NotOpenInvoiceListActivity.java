/*
 * Shows the user's orders not yet invoiced as a paged, pull-to-refresh list. Orders can be
 * selected one by one or all at once, a running count and amount of the selection is kept, and the
 * selected ids are passed to the invoicing screen. Initial load, refresh and load-more all go
 * through combo_order_list, which posts userId with the shared page counter and replaces or
 * appends adapter data according to that counter. Each item check, select-all toggle and
 * successful load ends in onCalculate, which recounts from the adapter data and syncs the
 * select-all box and summary text. When the invoicing screen returns RESULT_OK, the history screen
 * opens and the list reloads from page zero.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.NotOpenInvoiceList;
import com.lorravik.jmm.ui.distributor.inventory.adapter.NotOpenInvoiceListAdapter;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 按订单选择开发票
 * </pre>
 */

public class NotOpenInvoiceListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View
        .OnClickListener {

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    private NotOpenInvoiceListAdapter adapter;
    private CheckBox choose_all;
    private TextView tv_all;
    private LinearLayout layout_all;
    private TextView but_next_step;
    private TextView tv_statistical;
    /**
     * Zero-based index of the next page to request; a refresh resets it to 0, and each successful
     * response advances it by one.
     */
    private int page = 0;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("按订单开票");
        // The title's right-hand text opens the invoice history screen directly, with no result
        // expected back.
        commonTitleView.setRightString(R.string.history_invoice, new CommonTitleView
                .OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.switchTo((Activity) mContext, InvoiceHistoryActivity.class);
            }
        });
        commonTitleView.rightText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_not_open_invoice_list;
    }

    @Override
    protected void findViews() {
        recyclerview = findViewById(R.id.recyclerview);
        swipe_view = findViewById(R.id.swipe_view);
        choose_all = findViewById(R.id.choose_all);
        tv_all = findViewById(R.id.tv_all);
        layout_all = findViewById(R.id.layout_all);
        but_next_step = findViewById(R.id.but_next_step);
        tv_statistical = findViewById(R.id.tv_statistical);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        adapter = new NotOpenInvoiceListAdapter();
        recyclerview.setAdapter(adapter);
        // Scrolling to the end triggers onLoadMoreRequested, which requests whatever page the
        // counter currently holds.
        adapter.setOnLoadMoreListener(this, recyclerview);
        but_next_step.setOnClickListener(this);
        // Each per-item check box tap only needs a recount, because the item's selected flag is
        // stored on the bean itself.
        adapter.setOnCheckBoxClick(new NotOpenInvoiceListAdapter.onCheckBoxClick() {
            @Override
            public void onClick(int position, NotOpenInvoiceList.ResultBean
                    .NotOpenInvoiceListBean item) {
                onCalculate();
            }
        });
        choose_all.setOnClickListener(this);
        layout_all.setOnClickListener(this);
    }

    /**
     * Writes the same selected flag (1 or 0) to every loaded bean, redraws the whole list, and
     * then recounts so the summary matches.
     */
    private void setAdapterIsSelected(int boo) {
        List<NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean> adapterData = adapter.getData();
        for (NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean data : adapterData) {
            data.setIsSelected(boo);
        }
        adapter.notifyDataSetChanged();
        onCalculate();
    }

    /**
     * 金额等参数的计算
     */
    private void onCalculate() {
        long totalNum = 0;
        double totalPrice = 0d;
        // A price string that fails Double.parseDouble aborts the whole recount, leaving the
        // select-all box and summary text unchanged.
        try {
            List<NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean> adapterData = adapter
                    .getData();
            for (NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean data : adapterData) {
                if (data.getIsSelected() == 1) {
                    totalNum++;
                    totalPrice += Double.parseDouble(data.getPgo_order_count_price());
                }
            }
            // The select-all box mirrors the selection: for example, with 3 loaded orders and 2
            // selected, totalNum is 2 ≠ 3, so it is unchecked.
            if (totalNum == adapter.getData().size()) {
                choose_all.setChecked(true);
            } else {
                choose_all.setChecked(false);
            }
            // For example, selected prices "12.5" and "30" give totalNum 2 and totalPrice 42.5, so
            // the text is built from "2个订单,共", the formatted "42.5" and "元".
            tv_statistical.setText(totalNum + "个订单,共" + StringUtil.getIsInteger(totalPrice +
                    "") + "元");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initData() {
        combo_order_list();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes the response replace the adapter data instead of appending to
        // it.
        page = 0;
        combo_order_list();
    }

    @Override
    public void onLoadMoreRequested() {
        combo_order_list();
    }

    /**
     * 按订单选择开发票
     */
    private void combo_order_list() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("page", page + "");
        // Captures the page this request was sent for, so that onNext can tell whether the counter
        // has moved since the request went out.
        final int requestPage = page;
        NovateUtils.getInstance().Post(mContext, Url.not_open_invoice_list.getUrl(), params, new
                NovateUtils.setRequestReturn<NotOpenInvoiceList>() {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                        if (swipe_view != null && swipe_view.isRefreshing()) {
                            swipe_view.setRefreshing(false);
                        }
                        // Marks load-more as failed so the adapter can offer another attempt. The
                        // page counter is left unchanged, so a retry asks for the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(NotOpenInvoiceList model) {
                        // Drops a stale response. For example, if a refresh reset page to 0 while
                        // a page-2 request was still pending, the late page-2 result is ignored
                        // and does not append to the fresh list.
                        if (requestPage != page) {
                            return;
                        }
                        if (model != null) {
                            if (model.getCode().equals("0")) {
                                List<NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean>
                                        notOpenInvoiceList = model.getResult()
                                        .getNotOpenInvoiceList();
                                if (model != null) {
                                    // An empty first page clears the list and shows the empty
                                    // view. Later pages are appended, not replaced.
                                    if (notOpenInvoiceList.size() == 0 && page == 0) {
                                        adapter.setNewData(notOpenInvoiceList);
                                        adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext,
                                                "暂无相关内容"));
                                    } else if (page == 0) {
                                        adapter.setNewData(notOpenInvoiceList);
                                    } else {
                                        adapter.addData(notOpenInvoiceList);
                                    }
                                    // A page of at least 10 items means more may follow, so
                                    // load-more stays enabled. A shorter page ends paging. The
                                    // counter advances in both cases.
                                    if (model != null && notOpenInvoiceList.size() >= 10) {
                                        page++;
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.loadMoreEnd();
                                        page++;
                                    }
                                    // Recounts after new data arrives, because appended unselected
                                    // items can uncheck select-all.
                                    onCalculate();
                                }
                            } else {
                                ToastUtils.Toast(mContext, model.getMsg());
                                adapter.loadMoreFail();
                            }
                            if (swipe_view != null && swipe_view.isRefreshing()) {
                                swipe_view.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_all:
                // Tapping the row does not toggle the CheckBox, so the current state is read and
                // inverted: unchecked selects all, checked clears all.
                if (!choose_all.isChecked()) {
                    setAdapterIsSelected(1);
                    choose_all.setChecked(true);
                } else {
                    setAdapterIsSelected(0);
                    choose_all.setChecked(false);
                }
                break;
            case R.id.choose_all:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state and is applied as-is.
                if (choose_all.isChecked()) {
                    setAdapterIsSelected(1);
                    choose_all.setChecked(true);
                } else {
                    setAdapterIsSelected(0);
                    choose_all.setChecked(false);
                }
                break;
            case R.id.but_next_step://下一步
                // Repeated fast taps are ignored so the invoicing screen is not opened twice.
                if (ButtonUtils.isFastDoubleClick(R.id.but_next_step)) {
                    return;
                }
                List<NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean> adapterData = adapter
                        .getData();
                StringBuffer pgoId = new StringBuffer();
                double totalPrice = 0d;
                for (NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean data : adapterData) {
                    if (data.getIsSelected() == 1) {
                        totalPrice += Double.parseDouble(data.getPgo_order_count_price());
                        // Joins the selected pgo ids with commas and no trailing separator:
                        // selecting ids 7 and 9 gives "7,9".
                        if (StringUtil.isBlank(pgoId.toString())) {
                            pgoId.append(data.getPgo_id());
                        } else {
                            pgoId.append(",").append(data.getPgo_id());
                        }
                    }
                }
                // An empty id string means nothing is selected, so a toast is shown and the screen
                // stays open.
                if (StringUtil.isBlank(pgoId.toString())) {
                    ToastUtils.Toast(mContext, "请选择要开发票");
                    return;
                }
                Intent intent = new Intent(mContext, OpenInvoiceActivity.class);
                intent.putExtra("listId", pgoId.toString());
                // Request code 120 ties the result back to the case handled in onActivityResult.
                startActivityForResult(intent, 120);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the list as it is. Only RESULT_OK triggers the history
        // screen and the reload.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 120:
                startActivity(new Intent(mContext, InvoiceHistoryActivity.class));
                page = 0;
                // Reloads from page 0 so that newly invoiced orders drop out of the list.
                combo_order_list();
                break;
        }
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

}
