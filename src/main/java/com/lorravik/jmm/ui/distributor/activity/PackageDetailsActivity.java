/*
 * Shows the goods of one combo package loaded from the server, keeps a running total as item
 * quantities change, and on the button press checks that total against the combo's required amount
 * before forwarding. Intent extras read in findViews set the mode: type "0" goes to
 * SubmitLicationActivity, and type "1" goes to UserUpgradeActivity, which also needs titleName,
 * upType and isneedjump. getData posts the combo id and user id, and setData stores the result in
 * bean, fills the adapter and shows the total. onClick leads to initActivity, which recomputes the
 * total with BigDecimal, trims the goods list to items with a non-"0" quantity and starts the next
 * screen; if bean is still null it requests the data again instead.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.PackageDetailsAdapter;
import com.lorravik.jmm.ui.distributor.bean.ComboDetail;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;
import com.lorravik.jmm.ui.distributor.inventory.activity.SubmitLicationActivity;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 套餐详情
 */
public class PackageDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private PackageDetailsAdapter adapter;
    private TextView tv_total;
    private TextView tv_button;
    /**
     * Mode flag from the intent: "0" forwards to the restock submission screen and "1" to the
     * upgrade screen; setOnToast also branches on it.
     */
    private String comboId;
    private String type;
    /**
     * Last successful combo result; stays null until getData's onNext succeeds, and initActivity
     * treats null as a reason to fetch again rather than forward.
     */
    private ComboDetail.ResultBean bean;
    private String titleName;
    private String upType;
    private String isneedjump;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("套餐详情");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_package_details;
    }

    @Override
    protected void findViews() {
        // The three-argument startThisActivity does not put titleName, upType or isneedjump, so
        // those fields are null in that mode; every type "1" path checks them with
        // StringUtil.isBlank before use.
        comboId = getIntent().getStringExtra("comboId");
        type = getIntent().getStringExtra("type");
        titleName = getIntent().getStringExtra("titleName");
        upType = getIntent().getStringExtra("upType");
        isneedjump = getIntent().getStringExtra("isneedjump");
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_button = (TextView) findViewById(R.id.tv_button);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PackageDetailsAdapter();
        recyclerView.setAdapter(adapter);
        // Fires when the adapter reports a quantity change; the total is rebuilt over the whole
        // list rather than adjusted for the one changed item.
        adapter.setOnCalculateTotalPrice(new PackageDetailsAdapter.onCalculateTotalPrice() {
            @Override
            public void onTotalPrice(GoodsListBean bean, int position) {
                setTotalText(adapter.getData());//计算总金额
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The double-click guard is keyed by the row position, so rapid taps on the same
                // row are dropped.
                if (ButtonUtils.isFastDoubleClick(position)) {
                    return;
                }
                GoodsListBean goodsBean = (GoodsListBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("goodsIntegralId", goodsBean.getGi_id());
                startActivity(intent);
            }
        });
        tv_button.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comboId", comboId);
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.combo_detail.getUrl(), map, new NovateUtils.setRequestReturn<ComboDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(ComboDetail installoffBean) {
                if (installoffBean != null) {
                    if (installoffBean.getCode().equals("0")) {
                        setData(installoffBean.getResult());
                    } else {
                        ToastUtils.Toast(mContext, installoffBean.getMsg());
                    }
                }
            }
        });
    }

    private void setData(ComboDetail.ResultBean data) {
        bean = data;
        List<GoodsListBean> datas = data.getGoodsList();
        // Both branches replace the data; an empty list additionally gets the "暂无商品" empty view.
        if (datas.size() == 0) {
            adapter.setNewData(datas);
            adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无商品"));
        } else {
            adapter.setNewData(datas);
        }
        setTotalText(datas);
    }

    /**
     * Sums price × number in double for items whose number is not "0", e.g. "12.5"×"2" plus
     * "3"×"1" gives 28.0, shown through StringUtil.getIsInteger. If a price or number fails to
     * parse, the catch shows the partial sum reached so far without that formatting.
     */
    private void setTotalText(List<GoodsListBean> datas) {
        double total = 0.00;
        try {
            for (GoodsListBean bean : datas) {
                if (!bean.getNumber().equals("0")) {
                    double price = Double.parseDouble(bean.getPrice());
                    int nub = Integer.parseInt(bean.getNumber());
                    total += price * (double) nub;
                }
            }

            tv_total.setText("总计:￥" + StringUtil.getIsInteger(total + ""));
        } catch (Exception e) {
            e.printStackTrace();
            tv_total.setText("总计:￥" + total);
        }
    }

    /**
     * Same sum as setTotalText but accumulated in BigDecimal, so "0.1"×3 yields 0.3 instead of the
     * double result 0.30000000000000004. It also refreshes the label and returns the total for
     * initActivity's threshold check; on a parse failure it returns the sum of the items before
     * the failing one.
     */
    private double setTotal(List<GoodsListBean> datas) {
        double total = 0.00;
        BigDecimal sum = BigDecimal.ZERO;
        try {
            for (GoodsListBean bean : datas) {
                if (!bean.getNumber().equals("0")) {
                    double price = Double.parseDouble(bean.getPrice());
                    int nub = Integer.parseInt(bean.getNumber());
                    sum = sum.add(BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(nub)));
                    total = sum.doubleValue();
                }
            }
            tv_total.setText("总计:￥" + StringUtil.getIsInteger(total + ""));
            return total;
        } catch (Exception e) {
            e.printStackTrace();
            tv_total.setText("总计:￥" + total);
            return total;
        }
    }

    @Override
    public void onClick(View v) {
        // The guard is keyed on the button id, not on v, so any click through this listener shares
        // one throttle.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_button)) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_button:
                // Exceptions thrown while forwarding, such as from a null type, are printed and
                // the screen stays open.
                try {
                    initActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initActivity() {
        if (bean != null) {
            // The total is taken from the full adapter list before bean's goods list is replaced
            // with the filtered one. The adapter itself keeps all rows, so a second press filters
            // again from the full list.
            double total = setTotal(adapter.getData());
            bean.setGoodsList(getAdapterData());
            // A total equal to the required amount passes, e.g. 3000.0 against 3000; anything
            // lower shows the shortfall toast instead.
            if (total >= bean.getUpgradeNeedMoney()) {
                if (type.equals("0")) {
                    // The total travels as text built by total + "", e.g. "3000.0", together with
                    // the bean holding only the items that have a quantity.
                    SubmitLicationActivity.startThisActivity(mContext, "0",
                            total + "", bean);//商品总计价格
                } else if (type.equals("1")) {
                    // The upgrade screen needs all three extras; if any is blank it shows "参数错误"
                    // and forwards nothing.
                    if (StringUtil.isBlank(titleName) || StringUtil.isBlank(upType) || StringUtil.isBlank(isneedjump)) {
                        ToastUtils.Toast(mContext, "参数错误");
                        return;
                    }
                    UserUpgradeActivity.startThisActivity(mContext, titleName, isneedjump, upType, total + "", bean);//商品总计价格
                }
            } else {
                setOnToast();
            }
        } else {
            getData();
        }
    }

    /**
     * Builds the "not enough" message; the amount is always bean.getUpgradeNeedMoney formatted by
     * StringUtil.getIsInteger. For type "1" the text depends on titleName, upType and the user's
     * grading. With titleName "本人申请升级", upType "1" maps gradings "0" to "3" to four texts, and any
     * other upType maps gradings "0" to "2" to three texts. Gradings outside those ranges, or
     * unlisted titles, show no toast. Any type other than "1" shows the restock minimum message.
     */
    private void setOnToast() {
        if (type.equals("1")) {
            if (StringUtil.isBlank(upType) || StringUtil.isBlank(titleName) || StringUtil.isBlank(isneedjump)) {
                ToastUtils.Toast(mContext, "参数错误");
                return;
            }
            if (upType.equals("1") && titleName.equals("本人申请升级")) {
                if (JmmConfig.getUser().getGrading().equals("0")) {
                    ToastUtils.Toast(mContext, "升级至VIP客户需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
                } else if (JmmConfig.getUser().getGrading().equals("1")) {
                    ToastUtils.Toast(mContext, "升级至三级批发商需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
                } else if (JmmConfig.getUser().getGrading().equals("2")) {
                    ToastUtils.Toast(mContext, "升级至二级批发商需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
                } else if (JmmConfig.getUser().getGrading().equals("3")) {
                    ToastUtils.Toast(mContext, "升级至一级批发商需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
                }
            } else if (titleName.equals("本人申请升级")) {
                if (JmmConfig.getUser().getGrading().equals("0")) {
                    ToastUtils.Toast(mContext, "升级至三级批发商需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
                } else if (JmmConfig.getUser().getGrading().equals("1")) {
                    ToastUtils.Toast(mContext, "升级至二级批发商需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
                } else if (JmmConfig.getUser().getGrading().equals("2")) {
                    ToastUtils.Toast(mContext, "升级至一级批发商需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
                }
            } else if (titleName.equals("借力升级申请")) {
                ToastUtils.Toast(mContext, "借力升级需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
            } else if (upType.equals("2") && titleName.equals("预定一级批发商")) {
                ToastUtils.Toast(mContext, "补缴需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
            } else if (titleName.equals("预定一级批发商")) {
                ToastUtils.Toast(mContext, "预订一级批发商需进货" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
            }
        } else {
            ToastUtils.Toast(mContext, "当前级别补货不得低于" + StringUtil.getIsInteger(bean.getUpgradeNeedMoney()) + "元");
        }
    }

    /**
     * Entry for the restock mode; only comboId and type are set.
     */
    public static void startThisActivity(Context context, String comboId, String type) {
        Intent intent = new Intent(context, PackageDetailsActivity.class);
        intent.putExtra("comboId", comboId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Entry for the upgrade mode; all five extras are set, and the caller supplies type.
     */
    public static void startThisActivity(Context context, String comboId, String type, String titleName, String upType, String isneedjump) {
        Intent intent = new Intent(context, PackageDetailsActivity.class);
        intent.putExtra("comboId", comboId);
        intent.putExtra("type", type);
        intent.putExtra("titleName", titleName);
        intent.putExtra("upType", upType);
        intent.putExtra("isneedjump", isneedjump);
        context.startActivity(intent);
    }

    //获取不等于0的商品数据
    public List<GoodsListBean> getAdapterData() {
        // Builds a new list that keeps adapter order and holds the same item objects; initActivity
        // stores it into bean as the goods list.
        List<GoodsListBean> datas = new ArrayList<>();
        for (GoodsListBean bean : adapter.getData()) {
            if (!bean.getNumber().equals("0")) {
                datas.add(bean);
            }
        }
        return datas;
    }
}
