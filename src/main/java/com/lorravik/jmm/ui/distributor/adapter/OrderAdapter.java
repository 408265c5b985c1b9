/*
 * Shows pick-goods orders and sends taps on their two action buttons back through the btnClick
 * callback passed to the constructor. convert sets the order date, the status label and its colour
 * from the status string. It then decides which buttons show and what they say. Last, it binds the
 * goods name, the quantity and the cover image.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.Order;

public class OrderAdapter extends BaseQuickAdapter<Order.ResultBean.PicGoodsOrderListBean, BaseViewHolder> {
    private btnClick click;

    public OrderAdapter(btnClick click) {
        super(R.layout.item_order);
        setClick(click);
    }

    /**
     * Multiplies by 100, rounds up, then divides by 100 as whole numbers. For example, 2.341 gives
     * ceil(234.1) = 235, and 235 / 100 is 2.
     */
    public long convert(double a) {
        long x = 100;//倍数
        long d = (long) Math.ceil(a * x);
        return d / x;
    }

    private void setClick(btnClick click) {
        this.click = click;
    }

    @Override
    protected void convert(BaseViewHolder helper, Order.ResultBean.PicGoodsOrderListBean item) {
        helper.setText(R.id.order_time, StringUtil.getStrTimeNYR(item.getPgo_create_date()));
        RelativeLayout rl_bottom = helper.getView(R.id.rl_bottom);
        TextView btn_left = helper.getView(R.id.btn_left);
        TextView btn_right = helper.getView(R.id.btn_right);
        // "0" and "4" both read as awaiting shipment, but only "4" shows the bottom bar, with the
        // right button as cancel. "1" (awaiting receipt) shows tracking on the left and confirm on
        // the right. "2" and "3" hide the bar. Any other status leaves the row as it was. The
        // status must be non-null.
        if (item.getPgo_pick_goods_order_status().equals("0")) {
            helper.setText(R.id.order_state, "▪待发货");
            helper.setTextColor(R.id.order_state, mContext.getResources().getColor(R.color.red_FF7373));
            rl_bottom.setVisibility(View.GONE);
        } else if (item.getPgo_pick_goods_order_status().equals("4")) {
            helper.setText(R.id.order_state, "▪待发货");
            helper.setTextColor(R.id.order_state, mContext.getResources().getColor(R.color.red_FF7373));
            rl_bottom.setVisibility(View.VISIBLE);
            // Each branch that shows the bar sets both buttons' visibility, since a recycled row
            // may still show buttons from another status.
            btn_right.setVisibility(View.VISIBLE);
            btn_left.setVisibility(View.GONE);
            helper.setText(R.id.btn_right, "取消订单");
        } else if (item.getPgo_pick_goods_order_status().equals("1")) {
            helper.setText(R.id.order_state, "▪待收货");
            rl_bottom.setVisibility(View.VISIBLE);
            btn_left.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.order_state, mContext.getResources().getColor(R.color.color_bbbbbb));
            btn_right.setVisibility(View.VISIBLE);
            helper.setText(R.id.btn_left, "追踪物流");
            helper.setText(R.id.btn_right, "确认收货");
        } else if (item.getPgo_pick_goods_order_status().equals("2")) {
            helper.setText(R.id.order_state, "▪已完成");
            rl_bottom.setVisibility(View.GONE);
            helper.setTextColor(R.id.order_state, mContext.getResources().getColor(R.color.mainColor));
        } else if (item.getPgo_pick_goods_order_status().equals("3")) {
            helper.setText(R.id.order_state, "▪已取消");
            rl_bottom.setVisibility(View.GONE);
            helper.setTextColor(R.id.order_state, mContext.getResources().getColor(R.color.mainColor));
        }
        // Listeners are reattached on each bind so the item each one captures matches the current
        // row. The left button sends "1" and the right button sends "2".
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.leftorright("1", item.getPgo_id(), v, item);
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.leftorright("2", item.getPgo_id(), v, item);
            }
        });


        helper.setText(R.id.good_name, item.getGi_name());

        helper.setText(R.id.goods_count, "X" + item.getPgo_number());
        RoundedImageView image = helper.getView(R.id.good_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getPic_cover(), image);

    }


    /**
     * Receives the button code, "1" or "2", as type, and getPgo_id as pdoi_id, along with the
     * tapped view and the order item.
     */
    public interface btnClick {
        void leftorright(String type, String pdoi_id, View view, Order.ResultBean.PicGoodsOrderListBean item);
    }


}
