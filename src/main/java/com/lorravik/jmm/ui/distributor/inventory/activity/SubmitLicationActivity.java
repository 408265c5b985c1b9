/*
 * Collects a remittance form (payer name, account, amount, date, payment method, optional remark
 * and up to five voucher pictures) and submits it in one of two modes picked by the "type" extra.
 * In mode "0" it submits a combo purchase with its goods list; in mode "1" it submits a
 * price-difference payment for one goods item. initTitleView reads type, findViews reads the
 * mode's bean and calls setView, and initData then fetches earlier remittance details to prefill
 * the form. The fields type, remitType and filialeAccountId are shared between the loading step
 * and the submit methods. isBut enables the submit button only once every required field has a
 * value.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.MyBaseSubscriber;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.AddImageListView;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.evletor.library.widget.RoundedImageView;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.evletor.library.widget.timeselector.TimeSelector;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.distributor.activity.PackageDetailsActivity;
import com.lorravik.jmm.ui.distributor.activity.PackageTypeListActivity;
import com.lorravik.jmm.ui.distributor.bean.BuyComboMsg;
import com.lorravik.jmm.ui.distributor.bean.ComboDetail;
import com.lorravik.jmm.ui.distributor.bean.CommitBuyCombo;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;
import com.lorravik.jmm.ui.distributor.bean.IsNeedSupplementPrice;
import com.lorravik.jmm.ui.distributor.inventory.adapter.SubmitLicationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Screen for the remittance form; both static startThisActivity overloads build its Intent with
 * the "type", "number" and "bean" extras it reads.
 */
public class SubmitLicationActivity extends BaseActivity implements View.OnClickListener {

