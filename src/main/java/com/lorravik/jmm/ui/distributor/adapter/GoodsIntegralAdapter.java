/*
 * Binds points-priced goods rows with name, sold count, unit price, image, an add button and a cut
 * button. Both button clicks are forwarded through the btnClick callback with a flag and the row
 * position. On each bind, a local greenDAO lookup decides whether the add button is shown as
 * already used.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.greendao.greendao.GoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.distributor.bean.GoodsIntegral;

public class GoodsIntegralAdapter extends BaseQuickAdapter<GoodsIntegral.ResultBean.GoodsIntegralListBean, BaseViewHolder> {

    private btnClick click;

    /**
     * Goods DAO taken from the application at construction. isEcho queries it on every bind.
     */
    private GoodsDao mDao;

    public GoodsIntegralAdapter(btnClick click) {
        super(R.layout.item_goodsintegral);
        mDao = App.getApplication().getGoodsDao();
        setClick(click);
    }

    private void setClick(btnClick click) {
        this.click = click;
    }

    @Override
    protected void convert(final BaseViewHolder helper, GoodsIntegral.ResultBean.GoodsIntegralListBean item) {
        helper.setText(R.id.good_name, item.getGoodsIntegralName());
        helper.setText(R.id.good_sale_count, "已售" + item.getSoldCount());
        helper.setText(R.id.good_price, "单价：" + item.getInteralPerBox() + "积分");
        ImageLoaderUtils.displayImagebyGlide((RoundedImageView) helper.getView(R.id.good_pic), item.getPicCover(), (Activity) mContext);
        final TextView tv_add = helper.getView(R.id.tv_add);
        // The add button disables itself right after forwarding flag "1", so repeated taps are
        // ignored until a later bind re-enables it.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.addorcut("1", helper.getPosition(), helper.getView(R.id.tv_add));
                tv_add.setBackgroundResource(R.drawable.maincolor80_btn_bg);
                tv_add.setClickable(false);
                tv_add.setEnabled(false);
            }
        });
        // Cut forwards flag "2" and leaves the add button alone. The caller handles what removal
        // means.
        helper.getView(R.id.iv_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.addorcut("2", helper.getPosition(), helper.getView(R.id.iv_cut));
            }
        });

        // Add is disabled when a local record exists for the current user and this goods id.
        // Otherwise the button is reset to enabled, so a recycled view does not keep the previous
        // row's state.
        if (isEcho(item.getGoodsIntegralId())) {
            tv_add.setBackgroundResource(R.drawable.maincolor80_btn_bg);
            tv_add.setClickable(false);
            tv_add.setEnabled(false);
        } else {
            tv_add.setBackgroundResource(R.drawable.maincolor_btn_bg);
            tv_add.setClickable(true);
            tv_add.setEnabled(true);
        }
    }

    public interface btnClick {
        public void addorcut(String flag, int position, View view);
    }

    //判断本地是否有
    private boolean isEcho(String id) {
        // Synchronous database query that lists all matching rows and tests only whether the list
        // is non-empty. It runs on the thread that binds the row.
        return this.mDao.queryBuilder().where(
                GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId())
                , GoodsDao.Properties.GoodsIntegralId.eq(id)
        ).list().size() > 0;
    }
}
