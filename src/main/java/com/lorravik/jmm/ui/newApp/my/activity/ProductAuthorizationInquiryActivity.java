/*
 * Looks up a product authorization code and shows the product name, dealer and phone number
 * returned for it. The code is either typed into ed_search and sent with the search button, or
 * scanned with CaptureActivity from the title's right icon. Scanning needs the CAMERA permission.
 * Camera requests it with code 100, and onRequestPermissionsResult calls Camera again once it is
 * granted. The scan result comes back through onActivityResult under SCANNING_CODE. There the code
 * is extracted, put into the search box and sent through the same lookup as a typed code.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.bean.GetUserInfoByCode;
import com.lorravik.jmm.widget.ClearEditText;
import com.lorravik.jmm.zxing.android.CaptureActivity;

import java.util.HashMap;

public class ProductAuthorizationInquiryActivity extends BaseActivity {

    /**
     * Request code for the scanner activity, matched in onActivityResult.
     */
    private static final int SCANNING_CODE = 1;
    /**
     * Extra key under which CaptureActivity returns the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private TextView tv_title_1,tv_title_2,tv_title_3;
    private ClearEditText ed_search;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_product_authorization_inquiry;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(getString(R.string.add_text_15));
        // The fast-double-click guard stops two quick taps from launching two permission requests
        // or two scanners.
        commonTitleView.setRightIcon(R.drawable.activity_product_authorization_inquiry_1, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    Camera();
                }
            }
        });
    }


    /**
     * Without permission it asks for CAMERA with code 100 and stops, and
     * onRequestPermissionsResult calls back here on grant. With permission it launches the scanner
     * for a result.
     */
    private void Camera() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.
                CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请CAMERA权限
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA},
                    100);
        } else {
            //扫码跳转
            Intent intent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent, SCANNING_CODE);
        }
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        tv_title_1 = findViewById(R.id.tv_title_1);
        tv_title_2 = findViewById(R.id.tv_title_2);
        tv_title_3 = findViewById(R.id.tv_title_3);
        ed_search = findViewById(R.id.ed_search);

        // Sends the trimmed text, so surrounding spaces never reach the server.
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    select_question_by_category_id(ed_search.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Posts the code as "authorizationCode"; the reply is parsed as GetUserInfoByCode.
     */
    private void select_question_by_category_id(String s) {
        LoginCheck.getInstance().getInputMethodManager(mContext, ed_search);
        HashMap<String, Object> params = new HashMap<>();
        params.put("authorizationCode", s);
        NovateUtils.getInstance().Post2(mContext, Url.get_user_info_by_code.getUrl(), params, new NovateUtils.setRequestReturn<GetUserInfoByCode>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetUserInfoByCode getUserInfoByCode) {
                // All three fields must be non-blank; if any is blank an error prompt appears and
                // the three text views keep what they showed before.
                if (StringUtil.isBlank(getUserInfoByCode.getResult().getProductName())||
                        StringUtil.isBlank(getUserInfoByCode.getResult().getName())||
                        StringUtil.isBlank(getUserInfoByCode.getResult().getPhone())){
                    new NewPromptDialogNoCancle(mContext, "您查询的产品授权码有误", null).showDialog();
                }else {
                    tv_title_1.setText("产品名称：" + getUserInfoByCode.getResult().getProductName());
                    tv_title_2.setText("经销商：" + getUserInfoByCode.getResult().getName());
                    tv_title_3.setText("电话：" + getUserInfoByCode.getResult().getPhone());
                }
            }
        });
    }

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ProductAuthorizationInquiryActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful scanner result is handled; a cancelled scan or a null intent does
        // nothing.
        if (requestCode == SCANNING_CODE && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                String outputStr = intent.getStringExtra(DECODED_CONTENT_KEY);
                //扫描后的返回结果
                if (outputStr.contains("://") && outputStr.split("p=").length > 1){
                    String[] s = outputStr.split("p=");
                    select_question_by_category_id(s[1]);
                    ed_search.setText(s[1]);
                    // Moves the cursor to the end of the inserted code.
                    ed_search.setSelection(s[1].length());//将光标移至文字末尾
                }else {
                    // Otherwise the whole scanned text is taken as the code.
                    select_question_by_category_id(outputStr);
                    ed_search.setText(outputStr);
                }
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is the request code used in Camera.
        if (requestCode == 100) {
            // 如果请求被取消，grantResults数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Camera();
            } else {
                //申请的权限被拒绝
                Toast.makeText(mContext, "请授予权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
