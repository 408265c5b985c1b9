/*
 * Lets the user pick gift products offered by a promotion activity and hands the chosen ones back
 * to the screen that opened it. startThisActivity passes the activity id and the gifts already
 * chosen. findViews turns the chosen gifts' product ids into the adapter's selection list, and
 * initData then loads the full gift list from the server. Row taps change the selection through
 * the adapter, and the confirm button maps the selected ids back onto the loaded gift beans and
 * returns them as the activity result.
 */
package com.lorravik.jmm.ui.newApp.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.pay.bean.ExchangeGoodsListAdapter;
import com.lorravik.jmm.ui.newApp.pay.bean.GetProductInfoByActivityId;

import java.util.ArrayList;
import java.util.HashMap;

public class ExchangeGoodsListActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<GetProductInfoByActivityId.ResultBean.GiftListBean> list;
    private String activityId;
    private RecyclerView recyclerView;
    private TextView tv_size;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("换购商品");
    }

    @Override
    protected void findViews() {
        activityId = getIntent().getStringExtra("activityId");
        // The loop below walks this extra directly, so callers must pass a non-null list.
        list = (ArrayList<GetProductInfoByActivityId.ResultBean.GiftListBean>) getIntent().getSerializableExtra("list");
        recyclerView = findViewById(R.id.recyclerView);
        tv_size = findViewById(R.id.tv_size);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        goodsListAdapter = new ExchangeGoodsListAdapter();
        recyclerView.setAdapter(goodsListAdapter);
        // Only product ids are kept as the selection, so rows loaded later match the earlier picks
        // by id rather than by object.
        ArrayList<String> list2 = new ArrayList<>();
        for (GetProductInfoByActivityId.ResultBean.GiftListBean giftListBean : list) {
            list2.add(giftListBean.getProductId());
        }
        goodsListAdapter.setList(list2);


        goodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.choose_all) {
                    GetProductInfoByActivityId.ResultBean.GiftListBean giftListBean = goodsListAdapter.getItem(position);
                    // The tapped row's product id goes to the adapter's isId, and the count and
                    // every row are refreshed from the adapter's updated id list.
                    goodsListAdapter.isId(giftListBean.getProductId());
                    tv_size.setText(goodsListAdapter.getList().size() + "");
                    goodsListAdapter.notifyDataSetChanged();
                }
            }
        });
        // The count shows the number of preselected ids right away. For example, two gifts passed
        // in show "2" before the server reply arrives.
        tv_size.setText(goodsListAdapter.getList().size() + "");
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    private ExchangeGoodsListAdapter goodsListAdapter;

    @Override
    protected void initData() {
        getProductInfoByActivityId();
    }

    /**
     * 获取活动的赠品列表
     */
    private void getProductInfoByActivityId() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("activityId", activityId);
        map.put("openCityId", NewMainActivity.openCityId);
        // The activity id, user and open city select which gift list the server returns.
        map.put("type", "3");
        NovateUtils.getInstance().Post2(mContext, Url.getProductInfoByActivityId.getUrl(), map, new NovateUtils.setRequestReturn<GetProductInfoByActivityId>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetProductInfoByActivityId response) {
                // Replacing the rows leaves the adapter's id list untouched, so earlier picks stay
                // selected.
                goodsListAdapter.setNewData(response.getResult().getGiftList());
            }
        });
    }

    /**
     * 启动页面
     */
    public static void startThisActivity(Activity activity, String activityId, ArrayList<GetProductInfoByActivityId.ResultBean.GiftListBean> list, int requestCode) {
        Intent intent = new Intent(activity, ExchangeGoodsListActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("list", list);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_exchange_goods_list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Repeated taps in quick succession are ignored, so the result is set and finish
                // is called only once.
                if (!ButtonUtils.isFastDoubleClick()) {
                    ArrayList<GetProductInfoByActivityId.ResultBean.GiftListBean> l = new ArrayList<>();
                    // The result follows the order of the selected ids, and ids with no loaded row
                    // are dropped. For example, ids [a, b] over loaded rows [b, c, a] give [a, b].
                    // If the request failed, the result is empty.
                    for (String s : goodsListAdapter.getList()) {
                        for (GetProductInfoByActivityId.ResultBean.GiftListBean giftListBean : goodsListAdapter.getData()) {
                            if (giftListBean.getProductId().equals(s)) {
                                l.add(giftListBean);
                            }
                        }
                    }
                    Intent intent = new Intent();
                    // The picked gifts go back under the "data" key with RESULT_OK.
                    intent.putExtra("data", l);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
