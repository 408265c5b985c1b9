/*
 * Shows an invoice request form for one commodity order and submits it. initData reads the launch
 * extras and fires two POSTs keyed on the current user id, but only the last-invoice-record reply
 * changes the screen. That reply fills the phone and total-amount fields, then checks the cached
 * "zhiZhaoStatus" flag: value 2 fetches licence data for the title and tax-number row through a
 * second client, and any other value shows the previous invoice title with that row hidden. Submit
 * posts the order id and phone; on code "0" it notifies the screen picked by mType and closes.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.SharedPreferencesUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.bean.BrackBean;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyDealerResultInfo;
import com.lorravik.jmm.ui.newApp.my.bean.GetVtInvoiceAptitudeInfo;
import com.lorravik.jmm.ui.newApp.my.bean.LastInvoiceRecord;
import com.lorravik.jmm.ui.newApp.my.bean.ZhiZhaoCallback;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

/*开发票*/
public class IssueanInvoiceActivity extends BaseActivity  implements View.OnClickListener {
    private TitleBarView mTitleBarView;
    private TextView mInvoiceTitle;
    private TextView mDutyParagraph;
    private LinearLayout mGroupDutyParagraph;
    private View mGroup_duty_paragraph_line;
    private TextView mGoodsDetail;
    private TextView mInvoiceAmountGross;
    private EditText mPhone;
    private TextView mSubmit;
    /**
     * Starts empty and is replaced in initData by the "CommodityOrderId" extra; it is the only
     * order data sent on submit.
     */
    private String mCommodityOrderId = "";
    /**
     * Only the value "1" sends the success event to the order list with mPosition; any other value
     * notifies the order details screen instead.
     */
    private String mType;
    /**
     * Read from the intent only when mType is "1", with -1 if the extra is missing; otherwise it
     * stays 0.
     */
    private int mPosition;
    /**
     * Shown as text with a unit character appended, never parsed as a number.
     */
    private String mTotalPrices;

    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.titleBarView);
        mInvoiceTitle = (TextView) findViewById(R.id.invoice_title);
        mDutyParagraph = (TextView) findViewById(R.id.duty_paragraph);
        mGroupDutyParagraph = (LinearLayout) findViewById(R.id.Group_duty_paragraph);
        mGoodsDetail = (TextView) findViewById(R.id.goods_detail);
        mInvoiceAmountGross = (TextView) findViewById(R.id.invoice_amount_gross);
        mPhone = (EditText) findViewById(R.id.phone);
        mSubmit = (TextView) findViewById(R.id.submit);
        TextView mTv2 = (TextView) findViewById(R.id.tv2);
        TextView mTv1 = (TextView) findViewById(R.id.tv1);
        // These two labels are only bolded, so they are kept as locals rather than fields.
        mTv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Divider shown and hidden together with the tax-number row.
        mGroup_duty_paragraph_line = findViewById(R.id.Group_duty_paragraph_line);
        mSubmit.setOnClickListener(this);

        // The back button closes the form without sending anything.
        mTitleBarView.getBackTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_issuean_invoice;
    }

    @Override
    protected void findViews() {
        initView();
    }

    @Override
    protected void initData() {
        mType= getIntent().getStringExtra("type");
        // mType is read before any request, since both the position extra here and the event
        // choice after submit depend on it.
        if(mType.equals("1")){
            mPosition= getIntent().getIntExtra("position",-1);
        }
        mCommodityOrderId = getIntent().getStringExtra("CommodityOrderId");
        mTotalPrices= getIntent().getStringExtra("totalPrices");
        // The two requests run independently; their replies may arrive in either order.
        get_vt_invoice_aptitude_info();
        last_invoice_record();
    }

    /*初始化数据*/
    private void get_vt_invoice_aptitude_info() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext
                , Url.get_vt_invoice_aptitude_info.getUrl()
                , map
                , new NovateUtils.setRequestReturn<GetVtInvoiceAptitudeInfo>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(GetVtInvoiceAptitudeInfo gsonThing) {
                    }
                });
    }

    /*获取上次发票信息*/
    private void last_invoice_record() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext
                , Url.last_invoice_record.getUrl()
                , map
                , new NovateUtils.setRequestReturn<LastInvoiceRecord>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(LastInvoiceRecord Bean) {

                        // A null reply leaves every field as the layout left it.
                        if (Bean != null){

                            // Falls back to 0 when nothing is stored. For example, a fresh install
                            // reads 0, so the previous invoice title is shown and the tax row is
                            // hidden; only a stored 2 triggers the licence lookup.
                            int mIntS= (int) SharedPreferencesUtil.getData(mContext,"zhiZhaoStatus",0);
                            if(mIntS==2){
                                // In this branch the title and tax number are filled later by
                                // getCallBackInfo's reply, not from this record.
                                getCallBackInfo();
                            }else{
                                mGroup_duty_paragraph_line.setVisibility(View.GONE);
                                mGroupDutyParagraph.setVisibility(View.GONE);
                                mInvoiceTitle.setText(Bean.getResult().getInvoiceRecord().getEi_title());
                            }
                            mGoodsDetail.setHint("商品明细");
                            mInvoiceAmountGross.setText(mTotalPrices+"元");
                            // The phone is prefilled from the last record, but the user can still
                            // edit it before submitting.
                            mPhone.setText(Bean.getResult().getInvoiceRecord().getEi_phone());

                            // Places the cursor after the last digit. A blank phone skips this
                            // step, so no selection is set past the end of an empty field.
                            if (!StringUtil.isBlank(Bean.getResult().getInvoiceRecord().getEi_phone())) {
                                mPhone.setSelection(Bean.getResult().getInvoiceRecord().getEi_phone().length());
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
        }
    }

    /*提交开发票*/
    private void submit() {
        // A blank phone stops here with a toast, and no request is sent.
        if (StringUtil.isBlank(mPhone.getText().toString())) {
            ToastUtils.Toast(this, "请输入手机号");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Only the order id and phone go to the server; the title and tax number on screen are not
        // part of the request.
        map.put("commodityOrderId", mCommodityOrderId);
        map.put("phone", mPhone.getText().toString());
        NovateUtils.getInstance().Post2(mContext
                , Url.createInvoiceForOrderNumber.getUrl()
                , map
                , new NovateUtils.setRequestReturn<BrackBean>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(BrackBean Bean) {
                        // Code "0" means success. Any other code shows the server's message and
                        // keeps the form open for another try.
                        if (Bean.getCode().equals("0")) {
                            if(mType.equals("1")){
                                // Passes "1" and the row position received at launch to the order
                                // list.
                                RangerEvent.getInstance().getEventBus().post(RangerEvent.ShoppingOrderListFragment.obtain("1",mPosition));
                            }else{
                                RangerEvent.getInstance().getEventBus().post(RangerEvent.ShoppingOrderDetailsActivity.obtain("1"));
                            }
                            // The activity closes only after a successful submit.
                            finish();
                        } else {
                            ToastUtils.Toast(mContext, Bean.getMsg());
                        }
                    }
                });
    }

    private void getCallBackInfo() {
        // Built for the InsNovate client: the body goes through addSingInfo and is posted to
        // NovateUtils.Url2 plus the endpoint path, unlike the NovateUtils.Post2 calls above.
        Map<String, Object> body = new HashMap<>();
        body.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(body);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.zhi_zhao_callback.getUrl(), body, new HttpCallBack(ZhiZhaoCallback.class) {
            @Override
            public void onSuccess(Object obj) {
                ZhiZhaoCallback callback = (ZhiZhaoCallback) obj;
                ApplyDealerResultInfo info = callback.getBusinessLicense();
                // With no licence in the reply, the title stays unset and the tax row keeps the
                // visibility it had in the layout.
                if(info==null){
                    return;
                }

                mGroup_duty_paragraph_line.setVisibility(View.VISIBLE);
                mGroupDutyParagraph.setVisibility(View.VISIBLE);
                // The licence's individual-industry name becomes the invoice title, and its credit
                // code fills the tax-number row.
                mInvoiceTitle.setText(info.getBlIndividualIndustryName());
                mDutyParagraph.setText(info.getBlCreditCode());
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
