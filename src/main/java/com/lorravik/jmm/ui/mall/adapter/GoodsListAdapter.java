/*
 * Binds product rows (name, sold count, price, cover image) and forwards the plus and minus taps
 * to the btnClick given in the constructor. Each tap reports type "1" for add or "2" for cut, the
 * holder's position at tap time, and the tapped view, so the caller decides what the change means.
 */
package com.lorravik.jmm.ui.mall.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.mall.bean.GoodsList;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsList.ResultBean.GoodsListBean, BaseViewHolder> {
    /**
     * Set once in the constructor and called without a null check, so the constructor must receive
     * a non-null listener.
     */
    private btnClick click;

    public GoodsListAdapter(btnClick click) {
        super(R.layout.item_goods_list);
        setClick(click);
    }

    private void setClick(btnClick click) {
        this.click = click;
    }

    public interface btnClick {
        void addorcut(String type, int position, View view);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsList.ResultBean.GoodsListBean item) {
        helper.setText(R.id.good_name, item.getGoods_name());
        helper.setText(R.id.good_sale_count, "已售" + StringUtil.getIsInteger(item.getSold_count()));
        helper.setText(R.id.good_price, "￥" + StringUtil.getIsInteger(item.getPrice()));
        RoundedImageView good_pic = (RoundedImageView) helper.getView(R.id.good_pic);
        // The cast requires the adapter's context to be an Activity.
        ImageLoaderUtils.displayImagebyGlide(good_pic, item.getCover_url(), (Activity) mContext);
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row is bound, so it
                // matches the row's current place in the list.
                click.addorcut("1", helper.getPosition(), helper.getView(R.id.iv_add));
            }
        });
        helper.getView(R.id.iv_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.addorcut("2", helper.getPosition(), helper.getView(R.id.iv_cut));
            }
        });
    }
}
