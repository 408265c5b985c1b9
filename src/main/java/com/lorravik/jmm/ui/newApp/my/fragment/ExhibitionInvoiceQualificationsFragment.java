/*
 * Shows the current user's invoice qualification record read-only, with no status check and no
 * delete. init looks up views and makes the two single images clickable. loadData posts the user
 * id, and onNext keeps the record in result and fills six text fields. It reveals each picture
 * section only when that section's URL is non-blank. Tapping an image opens PhotoActivity with
 * that image's URL from result, so taps rely on a finished load.
 */
package com.lorravik.jmm.ui.newApp.my.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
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

public class ExhibitionInvoiceQualificationsFragment extends BaseLazyLoadFragment implements View.OnClickListener {
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6;
    private View tv_pic_1, tv_pic_2, tv_pic_layout_1, tv_pic_layout_2;
    private View layout_pic_1, layout_pic_2;
    private ImageView image_1, image_2;
    private MyGridView gridView;
    private ExhibitionInvoiceQualificationsGridAdapter gridAdapter;

    /**
     * Last loaded record; onClick reads its picture URLs.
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

        // Picture headers and containers that onNext only ever makes visible.
        tv_pic_1 = findViewById(R.id.tv_pic_1);
        tv_pic_layout_1 = findViewById(R.id.tv_pic_layout_1);
        tv_pic_2 = findViewById(R.id.tv_pic_2);
        tv_pic_layout_2 = findViewById(R.id.tv_pic_layout_2);

        layout_pic_1 = findViewById(R.id.layout_pic_1);
        layout_pic_2 = findViewById(R.id.layout_pic_2);

        image_1 = (ImageView) findViewById(R.id.image_1);
        image_2 = (ImageView) findViewById(R.id.image_2);

        gridView = (MyGridView) findViewById(R.id.gridView);


        // Grid items get no handler here; only the two single images open the viewer.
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
        // The request needs JmmConfig.getUser() to return the current user.
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.get_vt_invoice_aptitude_info.getUrl(), map, new NovateUtils.setRequestReturn<GetVtInvoiceAptitudeInfo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failure is only toasted; views keep their earlier content.
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetVtInvoiceAptitudeInfo getVtInvoiceAptitudeInfo) {
                // Stored before the views are filled so that clicks can reach the same record.
                result = getVtInvoiceAptitudeInfo.getResult();
                tv_1.setText(result.getUnitName());
                tv_2.setText(result.getDutyParagraph());
                tv_3.setText(result.getRegisteredAddress());
                tv_4.setText(result.getRegisteredPhone());
                tv_5.setText(result.getBankName());
                tv_6.setText(result.getBankAccount());

                if (!StringUtil.isBlank(result.getBusinessLicense())) {
                    tv_pic_1.setVisibility(View.VISIBLE);
                    tv_pic_layout_1.setVisibility(View.VISIBLE);
                    layout_pic_1.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadUrl(mContext, result.getBusinessLicense(), image_1);
                }
                // The taxpayer picture reuses the first header shown for the license, so either
                // URL alone makes it appear.
                if (!StringUtil.isBlank(result.getTaxpayer())) {
                    tv_pic_1.setVisibility(View.VISIBLE);
                    tv_pic_layout_1.setVisibility(View.VISIBLE);
                    layout_pic_2.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadUrl(mContext, result.getTaxpayer(), image_2);
                }
                if (!StringUtil.isBlank(result.getOther())) {
                    tv_pic_2.setVisibility(View.VISIBLE);
                    tv_pic_layout_2.setVisibility(View.VISIBLE);
                    // Other pictures come as one string; getSplit turns it into a list that backs
                    // a new grid adapter.
                    List<String> split = StringUtil.getSplit(result.getOther());
                    gridAdapter = new ExhibitionInvoiceQualificationsGridAdapter(mContext, (ArrayList) split);
                    gridView.setAdapter(gridAdapter);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Unlike the examine screen, no double-tap filter is applied, so quick taps can open the
        // viewer more than once.
        switch (view.getId()) {
            case R.id.image_1:
                setIntentString(result.getBusinessLicense());
                break;
            case R.id.image_2:
                setIntentString(result.getTaxpayer());
                break;
        }
    }

    /**
     * Passes the URL to PhotoActivity under the "url" extra.
     */
    private void setIntentString(String url) {
        Intent intent = new Intent(mContext, PhotoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_exhibition_invoice_qualifications;
    }
}
