/*
 * Shows one promotion's commodities for the user to pick from, keeps a running money total and a
 * selected-count label, and on settle opens FreebieActivity with the picked items once the total
 * reaches the promotion's full price. getdata loads the result, keeps it in mResult and saves it
 * as JSON under the "Product" key in UserConfig. It then hands the commodity list to the adapter.
 * The adapter's two callbacks adjust the total held as text in mSumall and recount the selected
 * quantity from that saved JSON. next() rebuilds the selection from the same JSON, so the whole
 * screen depends on that key being kept current.
 */
package com.lorravik.jmm.ui.newApp.home.activity.goodlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.home.adapter.ConpomOlderListAdapter;
import com.lorravik.jmm.ui.newApp.home.adapter.WithyuanShoppingAdapter;
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean;
import com.lorravik.jmm.ui.newApp.pay.bean.GetProductInfoByActivityId2;
import com.lorravik.jmm.utils.CalcUtils;
import com.lorravik.jmm.utils.UserConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithyuanShoppingActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar mToolbar;
    private RelativeLayout mLine4;
    private RelativeLayout mImageLeft;
    private TextView mTvLabel;
    private TextView mTitle1;
    private TextView mSelect;
    private RecyclerView mRecyclerView;
    private LinearLayout mLayoutContent;
    private TextView mSumall;
    private TextView mSettle;

    private WithyuanShoppingAdapter mAdapter;
    private String mActivityId;
    private String mTitle;
    private String mCommodityId;
    /**
     * Null until the first successful load in getdata; next() does nothing while it is still null.
     */
    private GetProductInfoByActivityId2.ResultBean mResult;


    /**
     * Packs the arguments as intent extras; initData reads back "activityId", "commodityId" and
     * "title", while "type" is put but not read on this screen.
     */
    public static void startActivity(Context context, String activityType, String commodityId,String ActivityId,String title) {
        Intent starter = new Intent(context, WithyuanShoppingActivity.class);
        starter.putExtra("type", activityType);
        starter.putExtra("commodityId", commodityId);
        starter.putExtra("activityId", ActivityId);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_shopping);
        initView();
    }
    private void initView() {
        mLine4 = (RelativeLayout) findViewById(R.id.line4);
        mImageLeft = (RelativeLayout) findViewById(R.id.image_left);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTitle1 = (TextView) findViewById(R.id.Title);
        mSelect = (TextView) findViewById(R.id.select);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);
        mSumall = (TextView) findViewById(R.id.sumall);
        mSettle = (TextView) findViewById(R.id.settle);

        StatusBarUtil.fullScreen(this);
        StatusBarUtil.changStatusIconCollor(this, true);
        mImageLeft.setOnClickListener(this);
        mAdapter = new WithyuanShoppingAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mSettle.setOnClickListener(this);
        // The settle button starts with the same background that is used when it is enabled; the
        // full-price check happens on click, in next().
        mSettle.setBackground(getResources().getDrawable(R.drawable.color_mang_n));
        initData();
    }

    /**
     * The extras must be read before getdata, because the request body takes mActivityId.
     */
    private void initData() {
        mActivityId = getIntent().getStringExtra("activityId");
        mCommodityId = getIntent().getStringExtra("commodityId");
        mTitle = getIntent().getStringExtra("title");
        mTitle1.setText(mTitle);
        getdata();
        initListener();
    }
    /**
     * Both callbacks treat mSumall's text as the running total, so that text must always parse as
     * a double or Double.parseDouble throws NumberFormatException.
     */
    private void initListener() {
        mAdapter.setOnItemStateChanges(new ConpomOlderListAdapter.onItemStateChanges() {
            @Override
            public void onItemModify(CheckBox checkBox, String money, int position) {
                // money is the row's full amount (unit price times quantity), so checking a row
                // adds that amount and unchecking it removes it.
                if (checkBox.isChecked()) {
                    mSumall.setText("" + CalcUtils.add(Double.valueOf(Double.parseDouble(mSumall.getText().toString())),
                        Double.valueOf(Double.parseDouble(money))));
                } else
                    mSumall.setText("" + CalcUtils.sub(Double.valueOf(Double.parseDouble(mSumall.getText().toString())),
                        Double.valueOf(Double.parseDouble(money))));

                Gson gson = new Gson();
                // The count comes from the JSON stored under "Product", not from the adapter's
                // list, so it only reflects the states written back into that key.
                GetProductInfoByActivityId2 getProductById = gson.fromJson(UserConfig.getString("Product", ""), GetProductInfoByActivityId2.class);
                List<GetProductInfoByActivityId2.ResultBean.CommodityListBean> commodityList = getProductById.getResult().getCommodityList();
                int s = 0;
                // Adds up goosnumber for each item whose state is true; for example, selected
                // items with quantities 2 and 3 give s = 5.
                for (int i = 0; i < commodityList.size(); i++) {
                    if (commodityList.get(i).isState()) {
                        s = s + commodityList.get(i).getGoosnumber();
                        mSelect.setText("已选择" + s + "件,总计:");
                    }
                }
                // The loop only sets the label when it finds a selected item, so this resets it to
                // zero when nothing is selected.
                if (s == 0) {
                    mSelect.setText("已选择" + 0 + "件,总计:");
                }
            }
        });


        mAdapter.setOnItemPickerChanges(new ConpomOlderListAdapter.onItemPickerChanges() {
            @Override
            public void onItemMoney(String type, String String, double price) {
                // A type of "2" takes one unit price off the total and "1" adds one; any other
                // type leaves the total as it is but still recounts the label.
                if (type.equals("2")) {
                    mSumall.setText("" + CalcUtils.sub(Double.valueOf(Double.parseDouble(mSumall.getText().toString())), Double.valueOf(price)));
                } else if (type.equals("1")) {
                    mSumall.setText("" + CalcUtils.add(Double.valueOf(Double.parseDouble(mSumall.getText().toString())), Double.valueOf(price)));

                }
                Gson gson = new Gson();
                GetProductInfoByActivityId2 getProductById = gson.fromJson(UserConfig.getString("Product", ""), GetProductInfoByActivityId2.class);
                List<GetProductInfoByActivityId2.ResultBean.CommodityListBean> commodityList = getProductById.getResult().getCommodityList();
                int s = 0;
                for (int i = 0; i < commodityList.size(); i++) {
                    if (commodityList.get(i).isState()) {
                        s = s + commodityList.get(i).getGoosnumber();
                        mSelect.setText("已选择" + s + "件,总计:");
                    }
                }

                if (s == 0) {
                    mSelect.setText("已选择" + 0 + "件,总计:");
                }

            }
        });

    }


    private void onSubmission() {
        double fullPrice = Double.parseDouble(mResult.getActivityInfo().getFullPrice());
        if (Double.parseDouble("" + mSumall.getText().toString()) >= fullPrice) {
            mSettle.setClickable(true);
            mSettle.setBackground(getResources().getDrawable(R.drawable.color_mang_n));
        } else {
            mSettle.setClickable(false);
        }
    }

    /**
     * Posts activityId, the current openCityId and a fixed type of "7" to the product-by-activity
     * endpoint.
     */
    private void getdata() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityId", mActivityId);
        map.put("openCityId", NewMainActivity.openCityId);
        map.put("type", "7");
        NovateUtils.getInstance().Post2(this, Url.getProductInfoByActivityId.getUrl(), map, new NovateUtils.setRequestReturn<GetProductInfoByActivityId2>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // On failure only the error message is shown; mResult stays null, so settle stays
                // inert.
                ToastUtils.Toast(WithyuanShoppingActivity.this, e.getMessage());
            }
            @Override
            public void onNext(GetProductInfoByActivityId2 getProductById) {
                mResult = getProductById.getResult();
                // Saving the whole response here is what the selection callbacks and next() read
                // back, so it has to happen before the list is shown.
                UserConfig.putString("Product", new Gson().toJson(getProductById));
                mAdapter.setNewData(getProductById.getResult().getCommodityList());

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back area and the settle button are registered with this listener in initView.
        switch (v.getId()) {
            default:
                break;
            case R.id.image_left:
                finish();
                break;
            case R.id.settle:
                next();
                break;
        }
    }


    private void next() {
        if (mResult == null) {
            return;
        }
        double fullPrice = Double.parseDouble(mResult.getActivityInfo().getFullPrice());
        // The total must be at least the full price; for example, a total of 80 against a full
        // price of 99 only shows the toast.
        if (Double.parseDouble("" + mSumall.getText().toString()) < fullPrice) {
            ToastUtils.Toast(WithyuanShoppingActivity.this, "金额需大于" + fullPrice + "元");
        } else {
            // Converts each selected commodity from the stored JSON into the bean type that
            // FreebieActivity takes.
            List<ConponOldeLIstBean.ResultBean.ProductListBean> productData = new ArrayList<>();
            Gson gson = new Gson();
            GetProductInfoByActivityId2 getProductById = gson.fromJson(UserConfig.getString("Product", ""), GetProductInfoByActivityId2.class);
            List<GetProductInfoByActivityId2.ResultBean.CommodityListBean> commodityList = getProductById.getResult().getCommodityList();
            for (int i = 0; i < commodityList.size(); i++) {
                if (commodityList.get(i).isState()) {
                    // getProductId must be numeric or Integer.parseInt throws; the specification
                    // name fills two constructor arguments, and "1" is a fixed last argument.
                    productData.add(new ConponOldeLIstBean.ResultBean.ProductListBean(Integer.parseInt(commodityList.get(i).getProductId()),
                        commodityList.get(i).getPicture(), commodityList.get(i).getCommodityName(),
                        commodityList.get(i).getSpecificationParameterName(),
                        commodityList.get(i).getSpecificationParameterName(),
                        commodityList.get(i).getPocpPrice(),
                        commodityList.get(i).getGoosnumber(), commodityList.get(i).isState(), "1"));
                }
            }
            Log.e("FreebieActivity", "next: "+productData.size() );
            // Passes type "7", the activity id, the selected items, the total text, a page title
            // and the activity's change number as a string.
            FreebieActivity.startActivity(WithyuanShoppingActivity.this, "7", mActivityId, productData, mSumall.getText().toString(), "选择赠品", "" + mResult.getActivityInfo().getChangeTheNumber());
        }
    }
}
