/*
 * Shows the current user's mall orders for one status in a pull-to-refresh, load-more list, and
 * routes each row's buttons to order actions. getOrders posts userId, status and page to the
 * order-list endpoint. A page 0 response replaces the adapter data, and later pages append to it.
 * Cancel and refund first fetch a list of reasons, show it in a selector popup and post the chosen
 * reason. A successful action, a confirmed receipt or a sticky RefreshEvent of type "3" resets
 * page to 0 and reloads, while "buy again" writes the item into the local greenDAO cart and opens
 * the cart screen.
 */
package com.lorravik.jmm.ui.mall.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.RefreshEvent;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.MallGoods;
import com.lorravik.jmm.greendao.greendao.MallGoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.mall.activity.MallCommentsActivity;
import com.lorravik.jmm.ui.mall.activity.MallLogisticsActivity;
import com.lorravik.jmm.ui.mall.activity.MallOrderDetailActivity;
import com.lorravik.jmm.ui.mall.activity.MallPaymentActivity;
import com.lorravik.jmm.ui.mall.activity.MallShopCartActivity;
import com.lorravik.jmm.ui.mall.adapter.MallAllOrderAdapter;
import com.lorravik.jmm.ui.mall.bean.GoodsOrderReasonList;
import com.lorravik.jmm.ui.mall.bean.MyGoodsOrderList;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.widget.BaseLazyLoadFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    private MallAllOrderAdapter adapter;

    /**
     * Zero-based index of the next page to request. Refresh, events and successful actions reset
     * it to 0, and each successful list response with code "0" and a non-null list sets it to the
     * requested page plus one.
     */
    private int page = 0;
    /**
     * Sent as the "status" filter on every list request; getInstance sets it before the fragment
     * is shown, and it defaults to an empty string.
     */
    private String state="";
    /**
     * Holds the last reason response; it is only read to build the popup labels.
     */
    private List<GoodsOrderReasonList.ResultBean.GoodsOrderReasonListBean> goodsOrderReasonList;
    private SingleSelectorPopupWindow popupWindow;
    private MallGoodsDao mDao;

    /**
     * Factory that fixes the status filter for this fragment instance, so each status can have its
     * own fragment with its own paging.
     */
    public static MallOrderFragment getInstance(String state){
        MallOrderFragment mallOrderFragment = new MallOrderFragment();
        mallOrderFragment.setState(state);

        return mallOrderFragment;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in init, so a recreated view can register again without
        // being registered twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }

    /**
     * Sticky delivery means a RefreshEvent posted before this fragment registered still reaches it
     * on registration. Only refresh type "3" reloads, starting from page 0, and every other type
     * is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event.getRefreshtype().equals("3")){
            page=0;
            getOrders();
        }
    }

    @Override
    protected void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        mDao = App.getApplication().getMallGoodsDao();
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Type "1" selects the first group of actions (cancel, logistics), and any other type
        // selects the second (pay, refund, confirm receipt, comment, buy again). The state picks
        // the action within the group, and unmatched states do nothing.
        adapter = new MallAllOrderAdapter(new MallAllOrderAdapter.btnClick() {
            @Override
            public void leftorright(String type, String state, final String orderId,
                                    final MyGoodsOrderList.ResultBean.GoodsOrderDetailListBean bean, final View view) {
                if (type.equals("1")){
                    if (state.equals("0")){//取消订单
                        goods_order_reason_list(orderId,view,"1");
                    }else if (state.equals("2")){//查看物流
                        // Several tracking numbers arrive comma-joined: "A,B" is split into two
                        // choices and the picked one is sent as expressNum. A single number opens
                        // the logistics screen directly.
                        if (bean.getGoods_order_expresses().contains(",")){
                            SingleSelectorPopupWindow pop = new SingleSelectorPopupWindow(getContext(), new SingleSelectorPopupWindow.onChooseClickListener() {
                                @Override
                                public void onChoose(String data, int position) {
                                    Intent intent = new Intent(getContext(), MallLogisticsActivity.class);
                                    intent.putExtra("orderId",orderId);
                                    intent.putExtra("expressNum",data);
                                    startActivity(intent);
                                }
                            });
                            List<String> list = StringUtil.getSplit(bean.getGoods_order_expresses());
                            pop.setList((ArrayList<String>) list);
                            pop.show(view);
                        }else {
                            Intent intent = new Intent(getContext(), MallLogisticsActivity.class);
                            intent.putExtra("orderId",orderId);
                            intent.putExtra("expressNum",bean.getGoods_order_expresses());
                            startActivity(intent);
                        }
                    }
                }else {
                    if (state.equals("0")){//付款
                        Intent intent = new Intent(getActivity(), MallPaymentActivity.class);
                        intent.putExtra("orderId",orderId);
                        // The payment screen receives the order id and the order's summed total
                        // price.
                        intent.putExtra("price",bean.getSum_total_price());
                        intent.putExtra("type","2");
                        startActivity(intent);
                    }else if (state.equals("1")){//申请退款
                        goods_order_reason_list(orderId,view,"2");
                    }else if (state.equals("2")){//确认收货
                        // Receipt is confirmed only when the second dialog button (position 1) is
                        // pressed; the other button just dismisses.
                        new PromptDialog(getContext(), "请确定已收到货物？", new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String data, int position) {
                                if (position==0){

                                }else if (position==1){
                                    confirmGoods(orderId);
                                }
                            }
                        }).showDialog();
                    }else if (state.equals("3")){//发表评论
                        Intent intent = new Intent(getActivity(), MallCommentsActivity.class);
                        // The order-detail id is passed under the key "orderId", together with the
                        // evaluation id and cover image the comment screen needs.
                        intent.putExtra("orderId",bean.getGoods_order_detail_id());
                        intent.putExtra("goods_evaluate_id",bean.getGoods_evaluate_id());
                        intent.putExtra("cover_url",bean.getCover_url());
                        startActivity(intent);
                    }else if (state.equals("4")){//再次购买
                        // Re-adds the same quantity as the original order line.
                        updateAdd_count(bean,bean.getGoods_count());
                    }
                }
            }
        });
        recyclerview.setAdapter(adapter);
        // When the list reaches its end, the adapter calls onLoadMoreRequested, which fetches
        // whatever page currently holds.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are order-detail beans, so the detail screen is opened with the detail id.
                MyGoodsOrderList.ResultBean.GoodsOrderDetailListBean bean = (MyGoodsOrderList.ResultBean.GoodsOrderDetailListBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), MallOrderDetailActivity.class);
                intent.putExtra("orderId",bean.getGoods_order_detail_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        getOrders();
    }

    /**
     * If the cart already has a row for this user and goods id, the ordered count is added to it:
     * a cart count of 2 plus an ordered count of 3 gives 5. Otherwise a new non-gift row is
     * inserted with the ordered count. Either way the cart screen opens afterwards.
     */
    private void updateAdd_count(MyGoodsOrderList.ResultBean.GoodsOrderDetailListBean bean, int add_count) {
        if (isEcho(bean.getGoods_id())){
            List<MallGoods> list = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()),
                    MallGoodsDao.Properties.Goods_id.eq(bean.getGoods_id())).list();
            // isEcho just found at least one matching row, so index 0 exists; only that first row
            // is updated.
            MallGoods goods = list.get(0);
            int counts = goods.getAdd_count()+add_count;
            goods.setAdd_count(counts);
            mDao.update(goods);
        }else {
            MallGoods mallGoods = new MallGoods();
            mallGoods.setGoods_id(bean.getGoods_id());
            mallGoods.setIsGifts("0");
            mallGoods.setGoods_name(bean.getGoods_name());
            mallGoods.setPrice(bean.getPrice());
            mallGoods.setCover_url(bean.getCover_url());
            mallGoods.setAdd_count(add_count);
            mallGoods.setUserId(JmmConfig.getUser().getUserId());
            mDao.insert(mallGoods);
        }
        ActivityUtils.switchTo(getActivity(), MallShopCartActivity.class);
    }

    /**
     * Returns true when the local cart table holds at least one row for the current user and this
     * goods id.
     */
    private boolean isEcho(String goods_id) {
        List<MallGoods> listEcho = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()),
                MallGoodsDao.Properties.Goods_id.eq(goods_id)).list();
        if (listEcho.size()>0){
            return true;
        }
        return false;
    }

    /**
     * 确认收货
     * @param goodsOrderDetailId    订单id
     */
    private void confirmGoods(String goodsOrderDetailId) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsOrderDetailId",goodsOrderDetailId);
        // Code "0" means success, and the list reloads from page 0 so the order's row shows its
        // new state. A null answer is dropped with no message.
        NovateUtils.getInstance().Post(getContext(), Url.confirm_receipt.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(getContext(),e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                if (answer != null){
                    if (answer.getCode().equals("0")){
                        ToastUtils.Toast(getContext(),"确认收货成功");
                        page = 0;
                        getOrders();
                    }else {
                        ToastUtils.Toast(getContext(),answer.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 申请退款
     * @param reason    原因
     * @param goodsOrderDetailId    订单id
     */
    private void applyRefund(String reason, String goodsOrderDetailId) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsOrderDetailId",goodsOrderDetailId);
        map.put("reason",reason);
        // Same response handling as confirmGoods: code "0" toasts success and reloads from page 0,
        // and any other code shows the server message.
        NovateUtils.getInstance().Post(getContext(), Url.apply_refund.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(getContext(),e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                if (answer != null){
                    if (answer.getCode().equals("0")){
                        ToastUtils.Toast(getContext(),"退款成功");
                        page = 0;
                        getOrders();
                    }else {
                        ToastUtils.Toast(getContext(),answer.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取取消或退款原因
     */
    private void goods_order_reason_list(final String orderId, final View view, final String type) {
        // Type "1" asks for cancel reasons and "2" for refund reasons. The same type later decides
        // which endpoint receives the picked reason.
        Map<String, Object> map = new HashMap<>();
        map.put("type",type);
        NovateUtils.getInstance().Post(getContext(), Url.goods_order_reason_list.getUrl(), map, new NovateUtils.setRequestReturn<GoodsOrderReasonList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(getContext(),e.getMessage());
            }

            @Override
            public void onNext(GoodsOrderReasonList list) {
                if (list != null){
                    if (list.getCode().equals("0")){
                        goodsOrderReasonList = list.getResult().getGoodsOrderReasonList();
                        // An empty reason list shows no popup and no message, so the action
                        // silently stops here.
                        if (goodsOrderReasonList.size()>0){
                            ArrayList<String> list2 = new ArrayList<>();
                            list2.clear();
                            for (GoodsOrderReasonList.ResultBean.GoodsOrderReasonListBean baen:goodsOrderReasonList){
                                list2.add(baen.getReason());
                            }
                            popupWindow = new SingleSelectorPopupWindow(getContext(), new SingleSelectorPopupWindow.onChooseClickListener() {
                                @Override
                                public void onChoose(String data, int position) {
                                    // The chosen reason is toasted and then posted with the order
                                    // id captured when the button was pressed.
                                    ToastUtils.Toast(getActivity(),data);
                                    if (type.equals("1")){
                                        cancel_goods_order_detail(data,orderId);
                                    }else if (type.equals("2")){
                                        applyRefund(data,orderId);
                                    }
                                }
                            });
                            popupWindow.setList(list2);
                            popupWindow.show(view);
                        }
                    }else {
                        ToastUtils.Toast(getContext(),list.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 取消订单
     * @param reason    原因
     * @param goodsOrderDetailId    订单详情id
     */
    private void cancel_goods_order_detail(String reason, String goodsOrderDetailId) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsOrderDetailId",goodsOrderDetailId);
        map.put("reason",reason);
        // Success reloads from page 0 so the cancelled order's row is refreshed; a failure code
        // shows the server message.
        NovateUtils.getInstance().Post(getContext(), Url.cancel_goods_order_detail.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(getContext(),e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                if (answer != null){
                    if (answer.getCode().equals("0")){
                        ToastUtils.Toast(getContext(),"取消成功");
                        page = 0;
                        getOrders();
                    }else {
                        ToastUtils.Toast(getContext(),answer.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 所有订单
     */
    private void getOrders() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("status",state);
        map.put("page",""+page);
        // The page is captured at send time, so the response decides between replacing and
        // appending by the page it asked for. This holds even if a refresh resets page while the
        // request is in flight.
        final int requestPage = page;
        NovateUtils.getInstance().Post(getContext(), Url.my_goods_order_list.getUrl(), map, new NovateUtils.setRequestReturn<MyGoodsOrderList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(getContext(), e.getMessage());
                // The pull-to-refresh spinner is stopped and load-more is marked failed; page is
                // left as it was.
                adapter.loadMoreFail();
                if (swipe_view != null) {
                    if (swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onNext(MyGoodsOrderList bean) {
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        List<MyGoodsOrderList.ResultBean.GoodsOrderDetailListBean> goodsOrderDetailList = bean.getResult().getGoodsOrderDetailList();
                        if (goodsOrderDetailList != null) {
                            // An empty first page clears the list and shows the "no orders" view;
                            // an empty later page appends nothing.
                            if (goodsOrderDetailList.size() == 0 && requestPage == 0) {
                                adapter.setNewData(goodsOrderDetailList);
                                adapter.setEmptyView(getEmptyView());
                            } else {
                                if (requestPage == 0) {
                                    adapter.setNewData(goodsOrderDetailList);
                                } else {
                                    adapter.addData(goodsOrderDetailList);
                                }
                            }
                            // Ten rows is treated as a full page: 10 or more keeps load-more
                            // enabled, and fewer ends it. For example, if page 0 returns 7 rows,
                            // loadMoreEnd is called and page becomes 1.
                            if (goodsOrderDetailList != null && goodsOrderDetailList.size() >= 10) {
                                page = requestPage + 1;
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                                page = requestPage + 1;
                            }
                        }
                    } else {
                        ToastUtils.Toast(getContext(),bean.getMsg());
                        // A non-zero code marks load-more as failed and leaves page unchanged, so
                        // the next load-more retries the same page.
                        adapter.loadMoreFail();
                    }
                    // The refresh spinner is stopped after any non-null response, successful or
                    // not; a null response leaves it running.
                    if (swipe_view != null) {
                        if (swipe_view.isRefreshing()) {
                            swipe_view.setRefreshing(false);
                        }
                    }
                }
            }
        });

    }
    /**
     * Builds the view shown when the first page is empty, with its title set to the "no related
     * orders" text.
     */
    private View getEmptyView() {
        View view = View.inflate(getContext(), R.layout.view_image_empty, null);
        ImageView image_empty = (ImageView) view.findViewById(R.id.image_empty);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("暂无相关订单");
        return view;
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the response replace the whole list rather than append to it.
        page = 0;
        getOrders();
    }

    @Override
    public void onLoadMoreRequested() {
        // Page is not reset here: it already points past the last page loaded successfully, or at
        // the same page again after a failure.
        getOrders();
    }
}
