/*
 * Shows one tab of the user's shop orders, filtered by an order-status string, in a paged
 * pull-to-refresh list, and routes each row's buttons to invoice, refund, cancellation, logistics,
 * payment, receipt and address actions. Rows come from getOrders, which posts the user id, status
 * and a zero-based page and then either replaces or appends adapter data. The page and requestSeq
 * fields are shared by every caller of getOrders: refreshes and successful order actions set page
 * to 0 first, and requestSeq lets only the newest response touch the list. Activities started from
 * a row report back through an event bus event carrying the row position, which onEventMainThread
 * uses to patch that row in place.
 */
package com.lorravik.jmm.ui.newApp.my.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialog;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.NewShoppingCart;
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean;
import com.lorravik.jmm.ui.newApp.my.activity.IssueanInvoiceActivity;
import com.lorravik.jmm.ui.newApp.my.activity.NewLogisticsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.RefundDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.UpAddressActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ViewInvoiceActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.ShoppingOrderListAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.GetResionList;
import com.lorravik.jmm.ui.newApp.my.bean.InvoiceSerialNum;
import com.lorravik.jmm.ui.newApp.my.bean.OrderDetailsBean;
import com.lorravik.jmm.ui.newApp.my.bean.OrderStatusList;
import com.lorravik.jmm.ui.newApp.pay.ActivityShoppingPayActivity;
import com.lorravik.jmm.ui.newApp.pay.ConponpayActivity;
import com.lorravik.jmm.ui.newApp.pay.ShoppingPayActivity;
import com.lorravik.jmm.ui.newApp.pay.bean.GetProductInfoByActivityId;
import com.lorravik.jmm.utils.EmptyViewUtils;
import com.lorravik.jmm.utils.NumberFormateTool;
import com.lorravik.jmm.widget.BaseLazyLoadFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh listener and load-more listener, so a swipe and a scroll to the end both
 * go to getOrders, with or without a page reset.
 */
