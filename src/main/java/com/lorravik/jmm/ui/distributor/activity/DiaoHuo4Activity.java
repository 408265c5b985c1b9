/*
 * Lets the user pick goods to be paid for out of a voucher amount passed in by the caller, and
 * keeps the selected total from going over that amount. startThisActivityForResult supplies the
 * amount and an exchange string, then findViews reads them and builds a list with a header and a
 * totals footer. getData fills the adapter, and the adapter reports count changes to
 * onGoodsNumChanged, which recomputes the shared allPrice and rolls back any change that overruns.
 * The confirm button runs checkSurplus, then a confirmation dialog, then
 * not_general_agent_allocating, which posts the selection and finishes with result code 2.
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
import com.lorravik.jmm.ui.distributor.adapter.DiaoHuo4Adapter;
import com.lorravik.jmm.ui.distributor.bean.ExchangeGoods;
import com.lorravik.jmm.ui.distributor.bean.IntegralGoodsInfo;
import com.lorravik.jmm.widget.CountPickerView;
import com.ruffian.library.widget.RTextView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DiaoHuo4Activity extends BaseActivity implements DiaoHuo4Adapter.DiaoHuoAdapter2Interface, View.OnClickListener {
    private ImageView backImg;
    private RecyclerView recyclerView;
    /**
     * Voucher amount taken from the intent, 0 when absent; it caps the selected total and is the
     * base of the footer's remaining figure.
     */
    private double diHuoQuan;
    /**
     * Passed through unchanged as the "exchange" field when submitting.
     */
    private String exchangeStr;
    private DiaoHuo4Adapter adapter;
    private TextView diaoHuoTongJi;
    private TextView diaoHuoTongJi2;
    /**
     * Sum of per-box price times selected count over selected rows, always rebuilt from scratch
     * rather than adjusted by the last change.
     */
    private double allPrice = 0;
    private RTextView makeSure;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_diao_huo2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        // The extras must be read before initViews, because the footer formats diHuoQuan while the
        // views are built.
        diHuoQuan = getIntent().getDoubleExtra("diHuoQuan", 0);
        exchangeStr = getIntent().getStringExtra("exchangeStr");
        initViews();
    }

    private void initViews() {
        backImg = findViewById(R.id.backImg);
        backImg.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        makeSure = findViewById(R.id.makeSure);
        makeSure.setOnClickListener(this);
        adapter = new DiaoHuo4Adapter();
        adapter.setDiaoHuoInterface(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Binding lets getViewByPosition find row views later, which onGoodsNumChanged relies on
        // to roll back counts.
        adapter.bindToRecyclerView(recyclerView);
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_diao_huo_header, null);
        View fooderView = LayoutInflater.from(this).inflate(R.layout.view_diao_huo_fooder, null);
        diaoHuoTongJi = fooderView.findViewById(R.id.diaoHuoTongJi);
        diaoHuoTongJi2 = fooderView.findViewById(R.id.diaoHuoTongJi2);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(fooderView);
        // Footer starts at zero spent and the full voucher amount remaining, and changes only on
        // the first in-range count change.
        diaoHuoTongJi.setText("￥0.00");
        String diHuoQuanStr = String.format(Locale.getDefault(), "￥%.2f", diHuoQuan);
        diaoHuoTongJi2.setText(diHuoQuanStr);

        // The request starts after the adapter is attached, so onSuccess can hand the list
        // straight to it.
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.goodsIntegral_list.getUrl(), map, new HttpCallBack(IntegralGoodsInfo.class) {
            @Override
            public void onFail(String msg) {
                Toast.makeText(DiaoHuo4Activity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                IntegralGoodsInfo integralGoodsInfo = (IntegralGoodsInfo) o;
                // setNewData replaces the whole list, and selection flags and counts then live on
                // these item objects.
                adapter.setNewData(integralGoodsInfo.getGoodsIntegralList());
            }
        });
    }

    @Override
    public void onGoodsNumChanged(int position, int num, int taget) {
        // position indexes the data list, but every view lookup below uses position + 1 because
        // the header view occupies the first adapter slot.
        IntegralGoodsInfo.IntegralGoods integralGoods = adapter.getData().get(position);
        integralGoods.setSelectNum(num);
        allPrice = 0;
        for (IntegralGoodsInfo.IntegralGoods integralGoodsInfo : adapter.getData()) {
            if (integralGoodsInfo.isSelect()) {
                allPrice = allPrice + integralGoodsInfo.getInteral_per_box() * integralGoodsInfo.getSelectNum();
            }
        }
        // Example: voucher 100 and one selected item at 30 per box raised to 4 gives 120 > 100, so
        // the change is undone.
        if (allPrice > diHuoQuan) {
            if (taget == 1) {
                // For taget 1 the row is unchecked and its picker is reset to 1. The item is
                // deselected only if the picker view is currently on screen.
                CheckBox checkBox = (CheckBox) adapter.getViewByPosition(position + 1, R.id.chooseflag);
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                CountPickerView c = (CountPickerView) adapter.getViewByPosition(position + 1, R.id.ccountPicker);
                if (c != null) {
                    c.setChooseCount(1);
                    integralGoods.setSelectNum(1);
                    integralGoods.setSelect(false);
                }
            } else if (taget == 2) {
                // For taget 2 the picker drops one step. In the example it goes back to 3 boxes
                // and the row total shows 90.
                CountPickerView c = (CountPickerView) adapter.getViewByPosition(position + 1, R.id.ccountPicker);
                if (c != null) {
                    c.setCountSub1();
                    integralGoods.setSelectNum(num - 1);
                }
                TextView textView = (TextView) adapter.getViewByPosition(position + 1, R.id.totalPrice);
                if (textView != null) {
                    textView.setText("合计:¥" + integralGoods.getInteral_per_box() * (num - 1));
                }
            } else if (taget == 3) {
                // For taget 3 the item takes back whatever count the picker still shows, and the
                // row total is rebuilt from it.
                CountPickerView c = (CountPickerView) adapter.getViewByPosition(position + 1, R.id.ccountPicker);
                if (c != null) {
                    integralGoods.setSelectNum(c.getChooseCount());
                }
                TextView textView = (TextView) adapter.getViewByPosition(position + 1, R.id.totalPrice);
                if (textView != null) {
                    textView.setText("合计:¥" + (integralGoods.getInteral_per_box() * (c.getChooseCount())));
                }
            }
            ToastUtils.Toast(mContext, "商品总额不应大于抵货券金额");
            // Returning here skips the footer update, so the footer keeps the last totals that
            // were within the voucher amount.
            return;
        }
        // Within range, taget 3 pushes the reported count into the picker and the item, so the
        // widget and data agree.
        if (taget == 3) {
            CountPickerView c = (CountPickerView) adapter.getViewByPosition(position + 1, R.id.ccountPicker);
            if (c != null) {
                c.setChooseCount(num);
                integralGoods.setSelectNum(num);
            }
            TextView textView = (TextView) adapter.getViewByPosition(position + 1, R.id.totalPrice);
            if (textView != null) {
                textView.setText("合计:¥" + (integralGoods.getInteral_per_box() * num));
            }
        }
        String price = String.format("￥%.2f", allPrice);
        diaoHuoTongJi.setText(price);
        // Remaining amount is voucher minus selected total. With voucher 100 and total 70 the
        // footer shows 30.00.
        String diHuoQuanStr = String.format(Locale.getDefault(), "￥%.2f", diHuoQuan - allPrice);
        diaoHuoTongJi2.setText(diHuoQuanStr);
    }


    public static void startThisActivityForResult(Activity activity, double diHuoQuan, String exchangeStr, int requestCode) {
        Intent intent = new Intent(activity, DiaoHuo4Activity.class);
        intent.putExtra("diHuoQuan", diHuoQuan);
        intent.putExtra("exchangeStr", exchangeStr);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Collects every selected item as an id and count pair and posts them with the exchange
     * string. An empty selection is refused locally before any request is sent.
     */
    public void not_general_agent_allocating() {
        //提交调货
        ArrayList<ExchangeGoods> goodsList = new ArrayList<>();
        for (IntegralGoodsInfo.IntegralGoods goods : adapter.getData()) {
            if (goods.isSelect()) {
                goodsList.add(new ExchangeGoods(goods.getGi_id(), goods.getSelectNum()));
            }
        }
        if (goodsList.size() == 0) {
            ToastUtils.Toast(mContext, "请选择需要换取的商品");
            return;
        }
        // The selection goes to the server as a JSON array in the "gain" field.
        String gain = new Gson().toJson(goodsList);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("exchange", exchangeStr);
        map.put("gain", gain);
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.not_general_agent_allocating.getUrl(), map, new HttpCallBack(String.class) {
            @Override
            public void onFail(String msg) {
                Toast.makeText(DiaoHuo4Activity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                // Result code 2 tells the launching screen that submission succeeded before this
                // screen closes.
                setResult(2);
                finish();
                Toast.makeText(DiaoHuo4Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks whether the leftover voucher balance could still buy at least one more box, and if so
     * asks the user to keep adding. Otherwise it shows the leftover in a confirmation dialog.
     */
    private void checkSurplus() {
        //剩余可调货币检测
        ArrayList<ExchangeGoods> goodsList = new ArrayList<>();
        for (IntegralGoodsInfo.IntegralGoods goods : adapter.getData()) {
            if (goods.isSelect()) {
                goodsList.add(new ExchangeGoods(goods.getGi_id(), goods.getSelectNum()));
            }
        }
        if (goodsList.size() == 0) {
            ToastUtils.Toast(mContext, "请选择需要换取的商品");
            return;
        }
        allPrice = 0;
        for (IntegralGoodsInfo.IntegralGoods integralGoodsInfo : adapter.getData()) {
            if (integralGoodsInfo.isSelect()) {
                allPrice = allPrice + integralGoodsInfo.getInteral_per_box() * integralGoodsInfo.getSelectNum();
            }
        }
        // quanTemp is what remains after the current selection, and the loop finds the cheapest
        // per-box price over all rows, selected or not, that still fits into it.
        double quanTemp = diHuoQuan - allPrice;
        double miniPrice = 0;
        for (IntegralGoodsInfo.IntegralGoods integralGoodsInfo : adapter.getData()) {
            if ((quanTemp - integralGoodsInfo.getInteral_per_box()) >= 0) {
                // miniPrice == 0 doubles as "nothing found yet", so an item priced at 0 per box
                // never makes the check below pass.
                if (miniPrice == 0) {
                    miniPrice = integralGoodsInfo.getInteral_per_box();
                } else if (miniPrice > integralGoodsInfo.getInteral_per_box()) {
                    miniPrice = integralGoodsInfo.getInteral_per_box();
                }
            }

        }
        // Example: remaining 30 with items at 20 and 50 gives miniPrice 20, so submission is
        // blocked; items at 40 and 50 give 0 and the dialog appears.
        if (miniPrice > 0) {
            ToastUtils.Toast(mContext, String.format(Locale.getDefault(), "请继续添加商品，抵货券余额不可大于%.2f元", miniPrice));
            return;
        }
        // 余额不足以再添加商品时，提示后确认提交
        PromptDialog hintDialog = new PromptDialog(this, String.format(Locale.getDefault(), "调货为您与您的调货上级间的货物交换行为，" +
                "本次调货剩余金额%.2f元（余额），请您与调货上级协商处理该余额，本平台不提供余额支付通道，也不记录余额"
                , diHuoQuan - allPrice), new PromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String msg, int state) {
                // Only state 1 from the dialog submits, and any other state leaves the selection
                // as it is.
                if (state == 1) {
                    not_general_agent_allocating();
                }
            }
        });
        hintDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.makeSure:
                checkSurplus();
                break;
        }
    }


}
