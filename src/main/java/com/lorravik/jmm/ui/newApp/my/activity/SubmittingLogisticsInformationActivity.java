/*
 * Lets the user pick a logistics company and enter a tracking number for an after-sale request,
 * then posts both to the server. findViews reads the after-sale record from the "bean" extra. If
 * the record already has a company and a tracking number, the screen is pre-filled and shows a
 * different title. The chosen company is kept in resultBean, set by the pre-fill or by the pop-up
 * list loaded in get_expressage. setBut runs after every text change and every pick, and enables
 * the submit button from the tracking-number field. A successful submit returns RESULT_OK and
 * closes the screen.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.bean.AfterSaleServiceBean;
import com.lorravik.jmm.ui.newApp.my.bean.GetExpressage;
import com.lorravik.jmm.widget.SubmittingLogisticsInformationPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class SubmittingLogisticsInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The after-sale record from the launching intent; findViews reads it at once, so callers must
     * supply the "bean" extra.
     */
    private AfterSaleServiceBean bean;
    /**
     * 物流公司
     */
    private TextView tv_reason;
    /**
     * 运单号
     */
    private EditText edit_logistics_number;
    /**
     * 提交
     */
    private TextView tv_submission;
    /**
     * 物流公司对象
     */
    private GetExpressage.ResultBean resultBean;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_submitting_logistics_information;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        // Read before anything else because the title and the pre-fill both depend on it.
        bean = (AfterSaleServiceBean) getIntent().getSerializableExtra("bean");
        tv_reason = findViewById(R.id.tv_reason);
        edit_logistics_number = findViewById(R.id.edit_logistics_number);
        tv_submission = findViewById(R.id.tv_submission);

        // Both the company name and the tracking number must be present to enter edit mode; if
        // either is blank, the empty-form title is shown.
        if (!StringUtil.isBlank((bean.getAasExpressageName())) && !StringUtil.isBlank(bean.getAasExpressageOrder())) {
            commonTitleView.setTitle(R.string.text_string_type_44);
            // Rebuilt from the stored code and name, so submitting without reopening the list
            // sends the existing company code.
            resultBean = new GetExpressage.ResultBean(bean.getAasExpressageCode(), bean.getAasExpressageName());
            tv_reason.setText(bean.getAasExpressageName());
            edit_logistics_number.setText(bean.getAasExpressageOrder());
        } else {
            commonTitleView.setTitle(R.string.multilingual_after_sales_17);
        }


        tv_reason.setOnClickListener(this);
        tv_submission.setOnClickListener(this);
        // The watcher is attached after the pre-fill, so setText above does not trigger it; the
        // explicit setBut call sets the button's starting state.
        edit_logistics_number.addTextChangedListener(watcher);
        setBut();
    }


    /**
     * A field initializer, so the watcher already exists when findViews attaches it.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setBut();
        }
    };

    private void setBut() {
        // Only the tracking number decides the state, so the button can look enabled before any
        // company is picked; onClick checks resultBean and bean again before posting.
        if (StringUtil.isBlank(edit_logistics_number.getText().toString()) || tv_reason == null) {
            tv_submission.setEnabled(false);
            tv_submission.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
        } else {
            tv_submission.setEnabled(true);
            tv_submission.setBackground(getResources().getDrawable(R.drawable.newmaincolor_btn_bg));
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id inside the utility's window are ignored, so a double
        // tap opens one list or sends one request.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {// 检测是否快速点击
            return;
        }
        //关闭键盘
        LoginCheck.getInstance().getInputMethodManager(mContext, v);

        switch (v.getId()) {
            case R.id.tv_reason://物流公司
                get_expressage();
                break;
            case R.id.tv_submission://提交

                // Blank input, no chosen company or no record makes the tap do nothing, without
                // any message.
                if (!StringUtil.isBlank(edit_logistics_number.getText().toString().trim()) && resultBean != null && bean != null) {
                    apply_after_sale_set_expressage();
                }
                break;

            default:
                break;
        }
    }


    /**
     * 物流公司
     */
    private void get_expressage() {
        // The company list request carries no parameters.
        HashMap<String, Object> map = new HashMap<>();
        NovateUtils.getInstance().Post2(mContext, Url.get_expressage.getUrl(), map,
                new NovateUtils.setRequestReturn<GetExpressage>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(GetExpressage result) {
                        // The current choice is passed to the pop-up together with the list, and
                        // the pop-up is anchored to the company field.
                        new SubmittingLogisticsInformationPopupWindow(mContext, (ArrayList<GetExpressage.ResultBean>) result.getResult(), resultBean, new SubmittingLogisticsInformationPopupWindow.onChoiceItem() {
                            @Override
                            public void onChoiceItem(GetExpressage.ResultBean bean) {
                                // The picked item replaces the previous choice, and the button
                                // state is re-evaluated.
                                resultBean = bean;
                                tv_reason.setText(bean.getEcName());
                                setBut();
                            }
                        }).show(tv_reason);
                    }
                });
    }


    /**
     * 给售后添加物流信息
     */
    private void apply_after_sale_set_expressage() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the record id, the chosen company code and the trimmed tracking number, e.g. "
        // SF123 " is sent as "SF123".
        map.put("aasId", bean.getAasId());
        map.put("aasExpressageCode", resultBean.getEcCode());
        map.put("aasExpressageOrder", edit_logistics_number.getText().toString().trim());
        NovateUtils.getInstance().Post2(mContext, Url.apply_after_sale_set_expressage.getUrl(), map,
                new NovateUtils.setRequestReturn<AdoptAnswer>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(AdoptAnswer result) {
                        // The caller receives RESULT_OK with no extras, and the screen closes only
                        // after the server accepts the data; on error it stays open with a toast.
                        Intent resultIntent = new Intent();
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });
    }

}
