/*
 * Binds each order card in the order list: the creation date, a nested list of its product lines,
 * a status label with up to three action buttons, and a summary of item count and amount payable.
 * Every bind builds a fresh ShoppingOrderItemListAdapter for the nested list. A tap on one of its
 * lines goes to the onSetAdapterItemClickL callback with this order and the line's index inside
 * the order. Taps on the left, right and address buttons go through this adapter's own child click
 * listener instead. Which buttons show, and with what text, follows coOrderStatus, refined by
 * crCheckStatus for status "1" and by invoiceStatus for "3" and "6".
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.OrderDetailsBean;
import com.lorravik.jmm.ui.newApp.my.bean.OrderStatusList;
import com.lorravik.jmm.utils.NumberFormateTool;

public class ShoppingOrderListAdapter extends BaseQuickAdapter<OrderStatusList.ResultBean.OrderListBean, BaseViewHolder> {

    public ShoppingOrderListAdapter() {
        super(R.layout.item_shopping_order_list);
    }

    /**
     * Receiver for taps on product lines; while it is null those taps are dropped. It is read at
     * tap time, so it may be set after the rows are bound.
     */
    private onSetAdapterItemClickL onSetAdapterItemClickL;

    /**
     * Returns this adapter so the call can be chained.
     */
    public ShoppingOrderListAdapter setOnSetAdapterItemClickL(ShoppingOrderListAdapter.onSetAdapterItemClickL onSetAdapterItemClickL) {
        this.onSetAdapterItemClickL = onSetAdapterItemClickL;
        return ShoppingOrderListAdapter.this;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderStatusList.ResultBean.OrderListBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        helper.setText(R.id.order_time, TimeUtil.getTimeStringType(item.getCoCreateDate(), "yyyy-MM-dd"));
        //关掉滑动
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            // The nested list cannot scroll vertically, leaving scrolling to the outer order list.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new nested adapter is created per bind. Its listener captures this bind's item, so the
        // callback always names the order currently shown in the card.
        ShoppingOrderItemListAdapter shoppingOrderItemListAdapter = new ShoppingOrderItemListAdapter();
        recyclerView.setAdapter(shoppingOrderItemListAdapter);
        shoppingOrderItemListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap on the same view id that ButtonUtils judges too quick is ignored.
                if (ButtonUtils.isFastDoubleClick(view.getId())) {
                    return;
                }
                if (onSetAdapterItemClickL != null) {
                    // position is the product line's index within this order, not the card's
                    // position in the outer list.
                    onSetAdapterItemClickL.onAdapterItemClickL(item, position);
                }
            }
        });
        shoppingOrderItemListAdapter.setNewData(item.getOrderDetails());
        shoppingOrderItemListAdapter.setCoOrderStatus(item.getCoOrderStatus());
        // Reset on every bind: the address button is shown again only by the approved-review case
        // of status "1", and the button area is hidden only for status "7".
        helper.getView(R.id.btn_address).setVisibility(View.GONE);
        helper.getView(R.id.function).setVisibility(View.VISIBLE);

        if (item.getCoOrderStatus().equals("5")) {
            helper.setText(R.id.order_state, R.string.multilingual_Order_10);
            helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_right).setVisibility(View.GONE);
            helper.getView(R.id.refund_content).setVisibility(View.GONE);
            helper.setText(R.id.btn_left, R.string.multilingual_Order_25);
        } else if (item.getCoOrderStatus().equals("0")) {
            helper.setText(R.id.order_state, R.string.multilingual_Order_3);
            helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
            helper.getView(R.id.refund_content).setVisibility(View.GONE);
            helper.setText(R.id.btn_left, R.string.multilingual_Order_11);
            helper.setText(R.id.btn_right, R.string.multilingual_Order_12);
        } else if (item.getCoOrderStatus().equals("1")) {
            // For status "1", crCheckStatus "1" shows only the review note, and "2" shows the note
            // with the left button. Any other value shows the left button in the main colour
            // beside the address button.
            TextView btn_left = helper.getView(R.id.btn_left);
            switch (item.getCrCheckStatus()) {
                case "1":
                    //审核中
                    helper.getView(R.id.refund_content).setVisibility(View.VISIBLE);
                    helper.getView(R.id.btn_left).setVisibility(View.GONE);
                    helper.getView(R.id.btn_right).setVisibility(View.GONE);
                    helper.getView(R.id.btn_address).setVisibility(View.GONE);
                    helper.setText(R.id.refund_content, R.string.multilingual_Order_17);
                    break;
                case "2":
                    helper.getView(R.id.btn_right).setVisibility(View.GONE);
                    //审核不通过
                    helper.getView(R.id.refund_content).setVisibility(View.VISIBLE);
                    helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
                    helper.setText(R.id.btn_left, R.string.multilingual_Order_15);
                    helper.getView(R.id.btn_address).setVisibility(View.GONE);
                    helper.setText(R.id.refund_content, R.string.multilingual_Order_18);//不通过原因
                    break;
                default:
                    helper.setText(R.id.btn_address, R.string.multilingual_Order_44);
                    //审核通过
                    helper.getView(R.id.refund_content).setVisibility(View.GONE);
                    helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
                    btn_left.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    helper.getView(R.id.btn_left).setBackground(mContext.getResources().getDrawable(R.drawable.new_main_color_bg5));
                    helper.getView(R.id.btn_right).setVisibility(View.GONE);
                    helper.getView(R.id.btn_address).setVisibility(View.VISIBLE);
                    break;
            }
            // Applies after every review case, so the left button always ends with this text,
            // including where the case above hid it.
            helper.setText(R.id.order_state, R.string.multilingual_Order_4);
            helper.setText(R.id.btn_left, R.string.multilingual_Order_15);
        } else if (item.getCoOrderStatus().equals("2")) {
            helper.setText(R.id.order_state, R.string.multilingual_Order_5);
            helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
            helper.getView(R.id.refund_content).setVisibility(View.GONE);
            helper.setText(R.id.btn_left, R.string.multilingual_Order_19);
            helper.setText(R.id.btn_right, R.string.multilingual_Order_20);
        } else if (item.getCoOrderStatus().equals("3")) {
            helper.setText(R.id.order_state, R.string.multilingual_Order_6);
            helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.refund_content).setVisibility(View.GONE);
            helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
            helper.setText(R.id.btn_right, R.string.Once_again_buy);
            // An invoiceStatus of 1 selects one left-button label; any other value selects the
            // other.
            if (item.getInvoiceStatus() == 1) {
                helper.setText(R.id.btn_left, R.string.multilingual_invoice_33);
            } else {
                helper.setText(R.id.btn_left, R.string.multilingual_invoice_34);
            }
        } else if (item.getCoOrderStatus().equals("4")) {
            helper.setText(R.id.order_state, R.string.multilingual_Order_7);
            helper.getView(R.id.btn_left).setVisibility(View.GONE);
            helper.getView(R.id.refund_content).setVisibility(View.GONE);
            helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
            helper.setText(R.id.btn_right, R.string.Once_again_buy);
        } else if (item.getCoOrderStatus().equals("6")) {
            helper.setText(R.id.order_state, R.string.Closed);
            helper.getView(R.id.btn_left).setVisibility(View.GONE);
            helper.getView(R.id.refund_content).setVisibility(View.GONE);
            helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
            helper.setText(R.id.btn_right, R.string.Once_again_buy);
            // A closed order offers the left button only when invoiceStatus is 1.
            if (item.getInvoiceStatus() == 1) {
                helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
                helper.setText(R.id.btn_left, R.string.multilingual_invoice_33);
            } else {
                helper.getView(R.id.btn_left).setVisibility(View.GONE);
            }

        } else if (item.getCoOrderStatus().equals("7")){
            helper.setText(R.id.order_state, R.string.LanShou);
            // Status "7" shows just the label and hides the whole button area.
            helper.getView(R.id.function).setVisibility(View.GONE);
        }

        // Registered on every bind, so the three buttons reach the child click listener with the
        // card's position.
        helper.addOnClickListener(R.id.btn_left)
                .addOnClickListener(R.id.btn_right)
                .addOnClickListener(R.id.btn_address);

        // If any amount fails to parse or a getter throws, the stack trace is printed and tv_money
        // is not updated on this bind.
        try {
            double voucherAmount = 0;
            // A blank voucher amount counts as 0.
            if (!StringUtil.isBlank(item.getVoucherAmount())) {
                voucherAmount = Double.parseDouble(item.getVoucherAmount());
            }
            double money = 0;
            int i = 0;
            for (OrderDetailsBean orderDetailsBean : item.getOrderDetails()) {
                // i adds up the quantities of all lines, giving the item count shown in the
                // summary.
                i = orderDetailsBean.getCodNumber() + i;
                //是否有拼团商品
                if (orderDetailsBean.getActivityProductType().equals("4")) {
                    //判断拼团活动差价是否为0
                    double lineMoney = NumberFormateTool.mul(Integer.toString(orderDetailsBean.getCodNumber()), Double.toString(NumberFormateTool.sub(orderDetailsBean.getActivityPrice(), orderDetailsBean.getSeckillPrice())));
                    // For each group-buy line (type "4"), quantity times (activityPrice minus
                    // seckillPrice) is added to money. If any such line's difference is 0, the
                    // voucher drops to 0 for the whole order.
                    money = money + lineMoney;
                    if (lineMoney == 0) {
                        voucherAmount = 0;
                    }
                }
            }
            // Payable is coPrice minus voucher plus freight minus money. For example, coPrice 100,
            // voucher 10, freight 5 and one type 4 line of 2 × (30 − 25) = 10 give 90, then 95,
            // then 85.
            String price = NumberFormateTool.sub(item.getCoPrice(), voucherAmount + "") + "";
            money = NumberFormateTool.sub(NumberFormateTool.add(price, item.getCoFreightPrice()), money);
            // The string resource receives the item count and the amount formatted by
            // StringUtil.getIsInteger.
            helper.setText(R.id.tv_money, mContext.getString(R.string.ShoppingOrderListAdapter_1,i + "", StringUtil.getIsInteger(money)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback for product-line taps in a card, given the card's order and the line's index inside
     * it.
     */
    public interface onSetAdapterItemClickL {
        void onAdapterItemClickL(OrderStatusList.ResultBean.OrderListBean item, int position);
    }
}
