/*
 * Collects the data for a special-invoice qualification application and uploads it as one
 * multipart request. The data is six text fields, an optional business-licence picture, an
 * optional taxpayer picture and the paths of extra pictures held by the grid adapter. All pictures
 * come from one shared popup, and the field `type` records which slot opened it, so the popup's
 * single callback can route the returned path. Submitting first validates the fields in order and
 * requires the checkbox. It then shows a progress dialog and, when the response code is "0",
 * reports status "1" to the registered listener.
 */
package com.lorravik.jmm.ui.newApp.my.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evletor.library.api.MyBaseSubscriber;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.MyApi;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.login.UserAgreementActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.SubmitInvoiceQualificationsGridAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyAfterSale;
import com.lorravik.jmm.widget.BaseLazyLoadFragment;
import com.lorravik.jmm.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 提交发票资质审核资料
 */
public class SubmitInvoiceQualificationsFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private TextView tv_next_step;
    private MyGridView gridView;
    private SubmitInvoiceQualificationsGridAdapter gridAdapter;
    private TakingPicturesPopupWindow popupWindow;
    /**
     * Picture target for the next popup result: 1 is the grid, 2 the business licence, 3 the
     * taxpayer picture. It is set just before each popup.show. While it is still 0, a returned
     * path is ignored.
     */
    private int type;

    private ImageView image_1;
    private ImageView image_1_delete;
    /**
     * Null means no licence picture is chosen, and the submit request then passes a null part in
     * its place.
     */
    private File businessLicenseFile;
    private EditText ed_1;
    private EditText ed_2;
    private EditText ed_3;
    private EditText ed_4;
    private EditText ed_5;
    private EditText ed_6;
    private ImageView image_2;
    private ImageView image_2_delete;
    private File taxpayerFile;
    private CheckBox check_type;
    private TextView tv_web;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_submit_invoice_qualifications;
    }



    @Override
    protected void init() {
        tv_next_step = findViewById(R.id.tv_next_step);
        tv_web = findViewById(R.id.tv_web);
        gridView = findViewById(R.id.gridView);
        gridAdapter = new SubmitInvoiceQualificationsGridAdapter(mContext);
        gridView.setAdapter(gridAdapter);
        popupWindow = new TakingPicturesPopupWindow(mContext);
        // Every path the popup returns arrives here, and its destination depends on `type` as it
        // stands at that moment.
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String picPath) {
                compressBmpToFile(picPath);

            }
        });
        popupWindow.setTextColor(getResources().getColor(R.color.newMainColor));
        gridAdapter.setOnDialogClickListener(new SubmitInvoiceQualificationsGridAdapter.OnItemGiidClickListener() {
            @Override
            public void onClicAdd() {
                // Tapping the grid's add cell hides the keyboard and opens the popup with a limit
                // of 5 and the grid's current path list.
                LoginCheck.getInstance().getInputMethodManager(mContext, gridView);
                type = 1;
                popupWindow.setMax(5);
                popupWindow.setList(gridAdapter.getNameList());
                popupWindow.show(gridView, false);
            }

            @Override
            public void onClicDelete(int position) {

            }
        });

        image_1 = findViewById(R.id.image_1);
        image_1_delete = findViewById(R.id.image_1_delete);
        image_2 = findViewById(R.id.image_2);
        image_2_delete = findViewById(R.id.image_2_delete);
        ed_1 = findViewById(R.id.ed_1);
        ed_2 = findViewById(R.id.ed_2);
        ed_3 = findViewById(R.id.ed_3);
        ed_4 = findViewById(R.id.ed_4);
        ed_5 = findViewById(R.id.ed_5);
        ed_6 = findViewById(R.id.ed_6);
        check_type = findViewById(R.id.check_type);
        tv_next_step.setOnClickListener(this);
        image_1.setOnClickListener(this);
        image_1_delete.setOnClickListener(this);
        image_2.setOnClickListener(this);
        image_2_delete.setOnClickListener(this);
        tv_web.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Routes the returned path to the slot chosen by `type` without changing the image. For type
     * 2, the path becomes businessLicenseFile, is shown in image_1 and reveals its delete button.
     */
    private void compressBmpToFile(String picPath) {
        if (type == 1) {
            gridAdapter.setAddList(picPath);
        } else if (type == 2) {
            businessLicenseFile = new File(picPath);
            ImageLoaderUtils.loadUrl(mContext, picPath, image_1);
            image_1_delete.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            taxpayerFile = new File(picPath);
            ImageLoaderUtils.loadUrl(mContext, picPath, image_2);
            image_2_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the repeat-click check, so even a dropped repeat tap
        // closes it.
        LoginCheck.getInstance().getInputMethodManager(mContext, v);

        // When ButtonUtils reports a fast repeat for this view id, the click is ignored. This
        // keeps a burst of taps on submit from sending several requests.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_web:
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                // The sign is the MD5 of "timestamp=T&type=0" followed by a constant suffix. The
                // signed string lists timestamp first, while the URL lists type first. For a
                // timestamp T, the URL ends "type=0&timestamp=T&sign=" plus that hash.
                String timestamp = String.valueOf(StringUtil.getTimeStame());
                intent.putExtra("url",
                        NovateUtils.Url + "h5/agreement?type=0" + "&timestamp=" + timestamp + "&sign=" +
                                Md5Util.strToMd5("timestamp=" + timestamp + "&type=0" + "SIGN_SALT_PLACEHOLDER"));
                intent.putExtra("name", "增票资质确认书");
                startActivity(intent);
                break;
            case R.id.image_2_delete:
                // Clearing the Glide request, nulling the file and restoring the placeholder
                // together mark the slot empty, so the next submit omits the taxpayer part.
                Glide.clear(image_2);
                taxpayerFile = null;
                image_2.setBackgroundResource(R.drawable.choose_img_ic);
                image_2_delete.setVisibility(View.GONE);
                break;
            case R.id.image_2:
                // `type` must be set before show so that the returned picture lands in the
                // taxpayer slot. The null list gives the popup no existing selection for this
                // single-picture slot.
                type = 3;
                popupWindow.setList(null);
                popupWindow.show(gridView, false);
                break;
            case R.id.image_1_delete:
                businessLicenseFile = null;
                Glide.clear(image_1);
                image_1.setBackgroundResource(R.drawable.choose_img_ic);
                image_1_delete.setVisibility(View.GONE);
                break;
            case R.id.image_1:
                type = 2;
                popupWindow.setList(null);
                popupWindow.show(gridView, false);
                break;
            case R.id.tv_next_step:

                // Fields are checked from ed_1 to ed_6, and only the first blank one gets a toast.
                // Because the text is trimmed, spaces alone count as blank. No picture is required
                // at this point.
                if (StringUtil.isBlank(ed_1.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, R.string.special_invoice_4);
                    return;
                }else if (StringUtil.isBlank(ed_2.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, R.string.special_invoice_5);
                    return;
                }else if (StringUtil.isBlank(ed_3.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, R.string.special_invoice_7);
                    return;
                }else if (StringUtil.isBlank(ed_4.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, R.string.special_invoice_9);
                    return;
                }else if (StringUtil.isBlank(ed_5.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, R.string.special_invoice_10);
                    return;
                }else if (StringUtil.isBlank(ed_6.getText().toString().trim())) {
                    ToastUtils.Toast(mContext, R.string.special_invoice_11);
                    return;
                }
                // The confirmation checkbox is checked only after all six fields are filled.
                if(!check_type.isChecked()){
                    ToastUtils.Toast(mContext, R.string.special_invoice_18);
                    return;
                }

                submit_vt_invoice_aptitude_info();
                break;

        }

    }

    /**
     * Shared with the request callbacks, which dismiss it on both error and response.
     */
    public ProgressDialog progress;

    private void submit_vt_invoice_aptitude_info() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("正在拼命加载中....");
        progress.show();
        // Not cancelable, so the user cannot close the dialog by back or an outside touch while
        // the upload runs.
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        // Values are trimmed the same way as in validation, so what was checked is what gets sent.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("unitName", ed_1.getText().toString().trim());
        map.put("dutyParagraph", ed_2.getText().toString().trim());
        map.put("registeredAddress", ed_3.getText().toString().trim());
        map.put("registeredPhone", ed_4.getText().toString().trim());
        map.put("bankName", ed_5.getText().toString().trim());
        map.put("bankAccount", ed_6.getText().toString().trim());
        ArrayList<String> nameList = gridAdapter.getNameList();
        // One "otherFile" part is built per grid path, in grid order. An empty grid yields a
        // zero-length array.
        MultipartBody.Part[] parts = new MultipartBody.Part[nameList.size()];
        for (int i = 0; i < nameList.size(); i++) {
            parts[i] = NovateUtils.getPart("otherFile", new File(nameList.get(i)));
        }
        // The two single pictures are passed as null parts when not chosen.
        NovateUtils.getInstance().getNovate2(mContext).call(NovateUtils.getInstance().getNovate2(mContext).create(MyApi.class).submit_vt_invoice_aptitude_info(
                NovateUtils.getRequestBodyMap(map),
                businessLicenseFile == null ? null : NovateUtils.getPart("businessLicenseFile", businessLicenseFile),
                taxpayerFile == null ? null : NovateUtils.getPart("taxpayerFile", taxpayerFile),
                parts), new MyBaseSubscriber<ApplyAfterSale>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                // The dialog is dismissed only if it is still showing, and the error message is
                // shown as a toast.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onNext(ApplyAfterSale applyAfterSale) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // Only code "0" counts as success and triggers the listener with "1". Any other
                // code shows the server's msg instead.
                if (applyAfterSale.getCode().equals("0")) {
                    ToastUtils.Toast(mContext, "上传成功");
                    onAuditClickListener.onAuditClickListener("1");
                } else {
                    ToastUtils.Toast(mContext, applyAfterSale.getMsg());
                }
            }
        });
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public SubmitInvoiceQualificationsFragment setOnAuditClickListener(onAuditClickListener onAuditClickListener) {
        this.onAuditClickListener = onAuditClickListener;
        return this;
    }

    private onAuditClickListener onAuditClickListener;

    /**
     * Receives an audit status string. This fragment passes only "1", after a successful upload.
     */
    public interface onAuditClickListener {
        void onAuditClickListener(String auditStatus);

    }
}
