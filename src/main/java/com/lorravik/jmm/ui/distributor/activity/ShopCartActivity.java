/*
 * Local points-mall cart screen backed by the GoodsDao table. getData loads the current user's
 * rows in id order into datas and rebuilds goodsChoosed from each row's isSelected flag.
 * updateData then recomputes the total, the settle label and the select-all box from goodsChoosed.
 * Every checkbox toggle, select-all, delete and count refresh ends in updateData. A row sits in
 * both lists as the same object, so a removal has to touch both. Settling turns the checked rows
 * into the beans and JSON that ConfirmOrderActivity reads, deletes those rows from the table and
 * closes the screen.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.google.gson.Gson;
import com.lorravik.jmm.R;
import com.lorravik.jmm.bean.RefreshEvent;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.Goods;
import com.lorravik.jmm.greendao.greendao.GoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.ShopCartAdapter;
import com.lorravik.jmm.ui.distributor.bean.ManagementLading;
import com.lorravik.jmm.ui.distributor.bean.MyIntegralInventory;
import com.lorravik.jmm.ui.distributor.inventory.activity.ConfirmOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车 (积分商城)
 * <p>
 * Lists the current user's Goods rows that IntegralMallActivity and GoodsDetailActivity put in
 * the local cart. ShopCartAdapter writes count changes to the rows and posts a sticky
 * RefreshEvent("2"); checked rows make the total. Settling hands the checked rows to
 * ConfirmOrderActivity in its "goodslist" / "goodsJson" form and takes them out of the cart.
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recycler_goods;
    private CheckBox choose_all;
    private TextView tv_sum, settle;
    /**
     * Rows from the last getData; null until getData first runs, which onEvent checks for.
     */
    private List<Goods> datas;
    /**
     * The checked rows; the same instances as in datas.
     */
    private ArrayList<Goods> goodsChoosed = new ArrayList<Goods>();
    /**
     * The shared GoodsDao from App, fetched here before getData queries it.
     */
    private GoodsDao mDao;
    private ShopCartAdapter adapter;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("购物车");
    }

    @Override
    protected void findViews() {
        mDao = App.getApplication().getGoodsDao();
        choose_all = (CheckBox) findViewById(R.id.choose_all);
        tv_sum = (TextView) findViewById(R.id.sumall);
        settle = (TextView) findViewById(R.id.settle);
        choose_all.setOnClickListener(this);
        settle.setOnClickListener(this);
        recycler_goods = (RecyclerView) findViewById(R.id.recycler_goods);
        recycler_goods.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter reports each checkbox toggle. The contains check keeps a row from entering
        // goodsChoosed twice, and removing a row that is not there changes nothing.
        adapter = new ShopCartAdapter(new ShopCartAdapter.CheckClick() {
            @Override
            public void Check(boolean ischeck, Goods goods) {
                if (ischeck) {
                    if (!goodsChoosed.contains(goods)) {
                        goodsChoosed.add(goods);
                    }
                } else {
                    goodsChoosed.remove(goods);
                }
                updateData();
            }
        });
        // A long press asks before the row is taken out of the cart.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, final int position) {
                PromptDialog dialog = new PromptDialog(mContext, "要删除该商品吗？", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String content, int onClickType) {
                        // onClickType 1 is the confirming choice; any other type leaves the row in
                        // place.
                        if (onClickType == 1) {
                            delete(position);
                        }
                    }
                });
                dialog.showDialog();
                return true;
            }
        });
        recycler_goods.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * 从数据库获取商品
     */
    private void getData() {
        // Filters by the logged-in user's id so other users' rows stay out, and ascending Id keeps
        // the same order between loads.
        datas = mDao.queryBuilder()
                .where(GoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()))
                .orderAsc(GoodsDao.Properties.Id)
                .build()
                .list();
        adapter.setNewData(datas);
        // goodsChoosed is rebuilt from scratch so that the checked set matches each row's
        // isSelected value, with no leftovers from a previous load.
        goodsChoosed.clear();
        for (Goods goods : datas) {
            if (goods.getIsSelected() == 1) {
                goodsChoosed.add(goods);
            }
        }
        updateData();
    }

    /**
     * Total of the checked rows: points per box × count, e.g. "12.5" × 2 and "3" × 1 give 28.
     */
    private void updateData() {
        // Checked on every recount, so a cart emptied by delete also shows the empty message.
        if (datas.size() == 0) {
            adapter.setEmptyView(getEmptyView());
        }
        if (goodsChoosed.size() > 0) {
            double sum = 0;
            for (Goods goods : goodsChoosed) {
                // A blank or unparsable points value adds nothing to the sum instead of aborting
                // the total; e.g. "abc" × 3 is skipped and the other rows still count.
                if (!StringUtil.isBlank(goods.getInteralPerBox())) {
                    try {
                        sum += Double.parseDouble(goods.getInteralPerBox()) * goods.getAdd_count();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Select-all is ticked only when every row is checked, e.g. 3 of 3; 2 of 3 clears it.
            choose_all.setChecked(goodsChoosed.size() == datas.size());
            tv_sum.setText("总计：" + StringUtil.getIsInteger(sum) + "积分");
            settle.setText("去结算(" + goodsChoosed.size() + ")");
        } else {
            tv_sum.setText("总计：0积分");
            settle.setText("去结算");
            choose_all.setChecked(false);
        }
    }

    /**
     * 删除商品
     */
    private void delete(int position) {
        // The row leaves the table, datas and goodsChoosed, so no list keeps the deleted object
        // and the total drops it.
        Goods goods = datas.get(position);
        mDao.delete(goods);
        datas.remove(position);
        goodsChoosed.remove(goods);
        adapter.setNewData(datas);
        updateData();
    }

    private View getEmptyView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("您还没有添加任何商品");
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_all://全选
                // Rebuilds the checked set from the box state: ticked sets every row to 1 and adds
                // it, unticked sets 0 and leaves the set empty. The flags change only on the
                // objects; nothing is written to the table here.
                goodsChoosed.clear();
                boolean all = choose_all.isChecked();
                for (Goods goods : datas) {
                    goods.setIsSelected(all ? 1 : 0);
                    if (all) {
                        goodsChoosed.add(goods);
                    }
                }
                adapter.notifyDataSetChanged();
                updateData();
                break;
            case R.id.settle:
                settle();
                break;
        }
    }

    /**
     * 去结算: the checked rows go to ConfirmOrderActivity as its goods beans ("goodslist") and
     * the {goodsId, number} JSON ("goodsJson") it submits, then leave the cart.
     */
    private void settle() {
        // With nothing checked it only shows a hint and keeps the screen open.
        if (goodsChoosed.size() == 0) {
            ToastUtils.Toast(mContext, "请选择要购买的商品");
            return;
        }
        ArrayList<MyIntegralInventory.ResultBean.GoodsListBean> goodslist = new ArrayList<>();
        ArrayList<ManagementLading> list = new ArrayList<>();
        for (Goods goods : goodsChoosed) {
            MyIntegralInventory.ResultBean.GoodsListBean bean = new MyIntegralInventory.ResultBean.GoodsListBean();
            // Only the ids, name, points, cover and count are copied; isSelected is forced to 1
            // since every bean sent was checked.
            bean.setGi_id(goods.getGoodsIntegralId());
            bean.setGi_name(goods.getGoodsIntegralName());
            bean.setInteral_per_box(goods.getInteralPerBox());
            bean.setPic_cover(goods.getPicCover());
            bean.setCount(goods.getAdd_count());
            bean.setIsSelected(1);
            goodslist.add(bean);
            // Pairs the goods id with its count; Gson below turns the list into the goodsJson
            // string, e.g. one row with count 2 becomes one {goodsId, number} object with number
            // 2.
            list.add(new ManagementLading(goods.getGoodsIntegralId(), goods.getAdd_count()));
            // Rows leave the table inside the loop, but datas and goodsChoosed keep them; finish()
            // below closes the screen rather than refreshing those lists.
            mDao.delete(goods);
        }
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("goodslist", goodslist);
        intent.putExtra("goodsJson", new Gson().toJson(list));
        startActivity(intent);
        finish();
    }

    /**
     * ShopCartAdapter stores a new count in the row and posts RefreshEvent("2"); the counts are
     * read back from the table so the total follows. The event is sticky and BaseActivity
     * registers before findViews, so a leftover one can arrive before the list exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshEvent refreshEvent) {
        if ("2".equals(refreshEvent.getRefreshtype())) {
            // Removed first so the sticky event is not handed over again on a later registration.
            EventBus.getDefault().removeStickyEvent(refreshEvent);
            if (datas == null) {
                return;
            }
            for (Goods goods : datas) {
                // Reads the stored count by id; a row deleted since the list was read loads as
                // null and keeps its old count.
                Goods stored = mDao.load(goods.getId());
                if (stored != null) {
                    goods.setAdd_count(stored.getAdd_count());
                }
            }
            updateData();
        }
    }
}
