/*
 * Shows the current user's invoice qualification record read-only and lets the user delete it.
 * init looks up the views and registers clicks, and the response handlers use those views, so init
 * must run before any response arrives. loadData posts the user id, and onNext keeps the record in
 * result and its id in id. It then fills six text fields and reveals each picture section only
 * when its URL is non-blank; status "2" adds a failure box and a delete button. A confirmed delete
 * posts id, and on success the host is told through the listener given to setOnAuditClickListener.
 */
package com.lorravik.jmm.ui.newApp.my.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.PhotoActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.ExhibitionInvoiceQualificationsGridAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.GetVtInvoiceAptitudeInfo;
import com.lorravik.jmm.widget.BaseLazyLoadFragment;
import com.lorravik.jmm.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamineInvoiceQualificationsFragment extends BaseLazyLoadFragment implements View.OnClickListener {
    private View layout_failure;
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_failure,tv_delete;
    private View tv_pic_1, tv_pic_2, tv_pic_layout_1, tv_pic_layout_2;
    private View layout_pic_1, layout_pic_2;
    private ImageView image_1, image_2;
    private MyGridView gridView;
    private ExhibitionInvoiceQualificationsGridAdapter gridAdapter;
    /**
     * Receives "1" after the server accepts the delete; set through setOnAuditClickListener.
     */
    private onAuditClickListener onAuditClickListener;
    /**
     * Record id from the last successful load, sent as the only key of the delete request.
     */
    private String id;
    /**
     * Last loaded record, read again by onClick to get the picture URLs for the full-size viewer.
     */
    private GetVtInvoiceAptitudeInfo.ResultBean result;

    @Override
    protected void init() {
        // Filled in order with unit name, duty paragraph, registered address, registered phone,
        // bank name and bank account.
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);

        // Picture headers and containers; onNext only ever sets them VISIBLE and never hides them
        // again.
        tv_pic_1 = findViewById(R.id.tv_pic_1);
        tv_pic_layout_1 = findViewById(R.id.tv_pic_layout_1);
        tv_pic_2 = findViewById(R.id.tv_pic_2);
        tv_pic_layout_2 = findViewById(R.id.tv_pic_layout_2);

        layout_pic_1 = findViewById(R.id.layout_pic_1);
        layout_pic_2 = findViewById(R.id.layout_pic_2);

        image_1 = (ImageView) findViewById(R.id.image_1);
        image_2 = (ImageView) findViewById(R.id.image_2);

        gridView = (MyGridView) findViewById(R.id.gridView);

        layout_failure = findViewById(R.id.layout_failure);
        tv_failure = (TextView) findViewById(R.id.tv_failure);
        tv_delete = (TextView) findViewById(R.id.tv_delete);


        // Only the delete button and the two single images use this fragment as click handler.
        tv_delete.setOnClickListener(this);
        image_1.setOnClickListener(this);
        image_2.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        get_vt_invoice_aptitude_info();
    }

    //获取发票资质信息
    private void get_vt_invoice_aptitude_info() {
        HashMap<String, Object> map = new HashMap<>();
        // The lookup is keyed only by the current user's id, so JmmConfig.getUser() must return a
        // user here.
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.get_vt_invoice_aptitude_info.getUrl(), map, new NovateUtils.setRequestReturn<GetVtInvoiceAptitudeInfo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failure is only shown as a toast; the fields keep whatever they showed before.
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetVtInvoiceAptitudeInfo getVtInvoiceAptitudeInfo) {
                // Saves the record for onClick and its id for the delete request before any view
                // is filled.
                result = getVtInvoiceAptitudeInfo.getResult();
                id = result.getId();
                tv_1.setText(result.getUnitName());
                tv_2.setText(result.getDutyParagraph());
                tv_3.setText(result.getRegisteredAddress());
                tv_4.setText(result.getRegisteredPhone());
                tv_5.setText(result.getBankName());
                tv_6.setText(result.getBankAccount());

                if (!StringUtil.isBlank(result.getBusinessLicense())) {
                    // Business license picture: shows the first picture header and its own slot,
                    // then loads the URL into image_1.
                    tv_pic_1.setVisibility(View.VISIBLE);
                    tv_pic_layout_1.setVisibility(View.VISIBLE);
                    layout_pic_1.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadUrl(mContext, result.getBusinessLicense(), image_1);
                }
                if (!StringUtil.isBlank(result.getTaxpayer())) {
                    // The taxpayer picture shares the first header with the license, so either URL
                    // alone reveals it; only layout_pic_2 is its own.
                    tv_pic_1.setVisibility(View.VISIBLE);
                    tv_pic_layout_1.setVisibility(View.VISIBLE);
                    layout_pic_2.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadUrl(mContext, result.getTaxpayer(), image_2);
                }
                if (!StringUtil.isBlank(result.getOther())) {
                    tv_pic_2.setVisibility(View.VISIBLE);
                    tv_pic_layout_2.setVisibility(View.VISIBLE);
                    // Other pictures arrive as one string; getSplit turns it into a list that
                    // backs a new grid adapter.
                    List<String> split = StringUtil.getSplit(result.getOther());
                    gridAdapter = new ExhibitionInvoiceQualificationsGridAdapter(mContext, (ArrayList) split);
                    gridView.setAdapter(gridAdapter);
                }
                // Status "2" reveals the failure box with the server's message and the delete
                // button; other statuses leave both as the layout sets them.
                if (result.getStatus().equals("2")) {
                    layout_failure.setVisibility(View.VISIBLE);
                    tv_delete.setVisibility(View.VISIBLE);
                    tv_failure.setText(result.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Taps that ButtonUtils.isFastDoubleClick reports as a quick repeat on the same view id
        // are ignored.
        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.tv_delete:
                    NewPromptDialog dialog = new NewPromptDialog(mContext, R.string.special_invoice_22, new NewPromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String text,int selection) {
                            // Only selection 1 from the prompt starts the delete; any other value
                            // does nothing.
                            if (selection == 1) {
                                clear_vt_invoice_aptitude_info();
                            }
                        }
                    });
                    dialog.showDialog();
                    break;
                case R.id.image_1:
                    // Uses the URL saved in result, so a tap before a successful load has no
                    // record to read.
                    setIntentString(result.getBusinessLicense());
                    break;
                case R.id.image_2:
                    setIntentString(result.getTaxpayer());
                    break;
            }
        }
    }
    /**
     * Hands the picture URL to PhotoActivity under the "url" extra.
     */
    private void setIntentString(String url){
        Intent intent = new Intent(mContext, PhotoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
    //删除发票资质信息
    private void clear_vt_invoice_aptitude_info() {
        HashMap<String, Object> map = new HashMap<>();
        // The record is deleted by the id saved in onNext, not by user id.
        map.put("id", id);
        NovateUtils.getInstance().Post2(mContext, Url.clear_vt_invoice_aptitude_info.getUrl(), map, new NovateUtils.setRequestReturn<GetVtInvoiceAptitudeInfo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {

                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetVtInvoiceAptitudeInfo getVtInvoiceAptitudeInfo) {
                // The response body is not read; a listener must already be set when a delete
                // succeeds.
                onAuditClickListener.onAuditClickListener("1");
            }
        });
    }

    /**
     * Notifies the host of a result; this fragment only ever passes "1".
     */
    public interface onAuditClickListener {
        void onAuditClickListener(String pass);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public ExamineInvoiceQualificationsFragment setOnAuditClickListener(ExamineInvoiceQualificationsFragment.onAuditClickListener onAuditClickListener) {
        this.onAuditClickListener = onAuditClickListener;
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_examine_invoice_qualifications;
    }
}
