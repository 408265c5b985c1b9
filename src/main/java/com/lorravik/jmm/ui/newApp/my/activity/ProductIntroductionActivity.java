/*
 * Lists product introduction categories and opens HomeWebActivity for the one tapped. findViews
 * sets up the RecyclerView and adapter, starts the list request and registers the click listener.
 * The list arrives asynchronously and replaces the adapter data. initData is left empty because
 * the fetch runs from findViews.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.adapter.BrandCenterAdapter;
import com.lorravik.jmm.ui.home.bean.ProductIntroduCecategoryList;

import java.util.HashMap;

public class ProductIntroductionActivity extends BaseActivity {

    private BrandCenterAdapter adapter;
    private RecyclerView recyclerview;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_product_introduction;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("产品介绍");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BrandCenterAdapter();
        recyclerview.setAdapter(adapter);
        // The request is asynchronous, and the click listener is attached in the same call, so it
        // is in place before any tap can arrive.
        product_introdu_cecategory_list();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    // The clicked item is read from the adapter's current data at the tapped
                    // position and cast to the category bean.
                    ProductIntroduCecategoryList.ResultBean.ProductIntroduCecategoryListBean item =
                            (ProductIntroduCecategoryList.ResultBean.ProductIntroduCecategoryListBean) adapter1.getData().get(position);
                    Intent intent = new Intent(mContext, HomeWebActivity.class);
                    // The item's pic_id is passed as the "url" extra and pic_name as the "title"
                    // extra, with the fixed type "5".
                    intent.putExtra("url", item.getPic_id());
                    intent.putExtra("title", item.getPic_name());
                    intent.putExtra("type", "5");
                    startActivity(intent);
                }
            }
        });
    }





    /**
     * Posts an empty parameter map; the reply is parsed as ProductIntroduCecategoryList.
     */
    private void product_introdu_cecategory_list() {
        HashMap<String, Object> params = new HashMap<>();
        NovateUtils.getInstance().Post(mContext, Url.product_introdu_cecategory_list.getUrl(), params, new NovateUtils.setRequestReturn<ProductIntroduCecategoryList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(ProductIntroduCecategoryList productIntroduCecategoryList) {
                // A null reply is ignored silently; code "0" replaces the list, and any other code
                // shows the server's msg.
                if (productIntroduCecategoryList!=null){
                    if (productIntroduCecategoryList.getCode().equals("0")){
                        adapter.setNewData(productIntroduCecategoryList.getResult().getProductIntroduCecategoryList());
                    }else {
                        ToastUtils.Toast(mContext,productIntroduCecategoryList.getMsg());
                    }
                }
            }
        });
    }

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ProductIntroductionActivity.class);
        context.startActivity(intent);
    }



}
