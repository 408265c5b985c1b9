/*
 * Shows the user's stock goods together with a remaining allocatable balance, lets one item be
 * chosen with a box count, and displays that item's value. initData loads the list, and the
 * adapter reports selection and count changes to onSelectedItem and onGoodsNumChanged, which keep
 * the single chosen item in goodsInfo. The confirm button runs toNext, which asks the server
 * whether a price difference must be paid first. Depending on the reply, the user is sent to
 * SubmitLicationActivity, shown a pending notice, or sent to DiaoHuo2Activity. A result code 2
 * from that last screen closes this one as well.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.DiaoHuoAdapter;
import com.lorravik.jmm.ui.distributor.bean.DiaoHuoInfo;
import com.lorravik.jmm.ui.distributor.bean.ExchangeGoods;
import com.lorravik.jmm.ui.distributor.bean.IsNeedSupplementPrice;
import com.lorravik.jmm.ui.distributor.inventory.activity.SubmitLicationActivity;
import com.lorravik.jmm.utils.FormatUtil;
import com.ruffian.library.widget.RTextView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiaoHuoActivity extends BaseActivity implements View.OnClickListener, DiaoHuoAdapter.DiaoHuoAdapterInterface {

    private RecyclerView recyclerView;
    private TextView diaoHuoYuEr;
    private RTextView makeSure;
    private DiaoHuoAdapter diaoHuoAdapter;

    /**
     * Holds the single chosen item as an id and count pair, and is cleared and refilled on every
     * toNext so repeated taps do not pile up entries.
     */
    private ArrayList<ExchangeGoods> goodsList = new ArrayList<>();
    /**
     * Value of the chosen item, copied from its stored choosePrice in toNext and added to
     * allocateBalance when moving on.
     */
    private double allPrice = 0;
    private double allocateBalance;// 剩余可调货金额

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_diao_huo;
    }

    @Override
    protected void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        diaoHuoYuEr = findViewById(R.id.diaoHuoYuEr);
        makeSure = findViewById(R.id.makeSure);
        findViewById(R.id.backImg).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        makeSure.setOnClickListener(this);
        // Styles the layout's initial label text. If it is shorter than eight characters, the span
        // call throws and the catch leaves the text plain.
        setTextColor();
    }

    @Override
    protected void initData() {
        //获取仓库商品
        getDiaoHuoGoodsList();
    }

    public void getDiaoHuoGoodsList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.exchange_integral_inventory.getUrl(), map, new HttpCallBack(DiaoHuoInfo.class) {
            @Override
            public void onFail(String msg) {
                Toast.makeText(DiaoHuoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                DiaoHuoInfo diaoHuoInfo = (DiaoHuoInfo) o;
                // The balance is taken from the same response as the list, so it is unset until
                // this request succeeds.
                allocateBalance = diaoHuoInfo.getCounteractCargoPrice();
                // The adapter is created only here, so toNext does nothing until the list has
                // loaded.
                diaoHuoAdapter = new DiaoHuoAdapter(DiaoHuoActivity.this, diaoHuoInfo.getGoodsList());
                recyclerView.setAdapter(diaoHuoAdapter);
                diaoHuoAdapter.bindToRecyclerView(recyclerView);
                diaoHuoAdapter.setEmptyView(LayoutInflater.from(DiaoHuoActivity.this).inflate(R.layout.view_diao_huo_goods_empty, null));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.makeSure:
                toNext();
                break;
        }
    }


    @Override
    public void onGoodsNumChanged(int position, int num) {
        // Every row keeps its own count and value, but the label changes only when this row is the
        // chosen one. goodsInfo is compared by reference.
        DiaoHuoInfo.DiaoHuoGoodsInfo diaoHuoGoodsInfo = diaoHuoAdapter.getData().get(position);
        diaoHuoGoodsInfo.setChooseNum(num);
        // Shows only the selected row's value, not a sum over rows, because a single item is sent onward.
        // Example: 3 boxes at 120 gives 360.
        double choosePrice = 0 + num * diaoHuoGoodsInfo.getInteral_per_box();
        diaoHuoGoodsInfo.setChoosePrice(choosePrice);
        if (diaoHuoGoodsInfo == goodsInfo) {
            diaoHuoYuEr.setText("本次调出金额共计￥" + FormatUtil.formatValue(choosePrice));
            setTextColor();
        }
    }

    /**
     * The one currently chosen row, null when nothing is selected. Choosing another row replaces
     * it.
     */
    private DiaoHuoInfo.DiaoHuoGoodsInfo goodsInfo;

    @Override
    public void onSelectedItem(int position, int num, boolean select) {
        if (select) {
            // Selecting records the row's count and value at once, so toNext can use them even if
            // the count is never changed afterwards.
            goodsInfo = diaoHuoAdapter.getData().get(position);
            DiaoHuoInfo.DiaoHuoGoodsInfo diaoHuoGoodsInfo = diaoHuoAdapter.getData().get(position);
            diaoHuoGoodsInfo.setChooseNum(num);
            double choosePrice = 0 + num * diaoHuoGoodsInfo.getInteral_per_box();
            diaoHuoGoodsInfo.setChoosePrice(choosePrice);
            diaoHuoYuEr.setText("本次调出金额共计￥" + FormatUtil.formatValue(choosePrice));
            setTextColor();
        } else {
            goodsInfo = null;
            // Deselecting clears the choice and resets the label to zero.
            diaoHuoYuEr.setText("本次调出金额共计￥" + FormatUtil.formatValue(0.0));
            setTextColor();
        }
    }

    /**
     * Colours the label in two parts. The first eight characters, the fixed wording, are gray, and
     * everything after them, the currency sign and amount, is red.
     */
    private void setTextColor() {
        try {
            ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(getResources().getColor(R.color.red));
            ForegroundColorSpan colorSpanGray = new ForegroundColorSpan(getResources().getColor(R.color.gray99));
            SpannableStringBuilder builder = new SpannableStringBuilder(diaoHuoYuEr.getText().toString());
            builder.setSpan(colorSpanGray, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colorSpanRed, 8, diaoHuoYuEr.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            diaoHuoYuEr.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, DiaoHuoActivity.class);
        context.startActivity(intent);
    }

    public void toNext() {
        // 下一步
        allPrice = 0;
        goodsList.clear();
        // A null adapter means the goods request has not succeeded yet, so the tap is ignored
        // without a message.
        if (diaoHuoAdapter == null) {
            return;
        }
        if (goodsInfo == null) {
            Toast.makeText(this, "请先选取商品", Toast.LENGTH_SHORT).show();
            return;
        }
        allPrice = goodsInfo.getChoosePrice();
        goodsList.add(new ExchangeGoods(goodsInfo.getGi_id(), goodsInfo.getChooseNum()));
        // The chosen item's id is sent as a string, so only this one item is checked for a price
        // difference.
        is_need_supplement_price(goodsInfo.getGi_id() + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the launch of DiaoHuo2Activity below, and result 2 from it closes
        // this screen too.
        if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }

    private void is_need_supplement_price(String ids) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("goodsIds", ids);
        NovateUtils.getInstance().Post(this, Url.is_need_supplement_price.getUrl(), map, new NovateUtils.setRequestReturn<IsNeedSupplementPrice>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(DiaoHuoActivity.this, e.getMessage());
            }

            @Override
            public void onNext(IsNeedSupplementPrice isNeedSupplementPrice) {
                // Code "0" means the check succeeded. Any other code shows the server's message
                // and goes no further.
                if (isNeedSupplementPrice.getCode().equals("0")) {
                    if (isNeedSupplementPrice.getResult().getGoodsList().size() > 0) {
                        try {
                            //需要补差价
                            final IsNeedSupplementPrice.ResultBean.GoodsListBean entityVoucher = isNeedSupplementPrice.getResult().getGoodsList().get(0);
                            String hint = "因产品换代，" + entityVoucher.getGi_name() + "需补差价" + entityVoucher.getCount_price() + "元";
                            PromptDialog.OnDialogClickListener onDialogClickListener = new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(final String msg, int state) {
                                    switch (state) {
                                        case 0:
                                            break;
                                        case 1:
                                            // Confirming passes the dialog's message and the item
                                            // to SubmitLicationActivity with type "1". Cancelling,
                                            // state 0, does nothing.
                                            SubmitLicationActivity.startThisActivity(mContext, 1 + "", msg, entityVoucher);
                                            break;
                                    }
                                }
                            };

                            PromptDialog mRefreshNickNameDialog = new PromptDialog(DiaoHuoActivity.this, hint,
                                    onDialogClickListener);
                            mRefreshNickNameDialog.setTextCancleBtn("取消");
                            mRefreshNickNameDialog.setTextSureBtn("补差价");

                            mRefreshNickNameDialog.showDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With nothing to pay, an audit flag of "1" only shows a notice that a
                        // difference payment is still under review.
                        if (isNeedSupplementPrice.getResult().getIsHaveAuditIng().equals("1")) {
                            //补差价审核中
                            PromptDialogNoCancle noCancle = new PromptDialogNoCancle(DiaoHuoActivity.this, "补差价审核中，请审核通过后进行提货", null);
                            noCancle.setTextSureBtn("知道了");
                            noCancle.showDialog();
                        } else {
                            if (isNeedSupplementPrice.getResult().getIsHaveAuditIng().equals("0") && isNeedSupplementPrice.getResult().getGoodsList().size() == 0) {
                                //不用补差价 直接下一步
                                String goodsStr = new Gson().toJson(goodsList);
                                // The next screen gets the balance plus the chosen value. Example:
                                // balance 500 and 3 boxes at 120 gives 860. Audit flags other than
                                // "0" and "1" lead nowhere.
                                DiaoHuo2Activity.startThisActivityForResult(DiaoHuoActivity.this, allocateBalance + allPrice,
                                        goodsStr, goodsInfo.getGi_id() + "", 1);
                            }
                        }
                    }
                } else {
                    ToastUtils.Toast(DiaoHuoActivity.this, isNeedSupplementPrice.getMsg());
                }

            }
        });
    }
}
