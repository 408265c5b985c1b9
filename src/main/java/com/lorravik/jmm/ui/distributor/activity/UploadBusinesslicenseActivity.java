/*
 * Lets the user view and submit business-license materials: four image slots (ID front, ID back,
 * license, other material) and an industry name field. On start it fetches the saved record, and
 * the status string from that record controls the screen. With "0" or "2", tapping a slot opens
 * the picture popup and the submit button enables once the required fields are present. With "1"
 * or "3", submit is hidden and tapping a slot opens a photo viewer. onClick stores the tapped slot
 * in type before the popup opens, and compressBmpToFile reads it when a photo returns. Upload
 * sends the text fields with a signature plus the picked images as multipart parts.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.evletor.library.widget.RoundedImageView;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.distributor.bean.BusinessLicenseDetail;
import com.lorravik.jmm.ui.distributor.bean.BusinessLicenseUploading;
import com.tamic.novate.BaseSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 营业执照
 */

public class UploadBusinesslicenseActivity extends BaseActivity implements View.OnClickListener {
    private RoundedImageView imageView_1;
    private RoundedImageView imageView_2;
    private RoundedImageView imageView_3;
    private RoundedImageView imageView_4;
    private TakingPicturesPopupWindow popupWindow;
    private EditText ed_1;
    private LinearLayout layout_view;
    private TextView tv_content;
    /**
     * Reused for each photo-viewer launch.
     */
    private Intent intent;
    /**
     * Slot index 0 to 3, written by onClick just before the popup opens; it tells
     * compressBmpToFile which file and image view receive the picture.
     */
    private int type;
    /**
     * These four files hold locally picked images and stay null until a photo is chosen for their
     * slot. Upload sends each non-null one as a part.
     */
    private File identityCardFront;
    private File identityCardReverse;
    private File licensePic;
    private File otherMaterial;
    /**
     * Stays "" until getData's reply sets it. With "", isBut matches no branch and onClick does
     * nothing on any tap.
     */
    private String status = "";
    /**
     * Server image URLs for the photo viewer, in slot order; filled only for status "1" or "3".
     */
    private ArrayList<String> picslist = new ArrayList<>();

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_uploadbusinesslicense;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        imageView_1 = (RoundedImageView) findViewById(R.id.image_1);
        imageView_2 = (RoundedImageView) findViewById(R.id.image_2);
        imageView_3 = (RoundedImageView) findViewById(R.id.image_3);
        imageView_4 = (RoundedImageView) findViewById(R.id.image_4);
        layout_view = (LinearLayout) findViewById(R.id.layout_view);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ed_1 = (EditText) findViewById(R.id.ed_1);
        imageView_1.setOnClickListener(this);
        imageView_2.setOnClickListener(this);
        imageView_3.setOnClickListener(this);
        imageView_4.setOnClickListener(this);
        popupWindow = new TakingPicturesPopupWindow(mContext);
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String photo) {
                // The popup hands back a photo path, which is routed to the slot chosen in
                // onClick.
                compressBmpToFile(photo);
            }
        });
        ed_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the submit button on every edit, including the setText in setData.
                isBut(status);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void compressBmpToFile(String photo) {
        // A null path leaves every file unchanged, but the button state is still recomputed below.
        if (photo != null) {
            switch (type) {
                case 0:
                    identityCardFront = new File(photo);
                    ImageLoaderUtils.loadUrl(mContext, photo, imageView_1);
                    break;
                case 1:
                    identityCardReverse = new File(photo);
                    ImageLoaderUtils.loadUrl(mContext, photo, imageView_2);
                    break;
                case 2:
                    licensePic = new File(photo);
                    ImageLoaderUtils.loadUrl(mContext, photo, imageView_3);
                    break;
                case 3:
                    otherMaterial = new File(photo);
                    ImageLoaderUtils.loadUrl(mContext, photo, imageView_4);
                    break;
            }
        }
        isBut(status);
    }

    /**
     * For status "0", submit needs the front, back and license files plus a non-blank name; the
     * other-material file is optional. For "2", only a non-blank name is needed because the images
     * are already on the server. Any other status leaves the button as it is.
     */
    private void isBut(String status) {
        if (status.equals("0")) {
            if (identityCardFront != null && identityCardReverse != null && licensePic != null && !StringUtil.isBlank(ed_1.getText().toString())) {
                commonTitleView.rightContainer.setEnabled(true);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
            } else {
                commonTitleView.rightContainer.setEnabled(false);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.BBBBBB_50));
            }
        } else if (status.equals("2")){
            if (StringUtil.isBlank(ed_1.getText().toString())){
                commonTitleView.rightContainer.setEnabled(false);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.BBBBBB_50));
            }else{
                commonTitleView.rightContainer.setEnabled(true);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
            }
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("营业执照");
        // Submit sits in the title bar's right slot, and isBut and setData enable or disable it.
        commonTitleView.setRightString(R.string.submit, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                Upload();
            }
        });
    }

    private void Upload() {
        // The signature covers userId, the industry name and the timestamp. The timestamp is read
        // back from this map for its text part, so the signed value and the sent value are the
        // same.
        Map<String, Object> map = new HashMap();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("individualIndustryName", ed_1.getText().toString());
        map.put("timestamp", StringUtil.getTimeStame());
        String sign = SignUtil.generateSignature(map);

        Map<String, RequestBody> requestBodyMap = new HashMap();
        // Text parts are created with no content type and carry the same values that were signed,
        // plus the sign.
        requestBodyMap.put("userId", RequestBody.create(null, JmmConfig.getUser().getUserId()));
        requestBodyMap.put("individualIndustryName", RequestBody.create(null, ed_1.getText().toString()));
        requestBodyMap.put("timestamp", RequestBody.create(null, map.get("timestamp").toString()));
        requestBodyMap.put("sign", RequestBody.create(null, sign));

        // Each picked file becomes an image/png part named after its field with the filename
        // "icon.png", and an unpicked file passes null in its place.
        novate.call(myApi.business_license_uploading(requestBodyMap
                        , licensePic != null ? MultipartBody.Part.createFormData("licensePic", "icon.png", RequestBody.create(MediaType.parse("image/png"), licensePic)) : null
                        , identityCardFront != null ? MultipartBody.Part.createFormData("identityCardFront", "icon.png", RequestBody.create(MediaType.parse("image/png"), identityCardFront)) : null
                        , identityCardReverse != null ? MultipartBody.Part.createFormData("identityCardReverse", "icon.png", RequestBody.create(MediaType.parse("image/png"), identityCardReverse)) : null
                        , otherMaterial != null ? MultipartBody.Part.createFormData("otherMaterial", "icon.png", RequestBody.create(MediaType.parse("image/png"), otherMaterial)) : null

                )
                , new BaseSubscriber<BusinessLicenseUploading>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(BusinessLicenseUploading data) {
                        if (data != null && data.getCode().equals("0")) {
                            // On success, blank content closes the screen at once. Otherwise the
                            // content is shown in a dialog with no cancel option, and tapping its
                            // button closes the screen.
                            if (StringUtil.isBlank(data.getResult().getContent())) {
                                finish();
                            } else {
                                PromptDialogNoCancle promptDialog = new PromptDialogNoCancle(mContext, data.getResult().getContent(), new PromptDialogNoCancle.OnDialogClickListener() {
                                    @Override
                                    public void clickListener(String clickStr, int id) {
                                        finish();
                                    }
                                });
                                promptDialog.setTextSureBtn("知道了");
                                promptDialog.showDialog();
                            }
                        } else {
                            ToastUtils.Toast(mContext, data.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the saved record for the signed-in user; it is called only from initData.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.business_license_detail.getUrl(), map, new NovateUtils.setRequestReturn<BusinessLicenseDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(BusinessLicenseDetail data) {
                // Only code "0" reaches setData, and any other reply shows its msg.
                if (data != null && data.getCode().equals("0")) {
                    setData(data.getResult().getBusinessLicenseDetail());
                } else {
                    ToastUtils.Toast(mContext, data.getMsg());
                }
            }
        });
    }

    private void setData(BusinessLicenseDetail.ResultBean.BusinessLicenseDetailBean data) {
        // A blank status leaves the screen untouched and status stays "".
        if (!StringUtil.isBlank(data.getStatus())) {
            status = data.getStatus();
            // Status "0" computes the button from current input and hides the failure-reason area.
            if (status.equals("0")) {
                isBut("0");
                layout_view.setVisibility(View.GONE);
            } else if (status.equals("1") || status.equals("3")) {
                // Under review or approved: submit is disabled and made invisible, so nothing can
                // be resubmitted.
                commonTitleView.rightContainer.setEnabled(false);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.BBBBBB_50));
                commonTitleView.rightContainer.setVisibility(View.INVISIBLE);
                // The URLs are added in slot order: front, back, license, then other material only
                // if it is present. This makes viewer positions 0 to 3 match the slots, and the
                // list holds 3 or 4 entries.
                picslist.add(data.getIdentityCardFront());
                picslist.add(data.getIdentityCardReverse());
                picslist.add(data.getLicensePic());
                if (!StringUtil.isBlank(data.getOtherMaterial())) {
                    picslist.add(data.getOtherMaterial());
                }
                layout_view.setVisibility(View.GONE);

            } else if (status.equals("2")) {
                // Rejected: the button depends only on the name, and the reason is shown, e.g.
                // "失败原因：" followed by the errorCause.
                isBut("2");
                layout_view.setVisibility(View.VISIBLE);
                tv_content.setText("失败原因：" + data.getErrorCause());
            }
            // All four slots load their server images whatever the status.
            ImageLoaderUtils.loadUrl(mContext, data.getIdentityCardFront(), imageView_1);
            ImageLoaderUtils.loadUrl(mContext, data.getIdentityCardReverse(), imageView_2);
            ImageLoaderUtils.loadUrl(mContext, data.getLicensePic(), imageView_3);
            ImageLoaderUtils.loadUrl(mContext, data.getOtherMaterial(), imageView_4);
            // Setting the text fires the TextWatcher, which calls isBut again with the status
            // already assigned above.
            ed_1.setText(data.getIndividualIndustryName());
        }
    }

    @Override
    public void onClick(View v) {
        LoginCheck.getInstance().getInputMethodManager(mContext, imageView_1);
        switch (v.getId()) {
            case R.id.image_1:
                //0： 未认证（默认）1： 审核中  2 ： 审核失败 3 ： 审核通过
                if (status.equals("0")) {
                    // Statuses "0" and "2" both allow replacing a slot. Setting type before
                    // showing the popup sends the returned photo to identityCardFront.
                    type = 0;
                    popupWindow.show(imageView_1, false);
                } else if (status.equals("2")) {
                    type = 0;
                    popupWindow.show(imageView_1, false);
                } else if (status.equals("1") || status.equals("3")) {
                    // Opens the viewer at position 0 over the whole picslist.
                    intent = new Intent(mContext, PhotoListActivity.class);
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("data", picslist);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.image_2:
                //0： 未认证（默认）1： 审核中  2 ： 审核失败 3 ： 审核通过
                if (status.equals("0")) {
                    type = 1;
                    popupWindow.show(imageView_2, false);
                } else if (status.equals("2")) {
                    type = 1;
                    popupWindow.show(imageView_2, false);
                } else if (status.equals("1") || status.equals("3")) {
                    intent = new Intent(mContext, PhotoListActivity.class);
                    intent.putExtra("position", 1);
                    intent.putStringArrayListExtra("data", picslist);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.image_3:
                //0： 未认证（默认）1： 审核中  2 ： 审核失败 3 ： 审核通过
                if (status.equals("0")) {
                    type = 2;
                    popupWindow.show(imageView_3, false);
                } else if (status.equals("2")) {
                    type = 2;
                    popupWindow.show(imageView_3, false);
                } else if (status.equals("1") || status.equals("3")) {
                    intent = new Intent(mContext, PhotoListActivity.class);
                    intent.putExtra("position", 2);
                    intent.putStringArrayListExtra("data", picslist);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.image_4:
                //0： 未认证（默认）1： 审核中  2 ： 审核失败 3 ： 审核通过
                if (status.equals("0")) {
                    type = 3;
                    popupWindow.show(imageView_4, false);
                } else if (status.equals("2")) {
                    type = 3;
                    popupWindow.show(imageView_4, false);
                } else if (status.equals("1") || status.equals("3")) {
                    // Other material is optional, so picslist may hold only 3 entries. In that
                    // case tapping this slot opens nothing.
                    if (picslist.size() > 3) {
                        intent = new Intent(mContext, PhotoListActivity.class);
                        intent.putExtra("position", 3);
                        intent.putStringArrayListExtra("data", picslist);
                        mContext.startActivity(intent);
                    }
                }
                break;
        }
    }
}
