/*
 * Binds shopping cart Goods rows: name, cover image, per-box integral price, a NumberPicker for
 * the quantity with a computed total, and a selection checkbox. A quantity edit, from the picker
 * or from a typed dialog, first redraws the total. It then finds the current user's matching Goods
 * record in the GreenDAO table, stores the new add count and posts a sticky RefreshEvent "2" on
 * EventBus. A checkbox tap sets the item's isSelected flag and reports it through the CheckClick
 * callback given at construction.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.NumberPicker;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.bean.RefreshEvent;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.Goods;
import com.lorravik.jmm.greendao.greendao.GoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCartAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    /**
     * Fetched once from the App singleton in the constructor; each quantity write goes through
     * this DAO.
     */
    private GoodsDao mDao;
    /**
     * Called on each checkbox click with no null check, so a non-null callback has to be passed to
     * the constructor.
     */
    private CheckClick checkClick;

    public ShopCartAdapter(CheckClick checkClick) {
        super(R.layout.item_shopcart);
        mDao = App.getApplication().getGoodsDao();
        setCheckClick(checkClick);
    }

    private void setCheckClick(CheckClick checkClick) {
        this.checkClick = checkClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        helper.setText(R.id.good_name, item.getGoodsIntegralName());
        helper.setText(R.id.good_sale_count, "已售" + item.getSoldCount());
        // The sold-count text is filled in but hidden straight away, so it is not shown.
        helper.setVisible(R.id.good_sale_count, false);
        RoundedImageView image = helper.getView(R.id.good_pic);
        final TextView good_count = (TextView) helper.getView(R.id.good_count);
        final TextView good_price = (TextView) helper.getView(R.id.good_price);
        good_price.setText(item.getInteralPerBox()+"积分");
        good_price.setTextColor(mContext.getResources().getColor(R.color.color_ff7c7c));
        ImageLoaderUtils.displayImagebyGlide(image, item.getPicCover(), (Activity) mContext);
        final NumberPicker numberPicker = helper.getView(R.id.num_picker);
        // The picker starts at the bean's add count, and the total is drawn from that same count
        // before any change arrives.
        numberPicker.setCurrent(item.getAdd_count());
        setText(good_count, item.getInteralPerBox(), item.getAdd_count());
        numberPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            @Override
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
                setText(good_count, item.getInteralPerBox(), newVal);
                // The record is matched on the logged-in user id plus the goods integral id, and
                // only the first match is updated. If nothing matches, the new total is shown but
                // nothing is saved and no event is posted.
                List<Goods> list = mDao.queryBuilder().where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), GoodsDao.Properties.GoodsIntegralId.eq(item.getGoodsIntegralId())).list();
                if (list.size()>0){
                    Goods goods = list.get(0);
                    goods.setAdd_count(newVal);
                    mDao.update(goods);
                    // Posted as sticky, so an EventBus subscriber that registers later still gets
                    // the latest refresh.
                    EventBus.getDefault().postSticky(new RefreshEvent("2"));
                }
            }
        });

        // The picker's text view is restyled and given a click handler, so tapping the number
        // opens the quantity dialog.
        numberPicker.getmText().setBackgroundResource(R.drawable.edit_bg);
        numberPicker.getmText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed value is not passed to handleMessage; it is read back from JmmConfig
                // under the key "et_content_".
                DialogHelper.editDialog("输入数量","请输入数量","请输入数量",item.getAdd_count()+"",2,(Activity) mContext,new DialogListener(){

                    @Override
                    public void handleMessage() {
                        String content = JmmConfig.getString("et_content_");
                        if (!StringUtil.isBlank(content)){

                            Integer integer;
                            try {
                                // Input that does not parse returns here, so the picker, the total
                                // and the stored count stay as they were.
                                integer = Integer.valueOf(content);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // A typed "0" is raised to 1, so the total and the stored count use
                            // one box rather than zero.
                            if (integer==0){
                                integer = 1;
                            }
                            setText(good_count, item.getInteralPerBox(), integer);
                            numberPicker.setCurrent(integer);
                            List<Goods> list = mDao.queryBuilder().where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), GoodsDao.Properties.GoodsIntegralId.eq(item.getGoodsIntegralId())).list();
                            if (list.size()>0){
                                Goods goods = list.get(0);
                                goods.setAdd_count(integer);
                                mDao.update(goods);
                                EventBus.getDefault().postSticky(new RefreshEvent("2"));
                            }

                        }
                    }
                });

            }
        });

        final CheckBox checkBox = helper.getView(R.id.tv_choose);
        // Only the values 1 and 0 set the box; any other value leaves its current checked state as
        // it is.
        if (item.getIsSelected() == 1) {
            checkBox.setChecked(true);
        } else if (item.getIsSelected() == 0) {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled itself, so isChecked
                // returns the new state and the setChecked calls just repeat it.
                boolean check = checkBox.isChecked();
                if (check) {
                    item.setIsSelected(1);
                    checkBox.setChecked(true);
                } else {
                    item.setIsSelected(0);
                    checkBox.setChecked(false);
                }
                checkClick.Check(check, item);
            }
        });

    }

    /**
     * The total is the per-box value times the count, cut toward zero by the long cast, so "12.5"
     * and 3 give 37.5, shown as 37. If the per-box string does not parse, the per-box value is
     * shown alone, without multiplying.
     */
    public void setText(TextView priceAndCount, String interPerBox, int addCount) {
        priceAndCount.setTextColor(mContext.getResources().getColor(R.color.color_ff7c7c));
        try {
            double v1 = Double.parseDouble(interPerBox);
            long sum = (long) (v1 * addCount);
            priceAndCount.setText("总价：" + sum+"积分");
        } catch (Exception e) {
            priceAndCount.setText("总价：" + StringUtil.getIsInteger(interPerBox)+"积分");
        }

    }

    /**
     * Host callback that receives the new checked state and the bound Goods, whose isSelected has
     * already been updated.
     */
    public interface CheckClick {
        void Check(boolean ischeck, Goods goods);
    }
}
