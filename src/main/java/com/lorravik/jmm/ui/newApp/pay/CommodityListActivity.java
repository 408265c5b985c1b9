/*
 * Shows a vertical list of commodities for order confirmation. The rows come either from a
 * serialized list handed over in the launching intent or, when no view type extra is given, from
 * the shopping-cart rows marked as selected in the local greenDAO database.
 */
package com.lorravik.jmm.ui.newApp.pay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.greendao.greendao.NewShoppingCartDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.pay.adapter.CommodityListAdapter;

import java.util.List;

public class CommodityListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private String mSeeTYpe;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_make_sure_order_29);
    }

    @Override
    protected void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CommodityListAdapter adapter = new CommodityListAdapter();
        recyclerView.setAdapter(adapter);
        // A non-blank mSeeTYpe tells findViews to show the caller's list extra as is; a blank or
        // missing value makes it ignore that extra and query the database instead.
        mSeeTYpe = getIntent().getStringExtra("mSeeTYpe");
        List list = (List) getIntent().getSerializableExtra("list");

        if (!StringUtil.isBlank(mSeeTYpe)) {
            adapter.setNewData(list);
        } else {
            //从数据库获取数据
            List shoppingCarts = App.getApplication().getNewShoppingCartDao().queryBuilder()
                    .where(NewShoppingCartDao.Properties.Commodity_selected.eq(true)).list();
            adapter.setNewData(shoppingCarts);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_commodity_list;
    }
}
