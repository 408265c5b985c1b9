/*
 * Shows the user's inventory goods, lets them choose counts, and asks the server whether any
 * chosen goods needs a price difference paid before the transfer application can start. initData
 * loads the inventory and only then creates the adapter, so toNext does nothing until that load
 * has succeeded. Each count change recomputes the highlighted total line. The confirm button runs
 * toNext, which fills goodsList and allPrice and then calls is_need_supplement_price. That
 * response decides between a supplement dialog, a pending-review notice, or launching
 * DiaoHuo4Activity, whose result code 2 closes this screen too.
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
import com.lorravik.jmm.ui.distributor.adapter.DiaoHuo3Adapter;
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

public class DiaoHuo3Activity extends BaseActivity implements View.OnClickListener, DiaoHuo3Adapter.DiaoHuoAdapterInterface {

    private RecyclerView recyclerView;
    private TextView diaoHuoYuEr;
    private RTextView makeSure;
    private DiaoHuo3Adapter diaoHuoAdapter;

    /**
     * Filled by toNext and read later, asynchronously, when the supplement check answers. A second
     * confirm before that answer clears it and refills it from the current selection.
     */
    private ArrayList<ExchangeGoods> goodsList = new ArrayList<>();
    /**
     * The sum of choosePrice over the selected goods, as of the last toNext. It is passed on to
     * DiaoHuo4Activity.
     */
    private double allPrice = 0;


    @Override
    protected void initData() {
        my_integral_inventory();
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        diaoHuoYuEr = (TextView) findViewById(R.id.diaoHuoYuEr);
        makeSure = (RTextView) findViewById(R.id.makeSure);
        findViewById(R.id.backImg).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        makeSure.setOnClickListener(this);

        // Colours the layout's initial text of the total line, before any count has changed.
        setTextColor();
    }

    public void my_integral_inventory() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.exchange_integral_inventory.getUrl(), map, new HttpCallBack(DiaoHuoInfo.class) {
            @Override
            public void onFail(String err) {
                Toast.makeText(DiaoHuo3Activity.this, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                DiaoHuoInfo diaoHuoInfo = (DiaoHuoInfo) o;
                // The adapter exists only after a successful load. On failure diaoHuoAdapter stays
                // null and toNext returns at once.
                diaoHuoAdapter = new DiaoHuo3Adapter(DiaoHuo3Activity.this, diaoHuoInfo.getGoodsList());
                recyclerView.setAdapter(diaoHuoAdapter);
                diaoHuoAdapter.bindToRecyclerView(recyclerView);
                // Shown in place of rows when the returned goods list is empty.
                diaoHuoAdapter.setEmptyView(LayoutInflater.from(DiaoHuo3Activity.this).inflate(R.layout.view_diao_huo_goods_empty, null));
            }
        });
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_diao_huo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
        //当前操作的Item
        DiaoHuoInfo.DiaoHuoGoodsInfo curItemData = diaoHuoAdapter.getData().get(position);
        curItemData.setChooseNum(num);
        curItemData.setChoosePrice(0 + (curItemData.getInteral_per_box() * num));
        double sum = 0;
        for (DiaoHuoInfo.DiaoHuoGoodsInfo info : diaoHuoAdapter.getData()) {
            if (info.isSelect()) {
                sum += info.getChoosePrice();
            }
        }
        diaoHuoYuEr.setText("本次调出金额共计￥" + FormatUtil.formatValue(sum));
        // This must run after setText, because setTextColor restyles whatever text the view holds
        // at that moment.
        setTextColor();
    }

    /**
     * The fixed label before the amount is eight characters long. So characters 0–8 get the gray99
     * colour and the rest, the amount, gets red. If the text is shorter than eight characters,
     * setSpan throws; the catch then leaves the text uncoloured.
     */
    private void setTextColor() {
        try {
            ForegroundColorSpan green = new ForegroundColorSpan(getResources().getColor(R.color.red));
            ForegroundColorSpan green2 = new ForegroundColorSpan(getResources().getColor(R.color.gray99));
            SpannableStringBuilder builder = new SpannableStringBuilder(diaoHuoYuEr.getText().toString());
            builder.setSpan(green2, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(green, 8, diaoHuoYuEr.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            diaoHuoYuEr.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, DiaoHuo3Activity.class);
        context.startActivity(intent);
    }

    /**
     * allPrice and goodsList are reset first, so each confirm reflects only the current selection.
     */
    public void toNext() {
        allPrice = 0;
        goodsList.clear();
        if (null == diaoHuoAdapter) {
            return;
        }
        String ids = "";
        for (DiaoHuoInfo.DiaoHuoGoodsInfo info : diaoHuoAdapter.getData()) {
            if (info.isSelect()) {
                goodsList.add(new ExchangeGoods(info.getGi_id(), info.getChooseNum()));
                allPrice += info.getChoosePrice();
                // The ids are joined with commas for the server. For example, selected ids 5 and 9
                // build "5,9," and the trim below turns it into "5,9".
                ids += info.getGi_id() + ",";
            }
        }
        if (goodsList.size() == 0) {
            Toast.makeText(this, "请先选取商品", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }

        //检查商品是否有补差价的情况，有则弹窗提醒跳转至补差价页面填写详细信息 如果没有直接跳转至调货申请界面
        is_need_supplement_price(ids);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the DiaoHuo4Activity launch below, and result code 2 means it
        // finished its submission, so this screen closes as well.
        if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }

    /**
     * Sends the selected ids as goodsIds. The response has three outcomes: some goods need a
     * supplement, a supplement is still under review, or the flow may continue.
     */
    private void is_need_supplement_price(String ids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("goodsIds", ids);
        NovateUtils.getInstance().Post(this, Url.is_need_supplement_price.getUrl(), params
                , new NovateUtils.setRequestReturn<IsNeedSupplementPrice>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(DiaoHuo3Activity.this,e.getMessage());
                    }

                    @Override
                    public void onNext(IsNeedSupplementPrice mIsNeedSupplementPrice) {
                        // A code other than "0" is treated as an error and its message is toasted.
                        if (mIsNeedSupplementPrice.getCode().equals("0")){
                            // Only the first goods needing a supplement is offered, and this
                            // branch never proceeds to the transfer application.
                            if (mIsNeedSupplementPrice.getResult().getGoodsList().size()>0){
                                try {
                                    final IsNeedSupplementPrice.ResultBean.GoodsListBean item =
                                            mIsNeedSupplementPrice.getResult().getGoodsList().get(0);
                                    String content = "因产品换代，"+item.getGi_name()+"需补差价"+item.getCount_price()+"元";
                                    PromptDialog.OnDialogClickListener onDialogClickListener=new PromptDialog.OnDialogClickListener() {
                                        @Override
                                        public void clickListener(String str, int kindOfClick) {
                                            switch (kindOfClick){
                                                // Cancel does nothing, so the user stays on this
                                                // screen with the selection intact.
                                                case 0:

                                                    break;
                                                // Opens the supplement application with "1", the
                                                // dialog's str and the first item.
                                                case 1:
                                                    //跳转至补差价申请界面
                                                    SubmitLicationActivity.startThisActivity(mContext,"1",str,item);
                                                    break;
                                            }
                                        }
                                    };

                                    PromptDialog promptDialog = new PromptDialog(DiaoHuo3Activity.this, content, onDialogClickListener);
                                    promptDialog.setTextCancleBtn("取消");
                                    promptDialog.setTextSureBtn("补差价");
                                    promptDialog.showDialog();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                // Even with no goods needing a supplement, a pending review blocks
                                // the transfer. A dialog without a cancel option only informs the
                                // user.
                                if (mIsNeedSupplementPrice.getResult().getIsHaveAuditIng().equals("1")){
                                    PromptDialogNoCancle promptDialogNoCancle =
                                            new PromptDialogNoCancle(DiaoHuo3Activity.this
                                                    , "补差价审核中，请审核通过后进行提货", null);
                                    promptDialogNoCancle.setTextSureBtn("知道了");
                                    promptDialogNoCancle.showDialog();
                                }else if(mIsNeedSupplementPrice.getResult().getIsHaveAuditIng().equals("0")
                                        && mIsNeedSupplementPrice.getResult().getGoodsList().size() ==0){
                                    //跳转到调货申请页面
                                    String s = new Gson().toJson(goodsList);
                                    // Reached only when no review is pending and the list is
                                    // empty. It passes the JSON pairs built in toNext and their
                                    // total allPrice, with request code 1.
                                    DiaoHuo4Activity.startThisActivityForResult(DiaoHuo3Activity.this, allPrice, s, 1);
                                }
                            }
                        }else {
                            String meg = mIsNeedSupplementPrice.getMsg();
                            ToastUtils.Toast(DiaoHuo3Activity.this,meg);
                        }
                    }
                }
        );
    }
}
