/*
 * Shows the signed-in user's pre-inventory goods in a pull-to-refresh list and starts two flows
 * from its buttons. The list is loaded by my_integral_inventory, both on first load and on every
 * pull, and each request posts only the user id from JmmConfig. Tapping an item opens its detail
 * screen, and the right button opens the order screen directly. The left button runs a chain:
 * is_need_supplement_price first, and only when the server reports no price difference and no
 * pending review does it call integral_shopping_judge. That second call walks an ordered list of
 * account checks and either shows a blocking dialog or opens the package list. All navigation
 * shares the single intent field.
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
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.activity.BankCardActivity;
import com.lorravik.jmm.ui.distributor.activity.PackageTypeListActivity;
import com.lorravik.jmm.ui.distributor.activity.SigningContractActivity;
import com.lorravik.jmm.ui.distributor.activity.UploadBusinesslicenseActivity;
import com.lorravik.jmm.ui.distributor.activity.UserUpgradeActivity;
import com.lorravik.jmm.ui.distributor.bean.IntegralShoppingJudge;
import com.lorravik.jmm.ui.distributor.bean.IsNeedSupplementPrice;
import com.lorravik.jmm.ui.distributor.bean.MyIntegralInventory;
import com.lorravik.jmm.ui.distributor.inventory.adapter.MyInventoryAdapter;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Registered as its own refresh listener for swipe_view and its own click listener for both
 * buttons, so onRefresh and onClick below receive those events.
 */
