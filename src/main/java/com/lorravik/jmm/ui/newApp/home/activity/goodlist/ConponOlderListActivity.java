/*
 * Shows the products of a coupon activity as a checkable list, keeps a running order total in the
 * sumall text view, and enables the order button only once that total reaches the activity's
 * full-price threshold. getdata fetches the products, keeps the response in result and caches it
 * as JSON under the SearchList preference. The selection callbacks, select-all and submit each
 * parse that cached JSON again to count or collect the items whose state is set. Each callback
 * registered in setpayMorey adjusts the total and then calls onSubmission to re-check the
 * threshold. Submitting passes the selected items, the activity id and the coupon price to the
 * coupon payment screen.
 */
package com.lorravik.jmm.ui.newApp.home.activity.goodlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean;
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean.ResultBean.ProductListBean;
import com.lorravik.jmm.ui.newApp.pay.ConponpayActivity;
import com.lorravik.jmm.utils.UserConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConponOlderListActivity extends Activity implements View.OnClickListener {
    private List<ProductListBean> productList;
    private RecyclerView mRecyclerView;
    private CheckBox mChooseAll;
    private TextView mSumall;
    private LinearLayout mLayoutContent;
    private RelativeLayout line4;
    private TextView mSettle;
    // 活动ID
    private String activityId;
    private TextView mTvLabe;

    private Toolbar toolbar;
    /**
     * Payload of the last successful request; it stays null until getdata's callback fires, which
     * is why onSubmission returns early instead of comparing against a threshold.
     */
    private ConponOldeLIstBean.ResultBean result;
    private ConpomOlderListAdapter adapter;
    private ImageView image_left;

    /**
     * Reusable buffer that onSubmit fills with the selected items and clears again after launching
     * the payment screen, so repeated taps do not pile up entries.
     */
    private List<ProductListBean> selectedList = new ArrayList<>();
    /**
     * Launches this screen; activityId and type are read back in initgetintent and sent with the
     * product request.
     */
    public static void startThisActivity(Context context, String activityId, String type) {
        Intent intent = new Intent(context, ConponOlderListActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conpon_older);
        findViews();
    }

    /**
     * Runs inside findViews before initData, so activityId and type are already set when getdata
     * builds its request map.
     */
    private void initgetintent() {
        activityId = getIntent().getStringExtra("activityId");
        type = getIntent().getStringExtra("type");
    }

    protected void findViews() {
        image_left = findViewById(R.id.image_left);
        mTvLabe = findViewById(R.id.tv_label);
        mRecyclerView = findViewById(R.id.recyclerView);
        mChooseAll = findViewById(R.id.choose_all);
        mSumall = findViewById(R.id.sumall);
        mLayoutContent = findViewById(R.id.layout_content);
        line4 = findViewById(R.id.line4);
        mSettle = findViewById(R.id.settle);
        toolbar = findViewById(R.id.toolbar);


        mChooseAll.setOnClickListener(this);
        mSettle.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConpomOlderListAdapter();
        mRecyclerView.setAdapter(adapter);
        image_left.setOnClickListener(this);
        // Comes after setOnClickListener because registering a listener makes a view clickable
        // again; the order button stays disabled until onSubmission finds the threshold met.
        mSettle.setClickable(false);

        StatusBarUtil.fullScreen(this); //设置透明状态栏
        StatusBarUtil.changStatusIconCollor(this, false);//改变状态字体颜色
        initgetintent();
        initData();
    }

    /**
     * getdata returns before the response arrives, so the callbacks from setpayMorey are
     * registered right away while the list is still empty.
     */
    protected void initData() {
        getdata();
        setpayMorey();
    }

    private void setpayMorey() {
        adapter.setOnItemStateChanges(new ConpomOlderListAdapter.onItemStateChanges() {
            @Override
            public void onItemModify(CheckBox isChecked, String money, int position) {
                ConponOldeLIstBean.ResultBean.ProductListBean productListBean = adapter.getList().get(position);
                int selectedNum = 0;

                // BigDecimal on the displayed text keeps adding and removing prices free of binary
                // rounding, e.g. 10.1 plus 0.2 shows 10.3; the text must always be a plain number
                // such as 0 or 12.5.
                if (isChecked.isChecked()) {
                    mSumall.setText(new BigDecimal(mSumall.getText().toString()).add(new BigDecimal(money)).toPlainString());
                } else {
                    mSumall.setText(new BigDecimal(mSumall.getText().toString()).subtract(new BigDecimal(money)).toPlainString());
                }
                // The selected count comes from the cached SearchList JSON, not from the adapter.
                // off stays true only if every item has its state set, which also holds for an
                // empty list, and it drives the select-all checkbox.
                String actMiniStatement = UserConfig.getString("SearchList", "");
                List<ProductListBean> toListString = new Gson().fromJson(actMiniStatement, ConponOldeLIstBean.class).getResult().getProductList();
                boolean off = true;
                for (int i = 0; i < toListString.size(); i++) {
                    if (toListString.get(i).isState()) {
                        selectedNum++;
                    } else {
                        off = false;
                    }
                }
                // With items selected the button shows the count, e.g. 下单(2) for two; with none it
                // falls back to the bare label.
                if (selectedNum == 0) {
                    mSettle.setText("下单");
                } else {
                    mSettle.setText("下单(" + selectedNum + ")");
                }
                mChooseAll.setChecked(off);
                onSubmission();
            }
        });

        adapter.setOnItemPickerChanges(new ConpomOlderListAdapter.onItemPickerChanges() {
            @Override
            public void onItemMoney(String identification, String money, double amount) {
                // Identification 2 lowers the total by amount and 1 raises it; any other value
                // leaves the total as it is, but the threshold is still re-checked. Double
                // arithmetic yields text like 30.0, which the BigDecimal path above can still
                // parse.
                if (identification.equals("2")) {
                    mSumall.setText(Double.parseDouble(mSumall.getText().toString()) - amount + "");
                } else if (identification.equals("1")) {
                    mSumall.setText(Double.parseDouble(mSumall.getText().toString()) + amount + "");
                }
                onSubmission();
            }


        });
    }

    private void onSubmission() {
        if (result == null) {
            return;
        }
        // Equality counts as reached: a total of 100 against a full price of 100 enables the
        // button, while 99.5 does not.
        if (Double.parseDouble(mSumall.getText().toString() + "") >= Double.parseDouble(result.getActivityMap().getActivityFullPrice())) {
            mSettle.setClickable(true);
            mSettle.setBackground(getResources().getDrawable(R.drawable.color_gradient_main));

        } else {
            mSettle.setClickable(false);
            mSettle.setBackground(getResources().getDrawable(R.color.label_color));

        }

    }

    private void getdata() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("activityId", activityId);
        map.put("openCityId", NewMainActivity.openCityId);//开放城市id
        // On success the whole bean is also cached as JSON under SearchList for the later
        // re-reads; on failure only a toast is shown and the list stays empty.
        NovateUtils.getInstance().Post2(this, Url.getProductInfoByActivityId.getUrl(), map, new NovateUtils.setRequestReturn<ConponOldeLIstBean>() {
            @Override
            public void onNext(ConponOldeLIstBean bean) {
                result = bean.getResult();
                UserConfig.putString("SearchList", new Gson().toJson(bean));
                productList = bean.getResult().getProductList();
                adapter.setNewData(productList);
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(ConponOlderListActivity.this, e.getMessage());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.choose_all:
                setAllChoice();
                break;
            case R.id.settle:
                onSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 下单
     */
    private void onSubmit() {
        adapter.getData();
        // Collects the items whose state is set from the cached JSON; the literal 5 and the empty
        // strings are passed through unchanged to the payment screen.
        String actMiniStatement = UserConfig.getString("SearchList", "");
        List<ProductListBean> toListString = new Gson().fromJson(actMiniStatement, ConponOldeLIstBean.class).getResult().getProductList();
        for (int i = 0; i < toListString.size(); i++) {
            if (toListString.get(i).isState()) {
                selectedList.add(toListString.get(i));
            }
        }
        ConponpayActivity.startActivity(this, "", selectedList, activityId, result.getActivityMap().getCouponPrice(), "5", "");
        selectedList.clear();
    }

    /**
     * Applies the checkbox state to every adapter item, then recomputes the total from scratch
     * rather than adjusting it.
     */
    private void setAllChoice() {
        adapter.setallChoose(mChooseAll.isChecked());
        if (mChooseAll.isChecked()) {
            String actMiniStatement = UserConfig.getString("SearchList", "");
            List<ProductListBean> toListString = new Gson().fromJson(actMiniStatement, ConponOldeLIstBean.class).getResult().getProductList();
            double all = 0;
            for (int i = 0; i < toListString.size(); i++) {
                // Each line adds quantity times price; e.g. 1 × 30 plus 2 × 15 gives 60.0, and the
                // button reads 下单(2).
                all += toListString.get(i).getGoosnumber() * Double.parseDouble(toListString.get(i).getPocpPrice());

            }
            mSumall.setText(all + "");
            mSettle.setText("下单(" + toListString.size() + ")");
        } else {
            mSumall.setText("0");
            mSettle.setText("下单");


        }
        // Re-checks the threshold, so select-all can enable the button in one step and clearing it
        // disables it again.
        onSubmission();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
