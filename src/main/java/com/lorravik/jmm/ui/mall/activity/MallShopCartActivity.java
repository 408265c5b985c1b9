/*
 * Shows the signed-in user's cart from the local MallGoods table, adds gift rows fetched from the
 * server, and keeps the current selection in goodsChoosed, which drives the total, the select-all
 * box and the settle button. Row checkboxes, select-all, confirmed long-press deletes and sticky
 * RefreshEvent posts all end in updateData, which rebuilds the footer from goodsChoosed and datas.
 * getData needs mDao and the adapter that findViews creates. Settling removes the chosen ordinary
 * goods from the local table and passes the selection to MallConfirmOrderActivity with type "1".
 */
package com.lorravik.jmm.ui.mall.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.RefreshEvent;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.MallGoods;
import com.lorravik.jmm.greendao.greendao.MallGoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.mall.adapter.MallShopCartAdapter;
import com.lorravik.jmm.ui.mall.bean.FindComplimentaryRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallShopCartActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recycler_goods;
    /**
     * Rows the adapter shows: stored cart goods in Id order, followed by any gift rows (isGifts
     * "1") added by find_complimentary_record; null until getData runs.
     */
    private List<MallGoods> datas;
    private CheckBox choose_all;
    private TextView tv_sum, settle;
    /**
     * Holds every row the adapter reports as checked, gifts included, so gifts raise the settle
     * count but never the sum; the whole list is handed to the order screen on settle.
     */
    private ArrayList<MallGoods> goodsChoosed = new ArrayList<MallGoods>();
    private MallGoodsDao mDao;
    private MallShopCartAdapter adapter;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_mall_shop_cart;
    }

    @Override
    protected void findViews() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mDao = App.getApplication().getMallGoodsDao();
        choose_all = (CheckBox) findViewById(R.id.choose_all);
        tv_sum = (TextView) findViewById(R.id.sumall);
        settle = (TextView) findViewById(R.id.settle);
        choose_all.setOnClickListener(this);
        settle.setOnClickListener(this);
        recycler_goods = (RecyclerView) findViewById(R.id.recycler_goods);
        recycler_goods.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MallShopCartAdapter(new MallShopCartAdapter.CheckClick() {

            @Override
            public void Check(boolean isChecked, MallGoods goods) {
                if (isChecked) {//选中
                    goodsChoosed.add(goods);
                } else {
                    if (goodsChoosed.size() > 0) {
                        for (int i = 0; i < goodsChoosed.size(); i++) {
                            if (goodsChoosed.get(i).getGoods_id().equals(goods.getGoods_id())) {//移除
                                goodsChoosed.remove(i);
                                break;
                            }
                        }
                    }
                }
                updateData();
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, final int position) {
                //判断是否是赠品
                MallGoods mallGoods = (MallGoods) adapter1.getData().get(position);
                // Only rows with isGifts "0" can be deleted; every other value is treated as a
                // gift and gets a notice with a single button instead.
                if (mallGoods.getIsGifts().equals("0")) {
                    PromptDialog dialog = new PromptDialog(mContext, "要删除该商品吗？", new PromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String content, int onClickType) {
                            switch (onClickType) {
                                case 0:
                                    break;
                                // Type 1 is the confirm button and runs the delete; type 0 closes
                                // the dialog and changes nothing.
                                case 1:
                                    //移除
                                    delete(position);
                                    break;
                            }
                        }
                    });
                    dialog.showDialog();
                } else {
                    PromptDialogNoCancle promptDialogNoCancle = new PromptDialogNoCancle(mContext, "赠品不可删除", null);
                    promptDialogNoCancle.setTextSureBtn("知道了");
                    promptDialogNoCancle.showDialog();
                }
                // Returning true consumes the long press so no click is handled after it.
                return true;
            }
        });
        recycler_goods.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("购物车");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Posts the user id; on code "0" each record becomes a MallGoods with isGifts "1" and no
     * price, so it never adds to the sum. Other codes show the server message, a null bean is
     * ignored, and each call adds the gifts again.
     */
    private void find_complimentary_record() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.find_complimentary_record.getUrl(), params, new NovateUtils.setRequestReturn<FindComplimentaryRecord>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(FindComplimentaryRecord bean) {
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        for (FindComplimentaryRecord.ResultBean.ComplimentaryRecordListBean listBean : bean.getResult().getComplimentaryRecordList()) {
                            MallGoods goods = new MallGoods();
                            goods.setCover_url(listBean.getCover_url());
                            goods.setGoods_id(listBean.getGoods_id());
                            goods.setGoods_name(listBean.getGoods_name());
                            goods.setAdd_count(listBean.getGoods_count());
                            goods.setIsGifts("1");
                            // Gift rows exist only in memory; they are never written to mDao, so
                            // deleteGoods finds no row for them.
                            datas.add(goods);
                        }
                        // datas is the list handed to the adapter by setNewData, so adding to it
                        // and notifying is enough to show the gifts.
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 从数据库获取商品
     */
    private void getData() {
        // Loads only the current user's rows, oldest Id first.
        datas = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId())).orderAsc(MallGoodsDao.Properties.Id).build().list();
        adapter.setNewData(datas);
        // The selection is rebuilt from the stored isSelected flags; with no stored rows,
        // goodsChoosed is left as it was.
        if (datas.size() > 0) {
            goodsChoosed.clear();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getIsSelected() == 1) {
                    goodsChoosed.add(datas.get(i));
                }
            }
        }
        // The footer is computed before the gift request returns, because that request runs
        // asynchronously.
        updateData();
        //请求接口获取赠品
        find_complimentary_record();
    }

    /**
     * 更新数据
     */
    private void updateData() {
        // The empty view shows only when datas has no rows, gifts included.
        if (datas.size() == 0) {
            adapter.setEmptyView(getView());
        }
        // Only ordinary rows with a non-blank price add to the sum. Example: chosen rows priced
        // "12.5"×2 and "3"×1 plus one gift give sum 28.0, chosenOrdinary 2 and a settle count of
        // 3.
        if (goodsChoosed.size() > 0) {
            double sum = 0;
            int chosenOrdinary = 0;
            for (int i = 0; i < goodsChoosed.size(); i++) {
                if (goodsChoosed.get(i).getIsGifts().equals("0")) {
                    chosenOrdinary++;
                }
                if (!StringUtil.isBlank(goodsChoosed.get(i).getPrice())) {
                    if (goodsChoosed.get(i).getIsGifts().equals("0")) {
                        sum += Double.parseDouble(goodsChoosed.get(i).getPrice()) * goodsChoosed.get(i).getAdd_count();
                    }
                }
            }
            // Select-all shows as checked only when goodsChoosed has as many ordinary entries as
            // datas, not counting gift rows.
            int ordinary = 0;
            for (MallGoods goods : datas) {
                if (goods.getIsGifts().equals("0")) {
                    ordinary++;
                }
            }
            // Example: 3 ordinary rows in datas with 2 of them chosen leaves select-all unchecked;
            // choosing the third checks it, whatever the gifts' state.
            if (chosenOrdinary == ordinary) {
                choose_all.setChecked(true);
            } else {
                choose_all.setChecked(false);
            }
            // A sum of exactly 0 is shown as "0", so it does not go through doubleToString.
            tv_sum.setText("总计(不含运费):￥" + ((0 == sum) ? "0" : StringUtil.doubleToString(sum)));
            // The count is the size of goodsChoosed, which includes any chosen gifts.
            settle.setText("去结算(" + goodsChoosed.size() + ")");
        } else {
            // With nothing chosen, the footer goes back to a zero total, a settle label without a
            // count, and an unchecked select-all.
            tv_sum.setText("总计(不含运费):￥" + 0);
            settle.setText("去结算");
            choose_all.setChecked(false);
        }
    }

    /**
     * 删除商品
     */
    private void delete(int position) {
        // The goods_id is read from datas before the row is removed, so the local delete has to
        // come first.
        deleteGoods(datas.get(position).getGoods_id());
        datas.remove(position);
        adapter.setNewData(datas);
        // The selection is rebuilt from the isSelected flags of the remaining rows, not from the
        // previous goodsChoosed.
        goodsChoosed.clear();
        if (datas.size() > 0) {
            for (int j = 0; j < datas.size(); j++) {
                if (datas.get(j).getIsSelected() == 1) {
                    goodsChoosed.add(datas.get(j));
                }
            }
        }
        updateData();
    }

    /**
     * 空布局
     */
    private View getView() {
        // Built fresh on each call; updateData sets it as the adapter's empty view.
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        ImageView image_empty = (ImageView) view.findViewById(R.id.image_empty);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("您还没有添加任何商品");
        return view;
    }

    /**
     * 删除购物车中商品
     */
    private void deleteGoods(String goodsId) {
        // The existence check keeps list.get(0) from running on an empty result. When several rows
        // match, only the first is deleted.
        if (isEcho(goodsId)) {
            List<MallGoods> list = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), MallGoodsDao.Properties.Goods_id.eq(goodsId)).list();
            mDao.delete(list.get(0));
        }
    }

    private boolean isEcho(String goodsId) {
        // Runs the same user and goods_id query that deleteGoods repeats; the result is true when
        // at least one row matches.
        List<MallGoods> list = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), MallGoodsDao.Properties.Goods_id.eq(goodsId)).list();
        return list.size() > 0 ? true : false;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.choose_all://全选
                // Both branches start from an empty selection. Ticking marks and adds every
                // ordinary row and skips gifts; unticking clears the ordinary rows' flags and
                // leaves goodsChoosed empty.
                goodsChoosed.clear();
                if (choose_all.isChecked()) {
                    if (datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getIsGifts().equals("0")) {
                                datas.get(i).setIsSelected(1);
                                goodsChoosed.add(datas.get(i));
                            }
                        }
                    }
                } else {
                    if (datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getIsGifts().equals("0")) {
                                datas.get(i).setIsSelected(0);
                            }
                        }
                    }
                }
                // Rows are redrawn after their isSelected flags change, and the footer is then
                // recomputed.
                adapter.notifyDataSetChanged();
                updateData();
                break;
            case R.id.settle:
                if (goodsChoosed.size() > 0) {
                    for (int i = 0; i < goodsChoosed.size(); i++) {
                        // Entries whose isGifts contains "0" are removed from the local table
                        // before leaving, so they do not appear in the cart again.
                        if (goodsChoosed.get(i).getIsGifts().contains("0")) {
                            deleteGoods(goodsChoosed.get(i).getGoods_id());
                        }
                    }
                    intent = new Intent(mContext, MallConfirmOrderActivity.class);
                    intent.putExtra("type", "1");
                    // An ArrayList goes through the Serializable putExtra overload, so every
                    // MallGoods in it must be serializable.
                    intent.putExtra("goodsChoosed", goodsChoosed);
                    startActivity(intent);
                    // The cart closes after handing over the selection.
                    finish();
                } else {
                    ToastUtils.Toast(mContext, "请选择要购买的商品");
                }
                break;
        }
    }

    /**
     * A sticky subscription also delivers the last RefreshEvent posted before registration, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshEvent refreshEvent) {//接收eventbus
        // A sticky event can arrive during registration in findViews, before getData assigns
        // datas, hence the null check; only refresh type "2" recomputes the footer.
        if (refreshEvent.getRefreshtype().equals("2") && datas != null) {
            updateData();
        }
    }
}