    private TextView but_submit;
    private RecyclerView recyclerview;
    private SubmitLicationAdapter adapter;
    private TextView tv_rules,tv_1,tv_2,tv_3;
    private AddImageListView add_image;
    private EditText ed_1, ed_2, ed_3, ed_4, ed_5, ed_6;
    private TakingPicturesPopupWindow popupWindow;
    /**
     * remitType holds the payment method as an index string "0" to "5", set either by the server
     * response or by the picker position; filialeAccountId is filled only when branch account data
     * is loaded and is sent only in mode "1".
     */
    private String remitType, rechargeMoney,filialeAccountId, type;// 0 积分兑换   1补差价
    private SingleSelectorPopupWindow selectorPopupWindow;
    private TimeSelector timeSelector;
    /**
     * Only one of bean and bean1 is set, depending on type; the other stays null.
     */
    private ComboDetail.ResultBean bean;//积分兑换出参
    private IsNeedSupplementPrice.ResultBean.GoodsListBean bean1;//补差价出参
    private LinearLayout layout_1;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // Each startThisActivity overload supplies this extra; a value other than "0" or "1"
        // leaves the title unset and skips every later branch that depends on type.
        type = getIntent().getStringExtra("type");
        if (type.equals("0")) {
            commonTitleView.setTitle("提交申请");
        } else if (type.equals("1")) {
            commonTitleView.setTitle("补差价");
        }
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_submit_lication;
    }

    @Override
    protected void findViews() {
        // Relies on type having been read in initTitleView, because the class of the "bean" extra
        // differs between the two modes.
        if (type.equals("0")) {
            bean = (ComboDetail.ResultBean) getIntent().getSerializableExtra("bean");
            rechargeMoney = getIntent().getStringExtra("number");
        } else if (type.equals("1")) {
            bean1 = (IsNeedSupplementPrice.ResultBean.GoodsListBean) getIntent().getSerializableExtra("bean");
        }
        but_submit = findViewById(R.id.but_submit);
        recyclerview = findViewById(R.id.recyclerview);
        tv_rules = findViewById(R.id.tv_rules);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        layout_1 = findViewById(R.id.layout_1);

        ed_1 = findViewById(R.id.ed_1);
        ed_2 = findViewById(R.id.ed_2);
        ed_3 = findViewById(R.id.ed_3);
        ed_4 = findViewById(R.id.ed_4);
        ed_5 = findViewById(R.id.ed_5);
        ed_6 = findViewById(R.id.ed_6);
        add_image = findViewById(R.id.add_image);
        setView();
    }

    private void setView() {
        // Vertical scrolling is switched off for this list, so its rows are laid out in full
        // rather than scrolled inside the list.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        add_image.setGridViewNumColumns(3);
        adapter = new SubmitLicationAdapter();
        recyclerview.setAdapter(adapter);

        if (type.equals("0")) {
            try {
                // rechargeMoney comes from the "number" extra and may be null; it prefills the
                // amount field.
                ed_3.setText(rechargeMoney);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Mode "0" shows the combo's goods as adapter rows, and the same list is later
            // serialized by getGoodsJson.
            adapter.setNewData(bean.getGoodsList());

            // The branch account block is shown only for grading "3", which matches the condition
            // under which buy_combo_msg fills tv_1 to tv_3.
            if (JmmConfig.getUser().getGrading().equals("3")) {
                layout_1.setVisibility(View.VISIBLE);
            } else {
                layout_1.setVisibility(View.GONE);
            }
        } else if (type.equals("1")) {
            // Mode "1" has no list data, so the single goods item is drawn as a header view
            // inflated from the row layout, and its total price prefills the amount.
            View view = View.inflate(mContext, R.layout.item_submit_lication, null);
            RoundedImageView good_pic = view.findViewById(R.id.good_pic);
            TextView good_name = view.findViewById(R.id.good_name);
            TextView good_price = view.findViewById(R.id.good_price);
            TextView tv_number = view.findViewById(R.id.tv_number);
            adapter.addHeaderView(view);
            layout_1.setVisibility(View.VISIBLE);
            good_name.setText(bean1.getGi_name());
            good_price.setText("总计 ￥" + bean1.getCount_price());
            tv_number.setText("X"+ bean1.getSp_number());
            ImageLoaderUtils.loadUrl(mContext, bean1.getPic_cover(), good_pic);
            ed_3.setText(bean1.getCount_price());
        }
        // Only the three typed fields get the watcher; ed_4 and ed_5 are set by pickers that call
        // isBut themselves, and picture changes call it through compressBmpToFile and
        // onClicDelete.
        ed_1.addTextChangedListener(watcher);
        ed_2.addTextChangedListener(watcher);
        ed_3.addTextChangedListener(watcher);
        but_submit.setOnClickListener(this);

        // The limit of five pictures is set both here and on the popup through setMax(5).
        add_image.setNumber(5);
        add_image.setOnDialogClickListener(new AddImageListView.OnItemGiidClickListener() {
            @Override
            public void onClicAdd() {
                LoginCheck.getInstance().getInputMethodManager(mContext, add_image);
                // The popup is given the grid's current picture list before it is shown;
                // popupWindow is assigned further down, which works because this callback only
                // runs after a click.
                popupWindow.setList(add_image.getPictureList());
                popupWindow.show(add_image, false);
            }

            @Override
            public void onClicLook(String url, int position) {
                // The preview screen receives the tapped index together with the full list of
                // picture paths.
                Intent intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("data", add_image.getPictureList());
                mContext.startActivity(intent);
            }

            @Override
            public void onClicDelete(int position) {
                isBut();
            }
        });

        popupWindow = new TakingPicturesPopupWindow(mContext);
        popupWindow.setMax(5);
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String picture) {
                compressBmpToFile(picture);
            }
        });

        // Both pickers must be set up here, because ed_4 and ed_5 get their values only through
        // them.
        setED_4();
        setED_5();

        // Sets the initial button state; with no pictures added yet, the last condition in isBut
        // fails and the button starts disabled.
        isBut();
    }

    private void setED_4() {

        // The selectable range runs from the fixed start up to the moment setView runs, so future
        // dates cannot be picked.
        String end = StringUtil.getDateString(new Date());
        timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                ed_4.setText(time);
                isBut();
            }
        }, "2000-01-01 00:00:00", end, true);

        ed_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_4);
                timeSelector.show();
                timeSelector.setItem();
            }
        });
    }

    private void setED_5() {
        selectorPopupWindow = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
            @Override
            public void onChoose(String choose, int position) {
                // The list order below matches the server codes used in buy_combo_msg; for
                // example, picking the third entry gives position 2, stored as "2", which shows
                // the same label as server case "2".
                remitType = "" + position;
                ed_5.setText(choose);
                isBut();
            }
        });
        ArrayList<String> list = new ArrayList<>();
        list.add("微信");
        list.add("支付宝");
        list.add("银行转账");
        list.add("壹钱包");
        list.add("ATM");
        list.add("其他");
        selectorPopupWindow.setList(list);
        ed_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_5);
                selectorPopupWindow.show(ed_5);
            }
        });
    }

    /**
     * Adds the picture path returned by the popup to the image grid and then re-checks the submit
     * button, since a picture is required.
     */
    private void compressBmpToFile(String bean) {
        add_image.setAddList(bean);
        isBut();
    }

    @Override
    protected void initData() {
        buy_combo_msg();
    }

    /**
     * Posts userId with applyType set to the current mode; when the code is "0" it prefills payer
     * name, account, rules and payment method. Setting ed_1 and ed_2 fires the watcher and so runs
     * isBut.
     */
    private void buy_combo_msg() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("applyType", type);
        NovateUtils.getInstance().Post(mContext, Url.buy_combo_msg.getUrl(), map, new NovateUtils.setRequestReturn<BuyComboMsg>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(BuyComboMsg msg) {
                if (msg != null) {
                    if (msg.getCode().equals("0")) {
                        BuyComboMsg.ResultBean.ComboOrderBean bean = msg.getResult().getComboOrder();
                        // The server's remitType is kept even when it matches no case below; in
                        // that case ed_5 keeps its current text.
                        remitType = bean.getRemitType();
                        ed_1.setText(bean.getRemitUserName());
                        ed_2.setText(bean.getRemitAccount());
                        tv_rules.setText(bean.getRemitRule());
                        switch (remitType) {//0微信 1支付宝 2银行转账 3壹钱包 4ATM 5其他
                            case "0":
                                ed_5.setText("微信");
                                break;
                            case "1":
                                ed_5.setText("支付宝");
                                break;
                            case "2":
                                ed_5.setText("银行转账");
                                break;
                            case "3":
                                ed_5.setText("壹钱包");
                                break;
                            case "4":
                                ed_5.setText("ATM");
                                break;
                            case "5":
                                ed_5.setText("其他");
                                break;
                        }

                        // Branch account data is read for mode "1", or for mode "0" when grading
                        // is "3", which is the same rule that sets layout_1 visibility.
                        if(type.equals("1") || (type.equals("0") && JmmConfig.getUser().getGrading().equals("3"))){//获取分公司收款信息

                            filialeAccountId = msg.getResult().getFilialeAccount().getFilialeAccountId();
                            tv_1.setText(msg.getResult().getFilialeAccount().getUserName());
                            tv_2.setText(msg.getResult().getFilialeAccount().getShroffNumber());
                            tv_3.setText(msg.getResult().getFilialeAccount().getOpeningBankAddress());
                        }
                    } else {
                        ToastUtils.Toast(mContext, msg.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.but_submit) {
            // Repeated taps within the guard window are ignored, so a single submission is not
            // sent twice.
            if (ButtonUtils.isFastDoubleClick(R.id.but_submit)) {
                return;
            }
            LoginCheck.getInstance().getInputMethodManager(mContext, but_submit);

            if (type.equals("0")) {
                // Returns silently when the mode's data is missing; no message is shown.
                if (StringUtil.isBlank(rechargeMoney) || bean == null) return;
                commitIntegralRecharge();
            } else if (type.equals("1")) {
                if (bean1 == null) return;
                commitSupplementPrice();
            }
        }
    }

    /**
     * 积分兑换接口
     */
    private void commitIntegralRecharge() {
        // Builds the combo purchase request from the trimmed field values, with the goods list
        // serialized into goodsJson.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("remitUserName", ed_1.getText().toString().trim());
        map.put("remitAccount", ed_2.getText().toString().trim());
        map.put("rechargeMoney", ed_3.getText().toString().trim());
        map.put("remitType", remitType);
        map.put("remitDate", ed_4.getText().toString().trim());
        map.put("goodsJson", getGoodsJson(bean.getGoodsList()));
        // remark is sent only when non-blank, so an empty remark leaves the key out entirely.
        if (!StringUtil.isBlank(ed_6.getText().toString().trim()))
            map.put("remark", ed_6.getText().toString().trim());
        // Each picture becomes one part under the same field name "remitVouchers"; when there are
        // no pictures, null is passed in place of an empty array.
        MultipartBody.Part[] body = new MultipartBody.Part[add_image.getPictureList().size()];
        for (int i = 0; i < add_image.getPictureList().size(); i++) {
            body[i] = NovateUtils.getPart("remitVouchers", new File(add_image.getPictureList().get(i)));
        }
        novate.call(myApi.commitBuyCombo(NovateUtils.getRequestBodyMap(map),
                add_image.getPictureList().size() == 0 ? null : body), new MyBaseSubscriber<CommitBuyCombo>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(CommitBuyCombo body) {
                if (body.getCode().equals("0")) {
                    PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, body.getResult().getContent(), new PromptDialogNoCancle.OnDialogClickListener() {
                        @Override
                        public void clickListener(String content, int type) {
                            // On confirmation, the earlier screens of this purchase flow are
                            // closed by class, and then this one.
                            AppManager.getAppManager().finishActivity(PackageDetailsActivity.class);
                            AppManager.getAppManager().finishActivity(PackageTypeListActivity.class);
                            AppManager.getAppManager().finishActivity(MyInventoryActivity.class);
                            finish();
                        }
                    });
                    dialog.setTextSureBtn("确定");
                    dialog.showDialog();
                } else {
                    ToastUtils.Toast(mContext, body.getMsg());
                }
            }
        });
    }


    /**
     * 封装商品Json
     */
    private String getGoodsJson(List<GoodsListBean> list) {
        // The opening bracket is written when the buffer is still blank, that is, before the first
        // item. For example, ids 7 and 9 with numbers 2 and 1 give
        // "[{goodsId:7,number:2},{goodsId:9,number:1}]", and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (GoodsListBean bean : list) {
            if (StringUtil.isBlank(sb.toString())) {
                sb.append("[");
                sb.append("{goodsId:" + bean.getGi_id() + ",number:" + bean.getNumber() + "}");
            } else {
                sb.append(",");
                sb.append("{goodsId:" + bean.getGi_id() + ",number:" + bean.getNumber() + "}");
            }
        }
        if (!StringUtil.isBlank(sb.toString())) {
            sb.append("]");
        }
        return sb.toString();
    }

    /*********
     * 补差价接口
     *********/
    private void commitSupplementPrice() {
        // Same remittance fields as mode "0", but number and goodsId come from bean1 in place of a
        // goods list.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("remitUserName", ed_1.getText().toString().trim());//汇款用户名
        map.put("remitAccount", ed_2.getText().toString().trim());//汇款账号
        map.put("rechargeMoney", ed_3.getText().toString().trim());//支付金额
        map.put("remitType", remitType);//汇款方式
        map.put("remitDate", ed_4.getText().toString().trim());//汇款日期
        map.put("number", bean1.getSp_number());//数量
        map.put("goodsId", bean1.getGi_id());//商品id

        // filialeAccountId is added only after buy_combo_msg has loaded it; if that request
        // failed, the key is left out.
        if (!StringUtil.isBlank(filialeAccountId)) map.put("filialeAccountId",filialeAccountId);
        if (!StringUtil.isBlank(ed_6.getText().toString().trim()))
            map.put("remark", ed_6.getText().toString().trim());
        MultipartBody.Part[] body = new MultipartBody.Part[add_image.getPictureList().size()];
        for (int i = 0; i < add_image.getPictureList().size(); i++) {
            body[i] = NovateUtils.getPart("remitVouchers", new File(add_image.getPictureList().get(i)));
        }
        novate.call(myApi.commitSupplementPrice(NovateUtils.getRequestBodyMap(map),
                add_image.getPictureList().size() == 0 ? null : body), new MyBaseSubscriber<CommitBuyCombo>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(CommitBuyCombo body) {
                if (body.getCode().equals("0")) {
                    // On success the screen simply closes, with no dialog and no other screens
                    // closed.
                    finish();
                } else {
                    ToastUtils.Toast(mContext, body.getMsg());
                }
            }
        });
    }

    /**
     * Enables submit only when name, account, amount, date and method are all non-blank and at
     * least one picture exists; the remark ed_6 is optional. The background switches between the
     * normal and the 80 variant drawable to match.
     */
    private void isBut() {
        if (!StringUtil.isBlank(ed_1.getText().toString()) && !StringUtil.isBlank(ed_2.getText().toString())
                && !StringUtil.isBlank(ed_3.getText().toString())
                && !StringUtil.isBlank(ed_4.getText().toString())
                && !StringUtil.isBlank(ed_5.getText().toString())
                && add_image.getPictureList().size() != 0) {
            but_submit.setEnabled(true);
            but_submit.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg_no_corner));
        } else {
            but_submit.setEnabled(false);
            but_submit.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg_no_corner));
        }
    }

    /**
     * Only onTextChanged does work, re-checking the button after every edit of ed_1, ed_2 or ed_3.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isBut();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * 积分兑换跳转
     */
    public static void startThisActivity(Context mContext, String type, String number, ComboDetail.ResultBean bean) {
        // Mode "0" launcher: number becomes rechargeMoney, and bean must be the combo detail whose
        // goods list is shown and submitted.
        Intent intent = new Intent(mContext, SubmitLicationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("number", number);
        intent.putExtra("bean", bean);
        mContext.startActivity(intent);
    }


    /**
     * 补差价跳转
     */
    public static void startThisActivity(Context mContext, String type, String number, IsNeedSupplementPrice.ResultBean.GoodsListBean bean) {
        // Mode "1" launcher: findViews does not read the number extra in this mode, so the amount
        // comes from the bean's count price.
        Intent intent = new Intent(mContext, SubmitLicationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("number", number);
        intent.putExtra("bean", bean);
        mContext.startActivity(intent);
    }
}
