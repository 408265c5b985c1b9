/*
 * Binds one order line per row and chooses its status label and action buttons from the status
 * string, with some choices also depending on type. Both buttons call the single btnClick listener
 * with "1" for left or "2" for right, plus the status, detail id, item and view, so the caller
 * maps each button to an action using the status. The whole binding sits in a try block whose
 * catch is empty, so an exception stops filling that row without reaching the list.
 */
package com.lorravik.jmm.ui.mall.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.mall.bean.MyGoodsOrderList;

public class MallAllOrderAdapter extends BaseQuickAdapter<MyGoodsOrderList.ResultBean.GoodsOrderDetailListBean, BaseViewHolder> {
  private btnClick click;

  public MallAllOrderAdapter(btnClick click) {
    super(R.layout.item_mall_all_order);
    setClick(click);
  }

  private void setClick(btnClick click) {
    this.click = click;
  }

  public interface btnClick {
    /**
     * leftorright is "1" for the left button and "2" for the right; the status is passed so the
     * same button position can mean different actions.
     */
    void leftorright(String leftorright, String status, String orderid, MyGoodsOrderList.ResultBean.GoodsOrderDetailListBean item, View view);
  }

  @Override protected void convert(BaseViewHolder helper, final MyGoodsOrderList.ResultBean.GoodsOrderDetailListBean item) {
    try {
      if (!StringUtil.isBlank(item.getCreate_date())) {
        helper.setText(R.id.order_time, StringUtil.getStrTimeNYR(item.getCreate_date()));
      }
      RelativeLayout rl_bottom = (RelativeLayout) helper.getView(R.id.rl_bottom);
      TextView btn_left = (TextView) helper.getView(R.id.btn_left);
      TextView btn_right = (TextView) helper.getView(R.id.btn_right);
      // Status "0" (awaiting payment) shows both buttons: cancel order on the left, pay on the
      // right.
      if (item.getStatus().equals("0")) {
        helper.setText(R.id.order_state, "▪待付款");
        rl_bottom.setVisibility(View.VISIBLE);
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        helper.setText(R.id.btn_left, "取消订单");
        helper.setText(R.id.btn_right, "去付款");
      } else if (item.getStatus().equals("1")) {
        helper.setText(R.id.order_state, "▪待发货");
        // Awaiting shipment offers a refund button only when type is "1"; any other type hides the
        // whole bottom bar.
        if (item.getType().equals("1")) {
          rl_bottom.setVisibility(View.VISIBLE);
          btn_left.setVisibility(View.GONE);
          btn_right.setVisibility(View.VISIBLE);
          helper.setText(R.id.btn_right, "申请退款");
        } else {
          rl_bottom.setVisibility(View.GONE);
        }
      } else if (item.getStatus().equals("2")) {
        helper.setText(R.id.order_state, "▪待收货");
        rl_bottom.setVisibility(View.VISIBLE);
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        helper.setText(R.id.btn_left, "追踪物流");
        helper.setText(R.id.btn_right, "确认收货");
      } else if (item.getStatus().equals("3")) {
        helper.setText(R.id.order_state, "▪已完成");
        // For completed orders of type "1", a blank goods_evaluate_id offers writing a review;
        // otherwise the button opens the existing review.
        if (item.getType().equals("1")) {
          rl_bottom.setVisibility(View.VISIBLE);
          btn_left.setVisibility(View.GONE);
          btn_right.setVisibility(View.VISIBLE);
          if (StringUtil.isBlank(item.getGoods_evaluate_id())) {
            helper.setText(R.id.btn_right, "评价");
          } else {
            helper.setText(R.id.btn_right, "查看评价");
          }
        } else {
          rl_bottom.setVisibility(View.GONE);
        }
      } else if (item.getStatus().equals("4")) {
        helper.setText(R.id.order_state, "▪已取消");
        rl_bottom.setVisibility(View.VISIBLE);
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
        helper.setText(R.id.btn_right, "再次购买");
      } else if (item.getStatus().equals("5")) {
        helper.setText(R.id.order_state, "▪已退款");
        rl_bottom.setVisibility(View.GONE);
      } else if (item.getStatus().equals("6")) {
        helper.setText(R.id.order_state, "▪退款中");
        rl_bottom.setVisibility(View.GONE);
      }

      // Listeners are attached even when a button is hidden; hidden views do not receive taps.
      btn_left.setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View view) {
          click.leftorright("1", item.getStatus(), item.getGoods_order_detail_id(), item, view);
        }
      });
      btn_right.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          click.leftorright("2", item.getStatus(), item.getGoods_order_detail_id(), item, view);
        }
      });

      // The label reads amount payable for unpaid orders and amount paid for every other status;
      // both show sum_total_price.
      if (item.getStatus().equals("0")) {
        helper.setText(R.id.needpay, "应付总额￥" + item.getSum_total_price());
      } else {
        helper.setText(R.id.needpay, "已付总额￥" + item.getSum_total_price());
      }

      RoundedImageView good_pic = (RoundedImageView) helper.getView(R.id.good_pic);
      TextView good_name = (TextView) helper.getView(R.id.good_name);
      TextView good_price = (TextView) helper.getView(R.id.good_price);
      TextView goods_number = (TextView) helper.getView(R.id.goods_count);
      good_name.setText(item.getGoods_name());
      good_price.setText("￥" + item.getPrice());
      goods_number.setText("X" + item.getGoods_count());
      ImageLoaderUtils.loadUrl(mContext, item.getCover_url(), good_pic);
    } catch (Exception e) {
    }
  }
}