public class ShoppingOrderListFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Sent unchanged as the orderStatus parameter of the list request. It stays empty unless
     * getInstance or setState set it before the first load.
     */
    private String state = "";
    private ShoppingOrderListAdapter adapter;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    /**
     * Zero-based index of the next page to request. It only advances after a response is accepted,
     * so a failed request asks for the same page again.
     */
    private int page = 0;
    /**
     * Raised by every getOrders call. Each request keeps its own copy so that only the latest
     * request's callbacks are applied.
     */
    private int requestSeq = 0;
    /**
     * Holds the last total worked out by totalPrices, which returns this field. If a calculation
     * throws, the value from the previous call is returned, or null if none has succeeded yet.
     */
    private String mTotalprices;

    /**
     * Factory for a tab bound to one order status, set before the fragment is attached so that the
     * first lazy load already sends it.
     */
    public static ShoppingOrderListFragment getInstance(String state) {
        ShoppingOrderListFragment goodsListFragment = new ShoppingOrderListFragment();
        goodsListFragment.setState(state);
        return goodsListFragment;
    }
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Registers for bus events, wires the list, refresh and load-more callbacks, and installs the
     * click handlers. Loading itself is left to loadData, which the lazy-load base class calls.
     */
    @Override
    protected void init() {
        // Registration is guarded so a repeated init does not register twice. The matching
        // unregister is in onDestroy.
        if (!RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().register(this);
        }
        adapter = new ShoppingOrderListAdapter();

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.newMainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
        // Binds load-more to this RecyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerview);
        // Shown when the adapter holds no rows, including after a first page that comes back
        // empty.
        adapter.setEmptyView(EmptyViewUtils.getEmptyView(getContext(), "暂无相关订单"));

        // The adapter's own whole-row callback opens the order details with the row position, the
        // same as the item click listener further down.
        adapter.setOnSetAdapterItemClickL(new ShoppingOrderListAdapter.onSetAdapterItemClickL() {
            @Override
            public void onAdapterItemClickL(OrderStatusList.ResultBean.OrderListBean mOutsBean, int position) {
                ShoppingOrderDetailsActivity.startActivity(mContext, mOutsBean.getCommodityOrderId(), position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter mAdapter, View view, int p) {
                // Clicks that ButtonUtils reports as a fast repeat on the same view id are
                // dropped, so one tap cannot start two activities or two requests.
                if (ButtonUtils.isFastDoubleClick(view.getId())) {
                    return;
                }
                // Reads the row from the adapter's live data at the clicked position. The final
                // copy is used by the dialog and popup callbacks that run later.
                final OrderStatusList.ResultBean.OrderListBean bean = ((List<OrderStatusList.ResultBean.OrderListBean>) mAdapter.getData()).get(p);
                // Each button's meaning depends on coOrderStatus. The left button covers invoices,
                // refunds, cancellation and logistics, and the right button covers payment,
                // receipt and reordering.
                switch (view.getId()) {
                    case R.id.btn_left:
                        // For status "6" the left button acts only when invoiceStatus is 1. Any
                        // other invoice status leaves it without an action.
                        if (bean.getCoOrderStatus().equals("6")) {
                            // invoiceStatus 1 means an invoice exists and can be fetched. Under
                            // status "3", 0 opens the issuing screen instead.
                            if (bean.getInvoiceStatus() == 1) {
                                //查看发票
                                invoiceSerialNum(bean.getCommodityOrderId());
                            }
                        } else if (bean.getCoOrderStatus().equals("3")) {
                            if (bean.getInvoiceStatus() == 1) {
                                //查看发票
                                invoiceSerialNum(bean.getCommodityOrderId());
                            } else if (bean.getInvoiceStatus() == 0) {
                                //开发票
                                String totalprices = totalPrices(bean);
                                // The issuing screen gets the order id, the amount from
                                // totalPrices, a type of "1" and the row position. The position
                                // comes back in the event that marks the row invoiced.
                                Intent intent = new Intent(getActivity(), IssueanInvoiceActivity.class);
                                intent.putExtra("CommodityOrderId", bean.getCommodityOrderId());
                                intent.putExtra("totalPrices", totalprices);
                                intent.putExtra("type", "1");
                                // Passing the row index lets onEventMainThread set invoiceStatus
                                // on the same row without reloading the list.
                                intent.putExtra("position", p);
                                startActivity(intent);
                            }
                        } else if (bean.getCoOrderStatus().equals("5")) {
                            //查看申请退款
                            RefundDetailsActivity.startActivity(mContext, bean.getCommodityOrderId());
                        } else if (bean.getCoOrderStatus().equals("0")) {
                            //取消订单
                            goods_order_reason_list(bean.getCommodityOrderId(),view,"1");
                        } else if (bean.getCoOrderStatus().equals("1")) {
                            //申请退款
                            new NewPromptDialog(mContext, R.string.multilingual_Order_16, new NewPromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String what, int position) {
                                    // Index 0 of the dialog does nothing. Only index 1 sends the
                                    // refund request.
                                    switch (position) {
                                        case 0:
                                            break;
                                        case 1:
                                            //申请退款
                                            saveReturnInformation(bean.getCommodityOrderId());
                                            break;
                                    }
                                }
                            }).showDialog();
                        }else if (bean.getCoOrderStatus().equals("2")) {
                            //查看物流
                            if (bean.getTransportNumber().contains(",")){
                                // A comma in the transport number means several shipments. The
                                // user picks one number from a popup, and that single choice is
                                // what the logistics screen receives.
                                SingleSelectorPopupWindow wheelMenu=new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
                                    @Override
                                    public void onChoose(final String choice, final int position) {
                                        Intent intent = new Intent(mContext, NewLogisticsActivity.class);
                                        intent.putExtra("transportNumber", choice);
                                        intent.putExtra("orderId", bean.getCommodityOrderId());
                                        intent.putExtra("expressageCode", bean.getExpressageCode());
                                        startActivity(intent);
                                    }
                                });
                                // The split pieces of the transport number become the popup's
                                // rows. The cast assumes StringUtil.getSplit returns an ArrayList.
                                wheelMenu.setList((ArrayList<String>) StringUtil.getSplit(bean.getTransportNumber()));
                                wheelMenu.show(view);
                                wheelMenu.setWheelViewColor(mContext.getResources().getColor(R.color.black));
                                wheelMenu.setButtonText("取消",getResources().getColor(R.color.gray99),"确认",getResources().getColor(R.color.newMainColor));
                            }else {
                                Intent intent = new Intent(mContext, NewLogisticsActivity.class);
                                intent.putExtra("transportNumber", bean.getTransportNumber());
                                intent.putExtra("orderId", bean.getCommodityOrderId());
                                intent.putExtra("expressageCode", bean.getExpressageCode());
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.btn_right:
                        // For status "0" the order is paid again. The payment screen is picked
                        // from the activity types of the order lines.
                        if (bean.getCoOrderStatus().equals("0")) {
                            //付款
                            int a = 0;
                            // Collects a payment kind from the lines whose activity type is not
                            // "0". Types "2" and "3" are swapped to "3" and "2", other types pass
                            // through, and the last such line wins. For example, lines typed "0"
                            // and "2" give a = 1 and CheckData "3".
                            String CheckData = "0";
                            for (OrderDetailsBean mOutBean : bean.getOrderDetails()) {
                                if (!mOutBean.getActivityProductType().equals("0")) {
                                    a++;
                                    if (mOutBean.getActivityProductType().equals("2")) {
                                        CheckData = "3";
                                    } else if (mOutBean.getActivityProductType().equals("3")) {
                                        CheckData = "2";
                                    } else {
                                        CheckData = mOutBean.getActivityProductType();
                                    }
                                }
                            }
                            // a counts activity lines. With none, the else branch pays a plain
                            // cart with every line at its activity price.
                            if (a != 0) {
                                //立即结算
                                NewShoppingCart newShoppingCart = null;
                                ArrayList<GetProductInfoByActivityId.ResultBean.GiftListBean> arrayList = new ArrayList();
                                // A single-line order uses that line as the cart item. For kinds
                                // "1", "2", "3" and "6" it is priced at codPrice, and for any
                                // other kind at activityPrice.
                                if (bean.getOrderDetails().size() == 1) {
                                    for (OrderDetailsBean mOutBeans : bean.getOrderDetails()) {
                                        if (CheckData.equals("1") || CheckData.equals("2") || CheckData.equals("3") || CheckData.equals("6")) {
                                            newShoppingCart = new NewShoppingCart(mOutBeans.getCommodityId(), mOutBeans.getProductId(), mOutBeans.getProductUrl(),
                                                    mOutBeans.getCodTitle(), mOutBeans.getCommodityWarehouseId(), mOutBeans.getCodPrice(), mOutBeans.getCodNumber(),
                                                    mOutBeans.getCodCommodityParameterContent(), false, false);
                                        } else {
                                            newShoppingCart = new NewShoppingCart(mOutBeans.getCommodityId(), mOutBeans.getProductId(), mOutBeans.getProductUrl(),
                                                    mOutBeans.getCodTitle(), mOutBeans.getCommodityWarehouseId(), mOutBeans.getActivityPrice(), mOutBeans.getCodNumber(),
                                                    mOutBeans.getCodCommodityParameterContent(), false, false);
                                        }
                                    }
                                } else {
                                    // In a multi-line order, a type "0" line becomes the main cart
                                    // item (the last one, if there are several) and every other
                                    // line goes into the gift list at both its prices.
                                    for (OrderDetailsBean mOutBean : bean.getOrderDetails()) {
                                        if (mOutBean.getActivityProductType().equals("0")) {
                                            newShoppingCart = new NewShoppingCart(mOutBean.getCommodityId(), mOutBean.getProductId(), mOutBean.getProductUrl(),
                                                    mOutBean.getCodTitle(), mOutBean.getCommodityWarehouseId(), mOutBean.getActivityPrice(), mOutBean.getCodNumber(),
                                                    mOutBean.getCodCommodityParameterContent(), false, false);
                                        } else {
                                            arrayList.add(new GetProductInfoByActivityId.ResultBean.GiftListBean((mOutBean.getProductId()),
                                                    mOutBean.getProductUrl(), mOutBean.getCodTitle(), mOutBean.getCodCommodityParameterContent(),
                                                    mOutBean.getActivityPrice(), mOutBean.getCodPrice()));
                                        }
                                    }
                                }
                                // Kind "5" goes to the coupon payment screen with all lines, the
                                // order's coupon price and freight, and no NewShoppingCart.
                                // Integer.parseInt needs a numeric productId.
                                if (CheckData.equals("5")) {
                                    ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean> resultBeans = new ArrayList<>();
                                    for (OrderDetailsBean mOutBean : bean.getOrderDetails()) {
                                        resultBeans.add(new ConponOldeLIstBean.ResultBean.ProductListBean(Integer.parseInt(mOutBean.getProductId()),
                                                mOutBean.getProductUrl(), mOutBean.getCodTitle(), mOutBean.getCodCommodityParameterContent(), mOutBean.getBackStatus(),
                                                mOutBean.getActivityPrice(), mOutBean.getCodNumber(), true));
                                    }
                                    ConponpayActivity.startActivity(mContext,
                                            bean.getCommodityOrderId(), resultBeans, bean.getActivityId() + "",
                                            bean.getCouponPrice(), "5", bean.getCoFreightPrice());
                                } else if (CheckData.equals("7")) {
                                    // Kind "7" also uses the coupon payment screen. Lines whose
                                    // own type is "7" get the extra "2" argument, so the screen
                                    // can tell them from the ordinary lines.
                                    ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean> resultBeans = new ArrayList<>();
                                    for (OrderDetailsBean mOutBean : bean.getOrderDetails()) {
                                        if (mOutBean.getActivityProductType().equals("7")) {
                                            resultBeans.add(new ConponOldeLIstBean.ResultBean.ProductListBean(Integer.parseInt(mOutBean.getProductId()),
                                                    mOutBean.getProductUrl(), mOutBean.getCodTitle(), mOutBean.getCodCommodityParameterContent(), mOutBean.getBackStatus(),
                                                    mOutBean.getActivityPrice(), mOutBean.getCodNumber(), true, "2"));
                                        }else {
                                            resultBeans.add(new ConponOldeLIstBean.ResultBean.ProductListBean(Integer.parseInt(mOutBean.getProductId()),
                                                    mOutBean.getProductUrl(), mOutBean.getCodTitle(), mOutBean.getCodCommodityParameterContent(), mOutBean.getBackStatus(),
                                                    mOutBean.getActivityPrice(), mOutBean.getCodNumber(), true));
                                        }
                                    }
                                    ConponpayActivity.startActivity(mContext,
                                            bean.getCommodityOrderId(), resultBeans, bean.getActivityId() + "",
                                            bean.getCouponPrice(), "7", bean.getCoFreightPrice());
                                } else {
                                    // Every other activity kind passes the mapped CheckData, the
                                    // main item and the gift list to the activity payment screen.
                                    ActivityShoppingPayActivity.startActivity(mContext, bean.getCommodityOrderId(),
                                            CheckData, bean.getActivityId(), newShoppingCart, arrayList, bean.getCoFreightPrice());
                                }
                            } else {
                                // With no activity lines, every line is copied into a cart at
                                // activityPrice and paid through the regular payment screen under
                                // the existing order id.
                                ArrayList<NewShoppingCart> shoppingCarts = new ArrayList<>();
                                for (OrderDetailsBean mOutBean : bean.getOrderDetails()) {
                                    shoppingCarts.add(new NewShoppingCart(mOutBean.getCommodityId(), mOutBean.getProductId(), mOutBean.getProductUrl(),
                                            mOutBean.getCodTitle(), mOutBean.getCommodityWarehouseId(), mOutBean.getActivityPrice(), mOutBean.getCodNumber(),
                                            mOutBean.getCodCommodityParameterContent(), false, false));
                                }
                                ShoppingPayActivity.startActivity(mContext, bean.getCommodityOrderId(), "1", shoppingCarts, bean.getCoFreightPrice(), "");
                            }
                        } else if (bean.getCoOrderStatus().equals("2")) {
                            //确认收货
                            new NewPromptDialog(mContext, R.string.multilingual_Order_21, new NewPromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String what, int index) {
                                    // Only index 1 confirms receipt. Index 0 closes the dialog
                                    // with no request.
                                    switch (index) {
                                        case 0:

                                            break;
                                        case 1:
                                            //确认收货
                                            confirmReceipt(bean.getCommodityOrderId());
                                            break;
                                    }
                                }
                            }).showDialog();
                        } else if (bean.getCoOrderStatus().equals("3") || bean.getCoOrderStatus().equals("4") || bean.getCoOrderStatus().equals("6")) {
                            // For statuses "3", "4" and "6" the right button starts a new purchase
                            // of the same goods with an empty order id. a1 is derived with the
                            // same mapping as CheckData above.
                            String a1 = "0";
                            for (OrderDetailsBean mOutBean : bean.getOrderDetails()) {
                                if (!mOutBean.getActivityProductType().equals("0")) {
                                    if (mOutBean.getActivityProductType().equals("2")) {
                                        a1 = "3";
                                    } else if (mOutBean.getActivityProductType().equals("3")) {
                                        a1 = "2";
                                    } else {
                                        a1 = mOutBean.getActivityProductType();
                                    }
                                }
                            }
                            ArrayList<NewShoppingCart> shoppingCarts = new ArrayList<>();
                            // A single line is always added. In a multi-line order only lines of
                            // type "0" or "6" go into this cart, so other activity lines are left
                            // out.
                            if (bean.getOrderDetails().size() == 1) {
                                for (OrderDetailsBean mOutBean : bean.getOrderDetails()) {
                                    shoppingCarts.add(new NewShoppingCart(mOutBean.getCommodityId(), mOutBean.getProductId(), mOutBean.getProductUrl(),
                                            mOutBean.getCodTitle(), mOutBean.getCommodityWarehouseId(), mOutBean.getActivityPrice(), mOutBean.getCodNumber(),
                                            mOutBean.getCodCommodityParameterContent(), false, false));
                                }
                            } else {
                                for (OrderDetailsBean mOutBean : bean.getOrderDetails()) {
                                    if (mOutBean.getActivityProductType().equals("0") || mOutBean.getActivityProductType().equals("6")) {
                                        shoppingCarts.add(new NewShoppingCart(mOutBean.getCommodityId(), mOutBean.getProductId(), mOutBean.getProductUrl(),
                                                mOutBean.getCodTitle(), mOutBean.getCommodityWarehouseId(), mOutBean.getActivityPrice(), mOutBean.getCodNumber(),
                                                mOutBean.getCodCommodityParameterContent(), false, false));
                                    }
                                }
                            }
                            // Kind "7" reorders through the variant that carries "7", then returns
                            // so the generic start below does not also run.
                            if (a1.equals("7")) {
                                ShoppingPayActivity.startActivity(mContext, "", "1", shoppingCarts, "", "7", "");
                                return;
                            }
                            // Kind "6" builds its own cart. Multi-line orders keep only type "0"
                            // lines here, so a "6" line is dropped, unlike the cart built above.
                            // For example, lines typed "0" and "6" give one item here and two in
                            // shoppingCarts.
                            if (a1.equals("6")) {
                                ArrayList<NewShoppingCart> shoppingCarts1 = new ArrayList<>();
                                if (bean.getOrderDetails().size() == 1) {
                                    for (OrderDetailsBean mOrderDetailsBean : bean.getOrderDetails()) {
                                        shoppingCarts1.add(new NewShoppingCart(mOrderDetailsBean.getCommodityId(), mOrderDetailsBean.getProductId(), mOrderDetailsBean.getProductUrl(),
                                                mOrderDetailsBean.getCodTitle(), mOrderDetailsBean.getCommodityWarehouseId(), mOrderDetailsBean.getActivityPrice(), mOrderDetailsBean.getCodNumber(),
                                                mOrderDetailsBean.getCodCommodityParameterContent(), false, false));
                                    }
                                } else {
                                    for (OrderDetailsBean mOutBean : bean.getOrderDetails()) {
                                        if (mOutBean.getActivityProductType().equals("0")) {
                                            shoppingCarts1.add(new NewShoppingCart(mOutBean.getCommodityId(), mOutBean.getProductId(), mOutBean.getProductUrl(),
                                                    mOutBean.getCodTitle(), mOutBean.getCommodityWarehouseId(), mOutBean.getActivityPrice(), mOutBean.getCodNumber(),
                                                    mOutBean.getCodCommodityParameterContent(), false, false));
                                        }
                                    }
                                }
                                ShoppingPayActivity.startActivity(mContext, "", "1", shoppingCarts1, "", "7", "");
                            } else {
                                // Any other kind, including "0" when no activity line exists,
                                // reorders with the cart built above through the shorter overload.
                                ShoppingPayActivity.startActivity(mContext, "", "1", shoppingCarts, "", "");
                            }
                        }
                        break;
                    // Opens address editing with the row position. On success an event of type "2"
                    // carries that position back with the new address id.
                    case R.id.btn_address:
                        //修改地址
                        UpAddressActivity.startActivity(getActivity(), bean.getCommodityOrderId(), bean.getAddressId(), p);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter mAdapter, View itemView, int p) {
                // Same repeat-click guard as the child buttons, keyed on the row view's id.
                if (ButtonUtils.isFastDoubleClick(itemView.getId())) {
                    return;
                }
                final OrderStatusList.ResultBean.OrderListBean bean = ((List<OrderStatusList.ResultBean.OrderListBean>) mAdapter.getData()).get(p);
                //跳转到详情
                ShoppingOrderDetailsActivity.startActivity(mContext, bean.getCommodityOrderId(), p);
            }
        });

    }
    /**
     * 总金额
     */
    private String totalPrices(OrderStatusList.ResultBean.OrderListBean bean) {
        // a collects only the type "4" lines: the count combined by NumberFormateTool.mul with the
        // difference of activity and cod prices from NumberFormateTool.sub. The result is coPrice
        // plus freight, minus a, formatted by StringUtil.getIsInteger.
        double a = 0d;
        try {
            for (OrderDetailsBean mOrderDetailsBean : bean.getOrderDetails()) {
                int a1 = mOrderDetailsBean.getCodNumber();
                String b = mOrderDetailsBean.getActivityProductType();
                // Lines of every other activity type add nothing to a, so the amount is just
                // coPrice plus freight when no type "4" line exists.
                if (b.equals("4")){
                    a+=NumberFormateTool.mul(Integer.toString(mOrderDetailsBean.getCodNumber()),
                            Double.toString(NumberFormateTool.sub(mOrderDetailsBean.getActivityPrice(),mOrderDetailsBean.getCodPrice())));
                }
            }
            mTotalprices = StringUtil.getIsInteger(NumberFormateTool.sub(NumberFormateTool.add(bean.getCoPrice()
                    , bean.getCoFreightPrice()),a));
        } catch (Exception e) {

        }
        // If anything in the try block throws, mTotalprices is left as it was and returned
        // unchanged.
        return mTotalprices;
    }

    /**
     * 查看电子发票
     */
    private void invoiceSerialNum(String orderId) {
        // Asks for the invoice of one order by id and opens it in ViewInvoiceActivity by its path.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        NovateUtils.getInstance().Post2(mContext, Url.invoiceSerialNum.getUrl(), map,
                new NovateUtils.setRequestReturn<InvoiceSerialNum>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(InvoiceSerialNum result) {
                        // A null result is ignored. A code of "0" with a blank path opens nothing
                        // and shows no message, while any other code shows the server's message.
                        if (result != null) {
                            if (result.getCode().equals("0")) {
                                if (!StringUtil.isBlank(result.getResult().getPath())) {
                                    Intent intent = new Intent(mContext, ViewInvoiceActivity.class);
                                    intent.putExtra("path", result.getResult().getPath());
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtils.Toast(mContext, result.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * 申请退款
     */
    private void saveReturnInformation(String commodityOrderId) {
        // Sends the refund request for the signed-in user and order. Any onNext counts as success
        // here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("commodityOrderId", commodityOrderId);
        NovateUtils.getInstance().Post2(getContext(), Url.saveReturnInformation.getUrl(), map,
                new NovateUtils.setRequestReturn<AdoptAnswer>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(AdoptAnswer result) {
                        // After a successful call the first page is reloaded, so the row shows its
                        // new status and its buttons change with it.
                        ToastUtils.Toast(mContext, "申请退款成功");
                        page = 0;
                        getOrders();
                    }
                });
    }

    /**
     * 确认收货
     */
    private void confirmReceipt(String commodityOrderId) {
        // Confirms receipt by order id only. As with the refund, success resets to page 0 and
        // reloads the tab.
        HashMap<String, Object> map = new HashMap<>();
        map.put("commodityOrderId", commodityOrderId);
        NovateUtils.getInstance().Post2(getContext(), Url.confirmReceipt.getUrl(), map,
                new NovateUtils.setRequestReturn<AdoptAnswer>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(AdoptAnswer result) {
                        ToastUtils.Toast(mContext, "确认收货成功");
                        page = 0;
                        getOrders();
                    }
                });
    }
    /**
     * 订单列表
     */
    private void getOrders() {
        // Loads the page held in page for this tab's status. Callers decide between a refresh and
        // an append by setting page before calling.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("orderStatus", state);
        map.put("page", "" + page);
        // Example: a load-more is sent as seq 3, then a refresh is sent as seq 4. When the seq 3
        // reply arrives, 3 differs from requestSeq 4 and it is dropped, so it cannot append old
        // rows on top of the new first page.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post2(getContext(), Url.order_status_list.getUrl(),
                map, new NovateUtils.setRequestReturn<OrderStatusList>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        ToastUtils.Toast(getContext(), e.getMessage());
                        // Marks the load-more footer as failed so the user can retry. page is
                        // unchanged, so the retry asks for the same page.
                        adapter.loadMoreFail();
                        if (swipe_view != null && swipe_view.isRefreshing()) {
                            swipe_view.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(OrderStatusList result) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // A null order list is treated as an empty page, so the adapter shows its
                        // empty view on page 0 and nothing is appended later.
                        List<OrderStatusList.ResultBean.OrderListBean> list = result.getResult().getOrderList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Page 0 replaces all rows and any later page appends, so rows from a
                        // reload never mix with the old list.
                        if (list.size() == 0 && page == 0) {
                            adapter.setNewData(list);
                        } else if (page == 0) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // Example: page 0 returns 10 rows, so page becomes 1 and load-more stays
                        // open. Page 1 then returns 4 rows, which are appended, page becomes 2 and
                        // the list is marked as ended.
                        page++;
                        // A page of 10 or more rows is taken to mean more may follow. Anything
                        // shorter ends paging until the next refresh.
                        if (list != null && list.size() >= 10) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        // Stops the spinner whether the data came from a swipe or not, since
                        // isRefreshing is checked first.
                        if (swipe_view != null && swipe_view.isRefreshing()) {
                            swipe_view.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 取消订单原因列表
     */
    private void goods_order_reason_list(final String orderId , final View view, final String type) {
        // Fetches the reasons for one reason type, shows them in a picker, and only for type "1"
        // sends the chosen reason with the order cancellation.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("rcType", type);

        NovateUtils.getInstance().Post2(mContext, Url.get_resion_list.getUrl(), maps,
                new NovateUtils.setRequestReturn<GetResionList>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(GetResionList result) {
                        if (result != null) {
                            if (result.getCode().equals("0")) {
                                final List<GetResionList.ResultBean> goods_order_reason_list = result.getResult();
                                // An empty reason list shows nothing at all, so the user gets no
                                // picker and no message.
                                if (goods_order_reason_list.size() > 0){
                                    ArrayList<String> list = new ArrayList<>();
                                    list.clear();
                                    // The text list is built in the same order as the result list,
                                    // so the picker index picks the matching ResultBean, including
                                    // its rcId.
                                    for (final GetResionList.ResultBean resultBean : goods_order_reason_list){
                                        list.add(resultBean.getRcContent());
                                    }
                                    SingleSelectorPopupWindow wheelMenu=new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
                                        @Override
                                        public void onChoose(String choice, int position) {
                                            // Only type "1" leads to cancel_order. Other type
                                            // values show the picker, but the choice does nothing.
                                            if (type.equals("1")){
                                                cancel_order(orderId,goods_order_reason_list.get(position));
                                            }
                                        }
                                    });
                                    wheelMenu.setList(list);
                                    wheelMenu.setWheelViewColor(mContext.getResources().getColor(R.color.black));
                                    wheelMenu.setButtonText(getString(R.string.multilingual_Order_13)
                                            ,mContext.getResources().getColor(R.color.black),getString(R.string.multilingual_Order_14)
                                            ,mContext.getResources().getColor(R.color.black));
                                    wheelMenu.show(view);
                                }
                            } else {
                                ToastUtils.Toast(mContext,result.getMsg());
                            }
                        }

                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancel_order(String coOrderId, GetResionList.ResultBean resultBean) {
        // Sends the order id together with both the text and the id of the chosen reason.
        HashMap<String, Object> map = new HashMap<>();
        map.put("coOrderId", coOrderId);
        map.put("rcContent", resultBean.getRcContent());
        map.put("rcId", resultBean.getRcId());
        RLog.e("resultBean",resultBean.getRcContent());
        NovateUtils.getInstance().Post2(getContext(), Url.cancel_order.getUrl(), map,
                new NovateUtils.setRequestReturn<AdoptAnswer>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(AdoptAnswer result) {
                        // After success the tab reloads from page 0, so the cancelled order moves
                        // out of or changes within this status list.
                        ToastUtils.Toast(mContext, "取消订单成功");
                        page = 0;
                        getOrders();
                    }
                });
    }
    /**
     * Called by the lazy-load base class when the tab is first shown. It always starts from the
     * first page.
     */
    @Override
    protected void loadData() {
        page = 0;
        getOrders();
    }

    /**
     * A swipe discards any paging position and reloads page 0. Because requestSeq rises, any
     * load-more still in flight is then ignored.
     */
    @Override
    public void onRefresh() {
        page = 0;
        getOrders();
    }

    /**
     * Requests the page after the last one accepted, leaving page as it is so the new rows are
     * appended.
     */
    @Override
    public void onLoadMoreRequested() {
        getOrders();
    }

    /**
     * Runs on the main thread because it changes adapter data and notifies the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.ShoppingOrderListFragment mEvent) {
        // Every live tab gets the event; p is a row of the tab the user acted from, the pager's
        // current one.
        if (!getUserVisibleHint()) {
            return;
        }
        // Type "1" reports an issued invoice and type "2" a changed address. Any other type is
        // ignored.
        if (mEvent.type.equals("1")) {
            //开具发票成功
            OrderStatusList.ResultBean.OrderListBean bean = adapter.getData().get(mEvent.p);
            // Setting invoiceStatus to 1 switches the left button of a status "3" row from issuing
            // an invoice to viewing it.
            bean.setInvoiceStatus(1);
            adapter.setData(mEvent.p, bean);
            adapter.notifyItemChanged(mEvent.p);
        } else if (mEvent.type.equals("2")){
            //修改地址成功
            OrderStatusList.ResultBean.OrderListBean bean = adapter.getData().get(mEvent.p);
            // The new address id is stored on the row so later address edits from it start from
            // the updated address.
            bean.setAddressId(mEvent.AddressId);
            adapter.setData(mEvent.p, bean);
            adapter.notifyItemChanged(mEvent.p);
        }
    }

    /**
     * Unregisters so that events sent after destruction do not reach this fragment and its
     * released views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Layout that must provide the recyclerview and swipe_view ids that init looks up.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shopping_order_list;
    }
}