public class MyInventoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    /**
     * btn_left starts the restock check chain and btn_right opens InventoryOrderActivity; the
     * switch in onClick tells them apart by view id.
     */
    private TextView btn_left, btn_right;

    /**
     * Holds GoodsListBean rows; every list given to it in this file comes from the inventory
     * response, which the item click handler relies on when it casts.
     */
    private MyInventoryAdapter adapter;
    /**
     * Reused by the item click, the right button and several dialog callbacks; each one assigns a
     * new Intent just before startActivity, so no extras carry over between screens.
     */
    private Intent intent;

    @Override
    protected boolean isShowTitleView() {
        // Returning true makes the base class show a title view, which initTitleView below then
        // labels.
        return true;
    }
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("我的预库存");
    }
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_my_inventory;
    }

    @Override
    protected void findViews() {
        recyclerview = findViewById(R.id.recyclerview);
        swipe_view = findViewById(R.id.swipe_view);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);

        // A vertical LinearLayoutManager is needed before the RecyclerView can lay out any rows.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        swipe_view.setColorSchemeResources(R.color.mainColor);
        // A pull gesture calls onRefresh, which sends the same request as the first load instead
        // of a separate refresh call.
        swipe_view.setOnRefreshListener(this);
        // The adapter starts with no data; rows appear only after setNewData is called from the
        // inventory response.
        adapter = new MyInventoryAdapter();
        recyclerview.setAdapter(adapter);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ButtonUtils reports as a fast double click are dropped, so one tap
                // cannot open the detail screen twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    // The position indexes the adapter's current data, which is the goodsList from
                    // the latest successful inventory response.
                    MyIntegralInventory.ResultBean.GoodsListBean bean = (MyIntegralInventory.ResultBean.GoodsListBean) adapter.getData().get(position);
                    intent = new Intent(mContext, InventoryDetailListActivity.class);
                    // Only gi_id is passed on, under the key goodsIntegralId; the detail screen
                    // must fetch everything else itself.
                    intent.putExtra("goodsIntegralId", bean.getGi_id());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // initData and onRefresh both call this same method, so a refresh fully replaces the list
        // rather than appending to it.
        my_integral_inventory();
    }
    @Override
    public void onRefresh() {
        my_integral_inventory();
    }

    /**
     * 我的预库存网络请求
     */
    private void my_integral_inventory() {
        HashMap<String, Object> params = new HashMap<>();
        // The user id is read from JmmConfig on every call, so the request always uses whichever
        // user is current at that moment.
        params.put("userId", JmmConfig.getUser().getUserId());


        NovateUtils.getInstance().Post(mContext, Url.my_integral_inventory.getUrl(), params,
                new NovateUtils.setRequestReturn<MyIntegralInventory>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // On a network or parse error the message is shown and the spinner
                        // stopped, but the rows already in the list stay.
                        ToastUtils.Toast(mContext, e.getMessage());
                        if (swipe_view != null && swipe_view.isRefreshing()) {
                            swipe_view.setRefreshing(false);
                        }
                        // Also marks the adapter's load-more state as failed.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(MyIntegralInventory bean) {
                        if (bean != null) {
                            // Only code "0" counts as success; any other code shows the server's
                            // msg and leaves the list unchanged.
                            if (bean.getCode().equals("0")) {
                                List<MyIntegralInventory.ResultBean.GoodsListBean> goodsList = bean.getResult().getGoodsList();
                                // Both branches replace the data; an empty list additionally gets
                                // an empty view, so the screen shows a placeholder instead of a
                                // blank area.
                                if (goodsList.size() == 0) {
                                    adapter.setNewData(goodsList);
                                    adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无商品"));
                                } else {
                                    adapter.setNewData(goodsList);
                                }
                            } else {
                                ToastUtils.Toast(mContext, bean.getMsg());
                            }
                        }

                        // This runs after every response, including a null bean or an error code,
                        // so the spinner can never stay stuck after a reply.
                        if (swipe_view != null && swipe_view.isRefreshing()) {
                            swipe_view.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 补货 / 提货 点击事件
     */
    @Override
    public void onClick(View view) {
        // The double-click guard is keyed by view id.
        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            // Only the two button ids are handled; clicks from any other view fall through the
            // switch and do nothing.
            switch (view.getId()) {
                case R.id.btn_left:     //补货
                    // Restocking does not open a screen directly; it first asks the server whether
                    // a price difference must be paid.
                    is_need_supplement_price();
                    break;
                case R.id.btn_right:    //提货
                    intent = new Intent(mContext, InventoryOrderActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 补货网络请求  首先判断是否需要补差价
     */
    private void is_need_supplement_price() {
        // Sends the same single userId parameter as the inventory request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post(this, Url.is_need_supplement_price.getUrl(), params,
                new NovateUtils.setRequestReturn<IsNeedSupplementPrice>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(IsNeedSupplementPrice bean) {
                        // Like the other two requests, a null bean is ignored.
                        if (bean == null) {
                            return;
                        }
                        // A non-"0" code skips every branch below and only shows the server's msg.
                        if (bean.getCode().equals("0")) {
                            // A non-empty goodsList means a price difference is owed, and the
                            // dialog is built from its first item. An empty list leads to two
                            // cases. If isHaveAuditIng is "1", a review-pending notice is shown.
                            // If isHaveAuditIng is "0", integral_shopping_judge runs. Any other
                            // value of isHaveAuditIng does nothing.
                            if (bean.getResult().getGoodsList().size() > 0) {
                                try {
                                    // Only index 0 is shown and passed on, even when the list
                                    // holds several goods.
                                    final IsNeedSupplementPrice.ResultBean.GoodsListBean goodsListBean = bean.getResult().getGoodsList().get(0);
                                    // The message is built by joining the item's gi_name and
                                    // count_price into the text.
                                    PromptDialog promptDialog = new PromptDialog(mContext, "因产品换代，" + goodsListBean.getGi_name() + "需补差价" + goodsListBean.getCount_price() + "元", new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String string, int tag) {
                                            // Tag 0 closes with no action, and tag 1 starts the
                                            // submit screen; any other tag is ignored.
                                            switch (tag){
                                                case 0:
                                                    break;
                                                case 1:
                                                    // The explicit MyInventoryActivity.this qualifier is
                                                    // needed because inside the anonymous listener plain
                                                    // this is the listener. The dialog's string argument
                                                    // and the chosen item go along to the submit screen.
                                                    SubmitLicationActivity.startThisActivity(MyInventoryActivity.this.mContext, "1",string,goodsListBean);
                                                    break;
                                            }
                                        }
                                    });
                                    // Both button labels are set here. The guarantee and license
                                    // dialogs further down set only the confirm label.
                                    promptDialog.setTextCancleBtn("取消");
                                    promptDialog.setTextSureBtn("补差价");
                                    promptDialog.showDialog();
                                } catch (Exception e) {
                                    // Any exception while building or showing the dialog is only
                                    // printed, so the user sees nothing and the chain stops.
                                    e.printStackTrace();
                                }
                            } else {
                                //无需补差价
                                if (bean.getResult().getIsHaveAuditIng().equals("1")) {
                                    //补差价 审核中
                                    PromptDialogNoCancle dialogNoCancle = new PromptDialogNoCancle(mContext, "补差价审核中，请审核通过后进行提货", null);
                                    // This dialog has no cancel button and is given a null
                                    // listener, so confirming only closes it.
                                    dialogNoCancle.setTextSureBtn("知道了");
                                    dialogNoCancle.showDialog();
                                } else if (bean.getResult().getIsHaveAuditIng().equals("0") && bean.getResult().getGoodsList().size() == 0) {
                                    //不用差价  调用进货判断接口
                                    integral_shopping_judge();
                                }
                            }
                        } else {
                            // Shown for a non-"0" code.
                            ToastUtils.Toast(mContext, bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 进货判断   在补货
     */
    private void integral_shopping_judge() {
        HashMap<String, Object> params = new HashMap<>();
        // Posts the same single userId parameter as the other two requests.
        params.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post(mContext, Url.integral_shopping_judge.getUrl(), params,
                new NovateUtils.setRequestReturn<IntegralShoppingJudge>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(IntegralShoppingJudge bean) {
                        if (bean != null) {
                            if (bean.getCode().equals("0")) {
                                // Every check below reads fields of this one judge object; the
                                // server decides each status string.
                                IntegralShoppingJudge.ResultBean.JudgeBean judgeBean = bean.getResult().getJudge();
                                // The checks run in a fixed order: guarantee, then package
                                // purchase, business license, contract, bank card and order, and
                                // only the first match acts. For example, with guarantee "1",
                                // isHaveSuccess "1" and license "0", the license upload dialog
                                // appears even if the bank card status is also "0". When no check
                                // matches, the package list opens in restock mode with the
                                // arguments "补货" and "0".
                                if (judgeBean.getGuarantee_is_pass().equals("0") || judgeBean.getGuarantee_is_pass().equals("6")) {
                                    //跳转缴纳保证金
                                    PromptDialog promptDialog = new PromptDialog(mContext, "您的保证金尚未交全，请补齐后再进行进货操作", new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String string, int tag) {
                                            switch (tag){
                                                case 0:
                                                    break;
                                                case 1:
                                                    // mContext is cast to Activity because this launch
                                                    // expects a result, and 1500 is passed as its
                                                    // request code.
                                                    UserUpgradeActivity.startThisActivityForResult((Activity) mContext, "缴纳保证金"
                                                            , "1", "3",1500);
                                                    break;
                                            }
                                        }
                                    });
                                    // Only the confirm label is set, so the cancel button keeps
                                    // whatever default text PromptDialog gives it.
                                    promptDialog.setTextSureBtn("去缴纳");
                                    promptDialog.showDialog();
                                } else if (judgeBean.getGuarantee_is_pass().equals("4")) {
                                    PromptDialogNoCancle dialogNoCancle = new PromptDialogNoCancle(mContext, "您的保证金正在审核中，暂时无法进货", null);
                                    dialogNoCancle.setTextSureBtn("知道了");
                                    dialogNoCancle.showDialog();
                                } else if (judgeBean.getIsHaveSuccess().equals("0")) {
                                    //未购买过套餐
                                    PromptDialog promptDialog = new PromptDialog(mContext, "您尚未购买过套餐，请购买后再进行补货操作", new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String string, int tag) {
                                            switch (tag) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    // Opens the package list with a different argument
                                                    // set from the final fallback, which passes only a
                                                    // title and a mode string.
                                                    PackageTypeListActivity.startThisActivity(MyInventoryActivity.this.mContext, "1", "升级套餐", "本人申请升级", "1", "5");
                                                    break;
                                            }
                                        }
                                    });
                                    promptDialog.setTextCancleBtn("取消");
                                    promptDialog.setTextSureBtn("去购买");
                                    promptDialog.showDialog();

                                } else if (judgeBean.getBusinessLicense_is_pass().equals("0") || judgeBean.getBusinessLicense_is_pass().equals("2")) {
                                    //跳转营业执照上传
                                    PromptDialog promptDialog = new PromptDialog(mContext, "请先完善营业执照信息", new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String string, int tag) {
                                            switch (tag) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    // Reassigns the shared intent field; this works
                                                    // because each dialog callback runs on its own and
                                                    // never at the same time as another.
                                                    intent = new Intent(mContext, UploadBusinesslicenseActivity.class);
                                                    startActivity(intent);
                                                    break;
                                            }
                                        }
                                    });
                                    promptDialog.setTextSureBtn("去上传");
                                    promptDialog.showDialog();
                                } else if (judgeBean.getBusinessLicense_is_pass().equals("1")) {
                                    PromptDialogNoCancle dialogNoCancle = new PromptDialogNoCancle(mContext, "您的营业执照正在审核中，暂时无法进货", null);
                                    dialogNoCancle.setTextSureBtn("知道了");
                                    dialogNoCancle.showDialog();
                                } else if (judgeBean.getContract_is_pass().equals("3") || judgeBean.getContract_is_pass().equals("2")) {
                                    //跳转电子合同签署
                                    PromptDialog promptDialog = new PromptDialog(mContext, "请先完善合同信息", new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String string, int tag) {
                                            switch (tag) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    // Contract statuses "3" and "2" go to signing, while
                                                    // "0" is treated as under review in the next branch.
                                                    intent = new Intent(mContext, SigningContractActivity.class);
                                                    startActivity(intent);
                                                    break;
                                            }
                                        }
                                    });
                                    promptDialog.setTextCancleBtn("取消");
                                    promptDialog.setTextSureBtn("去签署");
                                    promptDialog.showDialog();
                                } else if (judgeBean.getContract_is_pass().equals("0")) {
                                    // Blocking notice only; confirming just closes the dialog.
                                    PromptDialogNoCancle dialogNoCancle = new PromptDialogNoCancle(mContext, "您的合同正在审核中，暂时无法进货", null);
                                    dialogNoCancle.setTextSureBtn("知道了");
                                    dialogNoCancle.showDialog();
                                } else if (judgeBean.getBank_card_is_pass().equals("0")) {
                                    //跳转银行卡信息填写页面
                                    PromptDialog promptDialog = new PromptDialog(mContext, "请先完善银行卡信息", new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String string, int tag) {
                                            switch (tag) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    // The bank card check is reached only when the
                                                    // guarantee, package, license and contract checks
                                                    // have all passed.
                                                    intent = new Intent(mContext, BankCardActivity.class);
                                                    startActivity(intent);
                                                    break;
                                            }
                                        }
                                    });
                                    promptDialog.setTextCancleBtn("取消");
                                    promptDialog.setTextSureBtn("去填写");
                                    promptDialog.showDialog();
                                } else if (judgeBean.getOrder_is_pass().equals("0")) {
                                    // The order status is the last check; if it is anything other
                                    // than "0", the chain falls through to the package list.
                                    PromptDialogNoCancle dialogNoCancle = new PromptDialogNoCancle(mContext, "您的订单正在审核中，暂时无法进货", null);
                                    dialogNoCancle.setTextSureBtn("知道了");
                                    dialogNoCancle.showDialog();
                                } else {
                                    //跳进货界面
                                    PackageTypeListActivity.startThisActivity(mContext, "补货", "0");

                                }
                            } else {
                                // A non-"0" code shows the server's msg, and nothing else in the
                                // chain runs.
                                ToastUtils.Toast(mContext, bean.getMsg());
                            }
                        }
                    }
                });
    }
}
