/*
 * Lets the user pick goods whose total stays within a voucher amount passed in by the caller, then
 * submits the exchange. The launcher puts the voucher amount, an exchange string and a goods id
 * into the intent. findViews reads them, builds the list with a header and a totals footer, and
 * getData loads the candidate goods. Every selection or count change from the adapter goes through
 * onGoodsNumChanged, which recomputes allPrice and rolls back a change that exceeds the voucher.
 * The confirm button runs checkSurplus, which blocks submission while the remaining balance could
 * still buy some item, and then commit posts the selection.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.DiaoHuo2Adapter;
import com.lorravik.jmm.ui.distributor.bean.ExchangeGoods;
import com.lorravik.jmm.ui.distributor.bean.IntegralGoodsInfo;
import com.lorravik.jmm.widget.CountPickerView;
import com.ruffian.library.widget.RTextView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DiaoHuo2Activity extends BaseActivity implements DiaoHuo2Adapter.DiaoHuoAdapter2Interface, View.OnClickListener {

    private RecyclerView recyclerView;
    private DiaoHuo2Adapter adapter;
    private ImageView backImg;
    private TextView diaoHuoTongJi;
    private TextView diaoHuoTongJi2;
    private RTextView makeSure;

    /**
     * Sum of per-box price times selected count over the selected goods only. Recomputed on every
     * change in onGoodsNumChanged and read by checkSurplus to get the remaining balance.
     */
    private double allPrice = 0;
    //抵货券金额
    private double diHuoQuan;
    //换取商品
    private String exchangeStr;

    /**
     * Sent as goodsId when loading the candidate goods.
     */
    private String id;


    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        Intent intent = getIntent();
        diHuoQuan = intent.getDoubleExtra("diHuoQuan", 0);
        // Not read on this screen; it is passed through unchanged as the exchange parameter of the
        // commit request.
        exchangeStr = intent.getStringExtra("exchangeStr");
        id = intent.getStringExtra("id");
        initViews();
    }

    private void initViews() {
        findViewById(R.id.backImg).setOnClickListener(this);
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        findViewById(R.id.makeSure).setOnClickListener(this);

        // Starts empty; the goods arrive asynchronously in getData's success callback.
        adapter = new DiaoHuo2Adapter(new ArrayList<>());
        adapter.setDiaoHuoInterface(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setDiHuoQuan(diHuoQuan);

        View header = LayoutInflater.from(this).inflate(R.layout.view_diao_huo_header, null, false);

        View fooder = LayoutInflater.from(this).inflate(R.layout.view_diao_huo_fooder, null, false);
        diaoHuoTongJi = ((TextView) fooder.findViewById(R.id.diaoHuoTongJi));
        diaoHuoTongJi2 = ((TextView) fooder.findViewById(R.id.diaoHuoTongJi2));

        // The header takes adapter position 0, so data index i sits at adapter position i + 1.
        // onGoodsNumChanged relies on this offset when it looks up row views.
        adapter.addHeaderView(header);
        adapter.addFooterView(fooder);
        diaoHuoTongJi.setText("￥0.00");
        // Nothing is selected yet, so the remaining balance shown equals the full voucher amount.
        diaoHuoTongJi2.setText(String.format(Locale.getDefault(), "￥%.2f", diHuoQuan));
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("goodsId", id);
        // Both requests in this class put all their own parameters first and call addSingInfo
        // last, just before posting.
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.allocating_goods.getUrl(), map, new HttpCallBack(IntegralGoodsInfo.class) {
            @Override
            public void onFail(String err) {
                Toast.makeText(DiaoHuo2Activity.this, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                IntegralGoodsInfo goodsInfo = (IntegralGoodsInfo) o;
                // Replaces the whole list, so selections made before the response arrives are
                // discarded.
                adapter.setNewData(goodsInfo.getGoodsList());
            }
        });
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_diao_huo2;
    }

    @Override
    public void onGoodsNumChanged(int position, int num, int type) {
        //当前操作的Item
        IntegralGoodsInfo.IntegralGoods curItemData = adapter.getData().get(position);
        curItemData.setSelectNum(num);
        allPrice = 0;
        for (IntegralGoodsInfo.IntegralGoods goods : adapter.getData()) {
            if (goods.isSelect()) {
                allPrice += goods.getInteral_per_box() * goods.getSelectNum();
            }
        }
        if (allPrice > diHuoQuan) {
            if (type == 1) {
                // The row views can be null when the row is scrolled off screen. In that case only
                // the data is changed, or, for type 1, nothing is rolled back in the data.
                CheckBox checkBox = (CheckBox) adapter.getViewByPosition(position + 1, R.id.chooseflag);
                if (null != checkBox) {
                    checkBox.setChecked(false);
                }
                CountPickerView countPickerView = (CountPickerView) adapter.getViewByPosition(position + 1, R.id.ccountPicker);
                if (null != countPickerView) {
                    countPickerView.setChooseCount(1);
                    curItemData.setSelectNum(1);
                    curItemData.setSelect(false);
                }
            } else if (type == 2) {
                CountPickerView countPickerView1 = (CountPickerView) adapter.getViewByPosition(position + 1, R.id.ccountPicker);
                if (null != countPickerView1) {
                    countPickerView1.setCountSub1();
                    curItemData.setSelectNum(num - 1);
                }
                TextView totalPrice = (TextView) adapter.getViewByPosition(position + 1, R.id.totalPrice);
                if (null != totalPrice) {
                    totalPrice.setText("合计:\u00A5" + (curItemData.getInteral_per_box() * (num - 1)));
                }
            } else if (type == 3) {
                CountPickerView countPickerView1 = (CountPickerView) adapter.getViewByPosition(position + 1, R.id.ccountPicker);
                if (null != countPickerView1) {
                    // Type 3 keeps whatever count the picker currently shows, not the rejected
                    // num.
                    curItemData.setSelectNum(countPickerView1.getChooseCount());
                }
                TextView totalPrice = (TextView) adapter.getViewByPosition(position + 1, R.id.totalPrice);
                if (null != totalPrice) {
                    totalPrice.setText("合计:\u00A5" + (curItemData.getInteral_per_box() * countPickerView1.getChooseCount()));
                }
            }
            // This recompute is needed because the rollback changed selectNum or the selection.
            // The method then returns before the footer is refreshed, so the footer keeps the
            // totals from the last accepted change.
            allPrice = 0;
            for (IntegralGoodsInfo.IntegralGoods goods : adapter.getData()) {
                if (goods.isSelect()) {
                    allPrice += goods.getInteral_per_box() * goods.getSelectNum();
                }
            }
            ToastUtils.Toast(mContext,"商品总额不应大于抵货券金额");
            return;
        }
        // The change is within budget. For a typed count the picker and the row total are synced
        // to num here.
        if (type == 3) {
            CountPickerView countPickerView1 = (CountPickerView) adapter.getViewByPosition(position + 1, R.id.ccountPicker);
            if (null != countPickerView1) {
                countPickerView1.setChooseCount(num);
                curItemData.setSelectNum(num);
            }
            TextView totalPrice = (TextView) adapter.getViewByPosition(position + 1, R.id.totalPrice);
            if (null != totalPrice) {
                totalPrice.setText("合计:\u00A5" + (curItemData.getInteral_per_box() * num));
            }
        }

        String s1 = String.format("￥%.2f", allPrice);
        diaoHuoTongJi.setText(s1);
        // The footer shows the remaining balance; with voucher 100 and total 80 it reads ￥20.00.
        String s2 = String.format(Locale.getDefault(), "￥%.2f", diHuoQuan - allPrice);
        diaoHuoTongJi2.setText(s2);
    }


    public static void startThisActivityForResult(Activity activity, double diHuoQuan, String exchangeStr, String id, int requestCode) {
        Intent intent = new Intent(activity, DiaoHuo2Activity.class);
        intent.putExtra("diHuoQuan", diHuoQuan);
        intent.putExtra("exchangeStr", exchangeStr);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the selected goods as a JSON array of (gi_id, selectNum) pairs under gain, next to the
     * caller's exchangeStr. The empty check repeats checkSurplus's own check.
     */
    public void commit() {
        ArrayList<ExchangeGoods> goodslist_chai = new ArrayList<>();
        for (IntegralGoodsInfo.IntegralGoods goods : adapter.getData()) {
            if (goods.isSelect()) {
                goodslist_chai.add(new ExchangeGoods(goods.getGi_id(), goods.getSelectNum()));
            }
        }
        if (goodslist_chai.size() == 0) {
            ToastUtils.Toast(mContext,"请选择需要换取的商品");
            return;
        }

        String gainStr = new Gson().toJson(goodslist_chai);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("exchange", exchangeStr);
        map.put("gain", gainStr);
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.allocatGoods.getUrl(), map, new HttpCallBack(String.class) {
            @Override
            public void onFail(String err) {
                Toast.makeText(DiaoHuo2Activity.this, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                // Result code 2 tells the caller the exchange succeeded. A failure keeps the
                // screen open with the error toast.
                setResult(2);
                finish();
                Toast.makeText(DiaoHuo2Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Confirmation is allowed only when the remaining balance cannot cover even the cheapest item.
     * The dialog is shown only then, and commit runs only if the user confirms.
     */
    private void checkSurplus() {
        ArrayList<ExchangeGoods> goodslist_chai = new ArrayList<>();
        for (IntegralGoodsInfo.IntegralGoods goods : adapter.getData()) {
            if (goods.isSelect()) {
                goodslist_chai.add(new ExchangeGoods(goods.getGi_id(), goods.getSelectNum()));
            }
        }
        if (goodslist_chai.size() == 0) {
            ToastUtils.Toast(mContext,"请选择需要换取的商品");
            return;
        }
        // The balance left after the current total, based on the allPrice from the last change.
        double sy = diHuoQuan - allPrice;
        double min = 0;
        // Scans all goods, selected or not, for the cheapest per-box price that still fits.
        // Because min == 0 doubles as "none found", a zero-priced item never blocks.
        for (IntegralGoodsInfo.IntegralGoods goods : adapter.getData()) {
            //如果当前余额-商品单价 >= 0 说明能兑换
            if (sy - goods.getInteral_per_box() >= 0) {
                //找最小
                if (min == 0) {
                    min = goods.getInteral_per_box();
                } else if (min > goods.getInteral_per_box()) {
                    min = goods.getInteral_per_box();
                }
            }
        }
        // Example: voucher 100 and total 70 leave 30. Items at 20 and 40 give min 20, so the user
        // is told to add more. With items only at 40, min stays 0 and the dialog opens.
        if (min > 0) {
            ToastUtils.Toast(mContext,String.format(Locale.getDefault(), "请继续添加商品，抵货券余额不可大于%.2f元", min));
            return;
        }
        PromptDialog promptDialog = new PromptDialog(DiaoHuo2Activity.this, "调货后对库存中商品进行变更，确定调货？", new PromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String str, int kindOfClick) {
                // Any other click kind just closes the dialog without submitting.
                if (kindOfClick == 1) {
                    //确定,提交调货
                    commit();
                }
            }
        });
        promptDialog.showDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.makeSure:
                checkSurplus();
                break;
        }
    }
}
