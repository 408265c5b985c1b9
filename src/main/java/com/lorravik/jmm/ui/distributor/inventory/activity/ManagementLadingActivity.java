/*
 * Lists the user's points inventory and lets them place a pickup order for the rows marked
 * selected. `my_integral_inventory` reloads the whole list on start, on pull-to-refresh and on an
 * EventBus event of type "0". The "add_goods" button makes `onMakeSureOrder` collect the selected
 * rows. It builds (id, count) `ManagementLading` entries, the matching beans and a comma-joined id
 * string. `is_need_supplement_price` then asks the server whether a price difference must be paid
 * first. Depending on the reply it offers a payment dialog that leads to `SubmitLicationActivity`,
 * shows an audit-pending notice, or opens `ConfirmOrderActivity` with the selection.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.activity.GoodsDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.MyOrderActivity;
import com.lorravik.jmm.ui.distributor.bean.IsNeedSupplementPrice;
import com.lorravik.jmm.ui.distributor.bean.ManagementLading;
import com.lorravik.jmm.ui.distributor.bean.MyIntegralInventory;
import com.lorravik.jmm.ui.distributor.inventory.adapter.ManagementLadingAdapter;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我要提货
 */

public class ManagementLadingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    private ManagementLadingAdapter adapter;
    private TextView add_goods;
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("我要提货");
        // The right-hand title icon opens the user's order list in `MyOrderActivity`.
        commonTitleView.setRightIcon(R.drawable.my_order, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.switchTo((Activity) mContext, MyOrderActivity.class);
            }
        });
    }

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        add_goods = (TextView) findViewById(R.id.add_goods);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        adapter = new ManagementLadingAdapter();
        recyclerview.setAdapter(adapter);
        add_goods.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!ButtonUtils.isFastDoubleClick()) {
                    MyIntegralInventory.ResultBean.GoodsListBean bean = (MyIntegralInventory.ResultBean.GoodsListBean) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    // The goods detail screen receives the row's `gi_id` under the key
                    // "goodsIntegralId".
                    intent.putExtra("goodsIntegralId",bean.getGi_id());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        my_integral_inventory();
    }

    @Override
    public void onRefresh() {
        // This screen has no paging, so a refresh simply refetches and replaces the full list.
        my_integral_inventory();
    }
    //我的积分库存
    private void my_integral_inventory(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.my_integral_inventory.getUrl(),
                map, new NovateUtils.setRequestReturn<MyIntegralInventory>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
                if(swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(MyIntegralInventory inventory) {
                if(inventory != null){
                    if(inventory.getCode().equals("0")){
                        List<MyIntegralInventory.ResultBean.GoodsListBean> goodsList = inventory.getResult().getGoodsList();
                        // Both branches replace the adapter data. The empty case also installs the
                        // "暂无商品" empty view.
                        if(goodsList.size()==0){
                            adapter.setNewData(goodsList);
                            adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext,"暂无商品"));
                        }else{
                            adapter.setNewData(goodsList);
                        }
                    }else{
                        // A non-"0" code only shows the server message, so the list currently on
                        // screen stays as it is.
                        ToastUtils.Toast(mContext,inventory.getMsg());
                    }
                }
                // This sits outside the null check, so the spinner stops even when the reply
                // object is null.
                if(swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_management_lading;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_goods:
                if(!ButtonUtils.isFastDoubleClick()) {
                    onMakeSureOrder();
                }
                break;
        }
    }
    // 我要提货确定下单
    private void onMakeSureOrder(){
        // `list` and `goodslist` are filled in step for the same selected rows. `list` carries
        // only id and count for the JSON payload, while `goodslist` keeps the full beans for the
        // next screen.
        ArrayList<ManagementLading> list = new ArrayList<>();
        ArrayList<MyIntegralInventory.ResultBean.GoodsListBean> goodslist = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        // Selection is read from each row's `isSelected` flag, where only the value 1 counts.
        // Example: if rows with ids 12 and 30 are selected, `buffer` becomes "12,30" and `list`
        // gets two entries.
        for(MyIntegralInventory.ResultBean.GoodsListBean bean: adapter.getData()){
            if(bean.getIsSelected()==1){
                list.add(new ManagementLading(bean.getGi_id(),bean.getCount()));
                goodslist.add(bean);
                // A blank buffer means this is the first id, so it is written without a leading
                // comma.
                if(StringUtil.isBlank(buffer.toString())){
                    buffer.append(bean.getGi_id());
                }else{
                    buffer.append(",");
                    buffer.append(bean.getGi_id());
                }
            }
        }
        // With nothing selected, only a prompt is shown and no request is sent.
        if(list.size()==0){
            ToastUtils.Toast(mContext,"请选择要购买的商品");
        }else {
            is_need_supplement_price(buffer.toString(),list,goodslist);
        }
    }
    //是否需要补差价
    private void is_need_supplement_price(String ids, final ArrayList<ManagementLading> list, final ArrayList<MyIntegralInventory.ResultBean.GoodsListBean> goodslist){
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",JmmConfig.getUser().getUserId());
        map.put("goodsIds",ids);
        NovateUtils.getInstance().Post(mContext, Url.is_need_supplement_price.getUrl(),
                map, new NovateUtils.setRequestReturn<IsNeedSupplementPrice>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(IsNeedSupplementPrice need) {
                if(need.getCode().equals("0")){
                    // A non-empty `goodsList` means at least one item needs a price difference
                    // paid. Only the first returned item is named in the dialog and handed on.
                    if(need.getResult().getGoodsList().size()>0){ //需要补差价
                        // Any exception while building or showing the dialog is printed, and no
                        // dialog appears.
                        try {
                            final IsNeedSupplementPrice.ResultBean.GoodsListBean bean = need.getResult().getGoodsList().get(0);
                            PromptDialog dialog = new PromptDialog(mContext, "因产品换代，" + bean.getGi_name() + "需补差价" + bean .getCount_price()+ "元", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String editString, int flag) {
                                    switch (flag){
                                        case 0:  //取消
                                            break;
                                        case 1:  //补差价
                                            // Flag 1 comes from the "补差价" button. It passes type
                                            // "1", the dialog's edit text and the first item to
                                            // `SubmitLicationActivity`, while flag 0 just closes
                                            // the dialog.
                                            SubmitLicationActivity.startThisActivity(mContext,"1",editString,bean);
                                            break;
                                    }
                                }
                            });
                            dialog.setTextCancleBtn("取消");
                            dialog.setTextSureBtn("补差价");
                            dialog.showDialog();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{ //不需要补差价
                        // `isHaveAuditIng` "1" means an earlier price-difference request is still
                        // under audit. The user can only acknowledge, and no order is started.
                        if(need.getResult().getIsHaveAuditIng().equals("1")){ //有申请补差价正在审核的记录
                            PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, "补差价审核中，请审核通过后进行提货", null);
                            dialog.setTextSureBtn("知道了");
                            dialog.showDialog();
                        }else if(need.getResult().getIsHaveAuditIng().equals("0") && need.getResult().getGoodsList().size()==0){
                            //没有申请补差价正在审核的记录  且不需要补差价
                            Gson gson = new Gson();
                            // The order proceeds only when `isHaveAuditIng` is "0" and `goodsList`
                            // is empty; any other value does nothing. The (id, count) pairs go out
                            // as a JSON array under "goodsJson", and the selected beans are passed
                            // as "goodslist".
                            String  jsonNode = gson.toJson(list);
                            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                            intent.putExtra("goodslist",goodslist);
                            intent.putExtra("goodsJson",jsonNode);
                            startActivity(intent);
                        }
                    }
                }else{
                    ToastUtils.Toast(mContext,need.getMsg());
                }

            }

        });
    }

    /**
     * Delivered on the main thread. Type "0" reloads the inventory, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.ManagementLadingActivity event) {
        switch (event.type) {
            case "0":
                my_integral_inventory();
                break;
        }
    }
}
