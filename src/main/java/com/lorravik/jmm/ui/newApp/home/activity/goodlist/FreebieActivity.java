/*
 * Lets the user pick a fixed number of free gifts for a full-amount activity before payment. The
 * launching screen passes the products already chosen, the coupon price, a title and
 * changeTheNumber, the count of gifts that must be picked. getdata then fetches the gift list,
 * feeds it to the adapter and caches the response as JSON under the fullAmount preference. Each
 * selection change parses that cached JSON again to count the picked gifts and refreshes the
 * 已选择n/m件赠品 line, whose middle part is colored. Confirming succeeds only when the count equals
 * changeTheNumber exactly; it then hands both the products and the gift list to the coupon payment
 * screen.
 */
package com.lorravik.jmm.ui.newApp.home.activity.goodlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.lorravik.jmm.ui.newApp.home.adapter.FreebieShoppingAdapter;
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean;
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean.ResultBean.ProductListBean;
import com.lorravik.jmm.ui.newApp.pay.ConponpayActivity;
import com.lorravik.jmm.ui.newApp.pay.bean.fullAmountActivityGiftList;
import com.lorravik.jmm.utils.UserConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赠品
 */
public class FreebieActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView mSumall;
    private LinearLayout mLayoutContent;
    private RelativeLayout mLine4;
    private RelativeLayout mImageLeft;
    private TextView mSettle;
    private FreebieShoppingAdapter mAdapter;
    private Toolbar mToolbar;
    private TextView mTvLabel;
    private String mActivityId;
    private fullAmountActivityGiftList.ResultBean mResult;
    /**
     * Coupon price handed in under the Sumall extra and forwarded unchanged to the payment screen.
     */
    private String mCouponPrice;
    /**
     * Number of gifts to pick, kept as text; onSubmission parses it as an integer, so it must hold
     * digits such as 2.
     */
    private String mChangeTheNumber;
    /**
     * Products chosen on the previous screen, passed through to payment alongside the gifts.
     */
    private ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean> mData;
    private TextView mSelect;
    private TextView mTitle;
    //跳转方法
    public static void startActivity(Context context, String type, String
            activityId, List<ProductListBean> data, String mCouponPrice, String Title, String changeTheNumber) {
        // The list is put as a Serializable extra and cast back to ArrayList in initData, so
        // callers must pass an ArrayList of serializable items.
        Intent intent = new Intent(context, FreebieActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("activityId", activityId);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("Sumall", mCouponPrice);
        intent.putExtra("title", Title);
        intent.putExtra("changeTheNumber", changeTheNumber);
        context.startActivity(intent);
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
        mSelect = (TextView) findViewById(R.id.select);
        mTitle = (TextView) findViewById(R.id.Title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);
        mSumall = (TextView) findViewById(R.id.sumall);
        mSettle = (TextView) findViewById(R.id.settle);
        StatusBarUtil.fullScreen(this); //设置透明状态栏
        StatusBarUtil.changStatusIconCollor(this, true);//改变状态字体颜色
        mImageLeft.setOnClickListener(this);
        mAdapter = new FreebieShoppingAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The confirm button is enabled from the start because the required gift count is checked
        // only when it is pressed.
        mSettle.setClickable(true);
        mSettle.setOnClickListener(this);
        mSettle.setBackground(getResources().getDrawable(R.drawable.color_mang_n));
        // The total stays hidden on this screen, though the callbacks below still update its text.
        mSumall.setVisibility(View.GONE);
        mSettle.setText("确定");
        initData();

    }


    //传值参数活动id，原始数据，可以选择的数量
    private void initData() {


        mActivityId = getIntent().getStringExtra("activityId");
        mData = (ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean>) getIntent().
                getSerializableExtra("data");
        mCouponPrice = getIntent().getStringExtra("Sumall");
        mChangeTheNumber = getIntent().getStringExtra("changeTheNumber");
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        // The data extra must be present, since its toString is called here before anything else.
        Log.e("mData", "initData: " + mData.toString());
        // getdata returns before the response arrives, so the listeners are registered while the
        // adapter is still empty.
        getdata();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemStateChanges(new ConpomOlderListAdapter.onItemStateChanges() {
            @Override
            public void onItemModify(CheckBox isChecked, String money, int position) {
                int selectedNum = 0;

                if (isChecked.isChecked()) {
                    mSumall.setText(Double.parseDouble(mSumall.getText().toString()) + Double.parseDouble(money) + "");
                } else {
                    mSumall.setText(Double.parseDouble(mSumall.getText().toString()) - Double.parseDouble(money) + "");
                }
                // Counts picked gifts in the cached fullAmount JSON. The label is rewritten on
                // each hit, so the last write shows the final count, e.g. 已选择2/3件赠品; the zero case
                // below covers the state when nothing is picked.
                String actMiniStatement = UserConfig.getString("fullAmount", "");
                List<fullAmountActivityGiftList.ResultBean.ProductListBean> toListString = new Gson().fromJson(actMiniStatement, fullAmountActivityGiftList.class).getResult().getProductList();
                for (int i = 0; i < toListString.size(); i++) {
                    if (toListString.get(i).isState()) {
                        selectedNum++;
                        mSelect.setText("已选择" + selectedNum + "/" + mChangeTheNumber + "件赠品");


                    }
                }
                if (selectedNum == 0) {


                    mSelect.setText("已选择0/" + mChangeTheNumber + "件赠品");

                }
                setSpannable();
            }
        });

        mAdapter.setOnItemPickerChanges(new ConpomOlderListAdapter.onItemPickerChanges() {
            @Override
            public void onItemMoney(String identification, String money, double amount) {
                // Identification 2 subtracts amount from the hidden total and 1 adds it; nothing
                // else is re-checked here.
                if (identification.equals("2")) {
                    mSumall.setText(Double.parseDouble(mSumall.getText().toString()) - amount + "");
                } else if (identification.equals("1")) {
                    mSumall.setText(Double.parseDouble(mSumall.getText().toString()) + amount + "");
                }

            }
        });
    }

    /**
     * Colors everything between the fixed three-character prefix and suffix. For 已选择0/2件赠品, nine
     * characters long, indices 3 to 6 cover 0/2. This relies on the label always being built in
     * that shape.
     */
    private void setSpannable() {

        SpannableString stringSelect = new SpannableString(mSelect.getText().toString());
        stringSelect.setSpan(null, 3, mSelect.getText().toString().length() - 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringSelect.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F19979)), 3, mSelect.getText().toString().length() - 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSelect.setText(stringSelect);
    }

    private void getdata() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityId", mActivityId);//活动Id
        map.put("openCityId", NewMainActivity.openCityId);//开放城市id
        NovateUtils.getInstance().Post2(this, Url.fullAmountActivityGiftList.getUrl(), map, new NovateUtils.setRequestReturn<fullAmountActivityGiftList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(FreebieActivity.this, e.getMessage());
            }

            @Override
            public void onNext(fullAmountActivityGiftList seckillActivityInfo) {
                // The response is cached under fullAmount for the later re-reads, and the adapter
                // is told the required count.
                mResult = seckillActivityInfo.getResult();

                mAdapter.setNewData(seckillActivityInfo.getResult().getProductList());
                mAdapter.setmChangeTheNumber(mChangeTheNumber);
                UserConfig.putString("fullAmount", new Gson().toJson(seckillActivityInfo));
                //初始化
                mSelect.setText("已选择" + 0 + "/" + mChangeTheNumber + "件赠品");
                setSpannable();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.settle:
                onSubmission();
                break;

        }
    }

    private void onSubmission() {
        int selectedNum = 0;
        String actMiniStatement = UserConfig.getString("fullAmount", "");
        List<fullAmountActivityGiftList.ResultBean.ProductListBean> toListString = new Gson().fromJson(actMiniStatement, fullAmountActivityGiftList.class).getResult().getProductList();

        for (int i = 0; i < toListString.size(); i++) {
            if (toListString.get(i).isState()) {
                selectedNum++;
            }
        }
        // The count must match exactly: with changeTheNumber 2, picking one gift or three both
        // show the toast, and nothing is submitted.
        if (selectedNum != Integer.parseInt(mChangeTheNumber)) {
            ToastUtils.Toast(FreebieActivity.this, "请选择" + mChangeTheNumber + "个赠品");
        } else {
            Log.e("FreebieActivity", "next: " + mData.size());
            // The whole parsed gift list is passed rather than only the picked entries, together
            // with the literal 7.
            ConponpayActivity.startActivity(FreebieActivity.this, mData, toListString, mActivityId, mCouponPrice, "7");

        }
    }

}
