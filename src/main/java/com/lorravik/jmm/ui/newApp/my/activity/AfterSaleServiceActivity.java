/*
 * Lets the user file a new after-sale request for one ordered item, or edit an existing one,
 * depending on the "type" extra; the item itself comes in the "bean" extra. findViews builds the
 * whole form as a RecyclerView footer: item details, a quantity picker with refund totals, a
 * description box and a photo grid backed by mNameList. In edit mode it also fills the form from
 * the bean. Tapping the reason view loads reason options from the server into a popup, which sets
 * aasReasonConfigId and whyBean. Submitting checks that a reason, a description and at least one
 * photo are present, then shows a locked progress dialog, sets submitting and posts a multipart
 * request; the response handler clears submitting and, when the code is "0", returns RESULT_OK and
 * finishes.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.api.MyBaseSubscriber;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.RoundedImageView;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.MyApi;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.login.UserAgreementActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.ShoppingOrderItemListAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.AfterSaleServiceBean;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyAfterSale;
import com.lorravik.jmm.ui.newApp.my.bean.GetResionList;
import com.lorravik.jmm.widget.AfterSaleServicePopupWindow;
import com.lorravik.jmm.widget.CountPicker;
import com.lorravik.jmm.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Expects a "type" string extra and a serializable "bean" extra, both supplied by the static
 * startActivity below; initTitleView and findViews read them directly from the intent.
 */
public class AfterSaleServiceActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;         //订单列表
    private TextView tv_submission;           //提交申请
    private TextView tv_reason;              //原因
    private RoundedImageView good_pic;      //商品图片
    private TextView item_name;              //商品名称
    private TextView tv_content;             //商品型号信息
    private TextView tv_money;              //商品单价
    private TextView tv_number;             //商品数量
    private CountPicker num_picker;         //申请数量
    private TextView tv_money_1;           //金额
    private TextView tv_money_2;
    private EditText edit_describe;           //申请描述
    private TextView tv_zi;                   //字数
    private MyGridView add_image;               //图片列表


    /**
     * Only "1" is tested in the title and on submit, so any other value means edit there, while
     * findViews fills the form only when the value is exactly "2".
     */
    private String type;  //1 申请售后   2 修改售后
    private AfterSaleServiceBean bean;
    /**
     * Blank until a reason is picked from the popup or filled in edit mode; the submit check
     * relies on it to require a reason.
     */
    private String aasReasonConfigId;   //原因选项
    /**
     * Passed to AfterSaleServicePopupWindow as the current choice and replaced each time the user
     * picks a reason.
     */
    private GetResionList.ResultBean whyBean;
    /**
     * Given an empty item list, so the RecyclerView shows nothing but the footer form.
     */
    private ShoppingOrderItemListAdapter adapter;


    @Override
    protected void initTitleView() {
        super.initTitleView();
        // Stored in a field so that findViews and onClick can branch on the same mode.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            commonTitleView.setTitle(R.string.multilingual_after_application_1);
        } else {
            commonTitleView.setTitle(R.string.multilingual_after_sales_8);
        }
        // The right title action opens the after-sale policy page in UserAgreementActivity,
        // passing the page address and the title text as extras; repeated fast taps are ignored.
        commonTitleView.setRightString(R.string.multilingual_after_application_2, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent h5Intent = new Intent(mContext, UserAgreementActivity.class);
                    h5Intent.putExtra("url", NovateUtils.Url2 + "jmm/api/h5/v2/get_apply_after_sale_policy");
                    h5Intent.putExtra("name", getString(R.string.multilingual_after_application_2));
                    startActivity(h5Intent);
                }
            }
        });
    }


    @Override
    protected int setLayoutRes() {
        return R.layout.activity_after_sale_service;
    }

    @Override
    protected void findViews() {
        // Holds the ordered item's details and, in edit mode, the fields of the existing request;
        // every later step in this method reads from it.
        bean = (AfterSaleServiceBean) getIntent().getSerializableExtra("bean");
        recyclerView = findViewById(R.id.recyclerView);
        tv_submission = findViewById(R.id.tv_submission);
        // The form is inflated on its own and attached as the adapter's footer, so the form and
        // the list scroll together as one view.
        View footerView = View.inflate(mContext, R.layout.view_after_sale_service_activity, null);
        tv_reason = footerView.findViewById(R.id.tv_reason);
        good_pic = footerView.findViewById(R.id.good_pic);
        item_name = footerView.findViewById(R.id.item_name);
        tv_content = footerView.findViewById(R.id.tv_content);
        tv_money = footerView.findViewById(R.id.tv_money);
        tv_number = footerView.findViewById(R.id.tv_number);
        num_picker = footerView.findViewById(R.id.num_picker);
        tv_money_1 = footerView.findViewById(R.id.tv_money_1);
        tv_money_2 = footerView.findViewById(R.id.tv_money_2);
        edit_describe = footerView.findViewById(R.id.edit_describe);
        tv_zi = footerView.findViewById(R.id.tv_zi);
        add_image = footerView.findViewById(R.id.add_image);
        tv_submission.setOnClickListener(this);
        tv_reason.setOnClickListener(this);

        num_picker.setShow(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShoppingOrderItemListAdapter();
        recyclerView.setAdapter(adapter);
        // An empty list is set before the footer is added, so the footer is the adapter's only
        // visible row.
        adapter.setNewData(new ArrayList<>());
        adapter.addFooterView(footerView);


        edit_describe.addTextChangedListener(textWatcher);

        try {
            // Each pick recomputes the refund total as unit price times the chosen count; for
            // example, a price of "12.5" with count 2 passes 25.0 to getIsInteger.
            num_picker.setPickerViewLisenter(new CountPicker.PickerViewLisenter() {
                @Override
                public void onPickerViewClick(int i, String number) {
                    num_picker.setChooseCount(i);
                    tv_money_2.setText("￥" + StringUtil.getIsInteger(Double.parseDouble(bean.getCodPrice()) * num_picker.getChooseCount()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created once here. onClick shows it, the response callbacks dismiss it, and onResume
        // dismisses it when no submission is pending.
        progress = new ProgressDialog(mContext);
        progress.setMessage("正在拼命加载中....");
        popupWindow = new TakingPicturesPopupWindow(mContext);
        // Nine matches the number field, which also stops GridAdapter from showing an add tile
        // once nine photos are chosen.
        popupWindow.setMax(9);
        popupWindow.setTextColor(mContext.getResources().getColor(R.color.newMainColor));   //顶部字体颜色
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String path) {
                // Each path returned by the photo popup is appended to mNameList through
                // compressBmpToFile.
                compressBmpToFile(path);
            }
        });
        gridAdapter = new GridAdapter();
        add_image.setAdapter(gridAdapter);
        try {
            // Edit mode fills reason, count, description and photos from the bean. The photo list
            // is replaced by the split of getAasurl, so it can hold server URLs, which
            // update_apply_after_sale later separates from local paths.
            if (type.equals("2")) {
                aasReasonConfigId = bean.getAasReasonConfigId();
                tv_reason.setText(bean.getAasReason());
                whyBean = new GetResionList.ResultBean(bean.getAasReason(), bean.getAasReasonConfigId());
                num_picker.setChooseCount(bean.getAasNumber());
                edit_describe.setText(bean.getAasDescription());
                mNameList.clear();
                mNameList.addAll(StringUtil.getSplit(bean.getAasurl()));
                gridAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Item details are shown in both modes. Any exception skips the rest of this block, so a
        // price that fails to parse leaves the ordered count, the picker cap and both totals
        // unset.
        try {
            ImageLoaderUtils.loadCache(mContext, bean.getProductUrl(), good_pic);
            item_name.setText(bean.getCodTitle());
            tv_content.setText(bean.getCodCommodityParameterContent());
            tv_money.setText("￥" + StringUtil.getIsInteger(bean.getCodPrice()));
            tv_number.setText("x" + bean.getCodNumber());
            // Caps the requested quantity at the quantity ordered.
            num_picker.setMaxCount(bean.getCodNumber());
            // tv_money_1 shows price times ordered count, for example 12.5 × 3 = 37.5; tv_money_2
            // uses the picker's chosen count instead.
            tv_money_1.setText("￥" + StringUtil.getIsInteger(Double.parseDouble(bean.getCodPrice()) * bean.getCodNumber()));
            tv_money_2.setText("￥" + StringUtil.getIsInteger(Double.parseDouble(bean.getCodPrice()) * num_picker.getChooseCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            // 如果双击，则不执行方法
            return;
        }
        LoginCheck.getInstance().getInputMethodManager(mContext, view);
        switch (view.getId()) {
            case R.id.tv_reason:
                goods_order_reason_list();
                break;
            case R.id.tv_submission:
                // The checks run in order (reason, then description, then at least one photo); the
                // first one that fails shows its toast and nothing is sent.
                if (StringUtil.isBlank(aasReasonConfigId)) {
                    ToastUtils.Toast(mContext, R.string.text_string_type_40);
                } else if (StringUtil.isBlank(edit_describe.getText().toString())) {
                    ToastUtils.Toast(mContext, R.string.text_string_type_41);
                } else if (mNameList.size() == 0) {
                    ToastUtils.Toast(mContext, R.string.text_string_type_42);
                } else {
                    // The dialog cannot be cancelled, so it stays until a response callback
                    // dismisses it. Setting submitting keeps onResume from closing it in the
                    // meantime.
                    progress.show();
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                    submitting = true;
                    // Type "1" posts a new request; any other type posts an update.
                    if (type.equals("1")) {
                        apply_after_sale();
                    } else {
                        update_apply_after_sale();
                    }
                }
                break;
        }
    }


    /**
     * 申请售后
     */
    private void apply_after_sale() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("aasCommodityOrdeDetailsId", bean.getCodId());
        map.put("aasReason", tv_reason.getText().toString());
        map.put("aasReasonConfigId", aasReasonConfigId);
        map.put("aasDescription", edit_describe.getText().toString());
        map.put("aasNumber", num_picker.getChooseCount() + "");
        // aasPayPrice is price times ordered count, and aasRefundPrice is price times chosen
        // count. If the price fails to parse, the key is left out and the request is still sent.
        try {
            map.put("aasPayPrice", StringUtil.getIsInteger(Double.parseDouble(bean.getCodPrice()) * bean.getCodNumber()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            map.put("aasRefundPrice", StringUtil.getIsInteger(Double.parseDouble(bean.getCodPrice()) * num_picker.getChooseCount()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The user id is read from the logged-in user held by JmmConfig.
        map.put("aasUserId", JmmConfig.getUser().getUserId());

        // Every entry in mNameList is uploaded as a file part named "aasPicture"; in apply mode
        // all entries come from the photo popup.
        MultipartBody.Part[] parts = new MultipartBody.Part[mNameList.size()];
        for (int i = 0; i < mNameList.size(); i++) {
            parts[i] = NovateUtils.getPart("aasPicture", new File(mNameList.get(i)));
        }
        // The result is delivered to the subscriber below, whose callbacks clear the pending
        // state.
        NovateUtils.getInstance().getNovate2(this).call(NovateUtils.getInstance().getNovate2(this).create(MyApi.class)
                .apply_after_sale(NovateUtils.getRequestBodyMap(map), parts), new MyBaseSubscriber<ApplyAfterSale>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Both callbacks clear submitting and dismiss the dialog first, so the user can
                // retry and onResume behaves normally.
                submitting = false;
                ToastUtils.Toast(mContext, e.getMessage());
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onNext(ApplyAfterSale mApplyAfterSale) {
                submitting = false;
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // Code "0" means success; the result is set and the screen finishes, and any other
                // code shows the server message and keeps the form open.
                if (mApplyAfterSale.getCode().equals("0")) {
                    startActivity(new Intent(mContext, AfterSaleReturnActivity.class));
                    Intent data = new Intent();
                    // Returned to the caller that started this screen with a request code. Apply
                    // mode also opens AfterSaleReturnActivity before finishing.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    ToastUtils.Toast(mContext, mApplyAfterSale.getMsg());
                }
            }
        });
    }

    /**
     * 修改售后
     */
    private void update_apply_after_sale() {
        HashMap<String, Object> map = new HashMap<>();
        // aasId identifies the request being edited; otherwise the fields match apply_after_sale.
        map.put("aasId", bean.getAasId());
        map.put("aasCommodityOrdeDetailsId", bean.getCodId());
        map.put("aasReason", tv_reason.getText().toString());
        map.put("aasReasonConfigId", aasReasonConfigId);
        map.put("aasDescription", edit_describe.getText().toString());
        map.put("aasNumber", num_picker.getChooseCount() + "");
        try {
            map.put("aasPayPrice", StringUtil.getIsInteger(Double.parseDouble(bean.getCodPrice()) * bean.getCodNumber()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            map.put("aasRefundPrice", StringUtil.getIsInteger(Double.parseDouble(bean.getCodPrice()) * num_picker.getChooseCount()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        map.put("aasUserId", JmmConfig.getUser().getUserId());

        // 网络图片拼接为地址串，本地图片作为文件上传
        List<String> list2 = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        for (String name : mNameList) {
            if (name.contains("http://") || name.contains("https://")) {
                // A comma goes in only before the second and later URLs, so the string never
                // starts with a comma.
                if (StringUtil.isBlank(buffer.toString())) {
                    buffer.append(name);
                } else {
                    buffer.append(",");
                    buffer.append(name);
                }
            } else {
                list2.add(name);
                RLog.e("aasPicture", name);
            }
        }
        // aasUrl is sent even when empty, which happens when every photo is a local path.
        map.put("aasUrl", buffer.toString());

        // The part array is empty when every photo is already a URL.
        MultipartBody.Part[] parts = new MultipartBody.Part[list2.size()];
        for (int i = 0; i < list2.size(); i++) {
            parts[i] = NovateUtils.getPart("aasPicture", new File(list2.get(i)));
        }
        NovateUtils.getInstance().getNovate2(this).call(NovateUtils.getInstance().getNovate2(this).create(MyApi.class)
                .update_apply_after_sale(NovateUtils.getRequestBodyMap(map), parts), new MyBaseSubscriber<ApplyAfterSale>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                submitting = false;
                ToastUtils.Toast(mContext, e.getMessage());
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onNext(ApplyAfterSale mApplyAfterSale) {
                submitting = false;
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // On success the request returns RESULT_OK and finishes without opening
                // AfterSaleReturnActivity, unlike apply mode.
                if (mApplyAfterSale.getCode().equals("0")) {
                    Intent data = new Intent();
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    ToastUtils.Toast(mContext, mApplyAfterSale.getMsg());
                }
            }
        });
    }


    /**
     * 字数限制
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Only updates the counter; for example, 57 characters shows "57/200".
                tv_zi.setText(s.toString().length() + "/200");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 原因列表
     */
    private void goods_order_reason_list() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rcType", "2");
        NovateUtils.getInstance().Post2(mContext, Url.get_resion_list.getUrl(), map, new NovateUtils.setRequestReturn<GetResionList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetResionList mGetResionList) {
                // A null response is ignored without a message, a code other than "0" shows the
                // server message, and an empty list opens no popup.
                if (mGetResionList != null) {
                    if (mGetResionList.getCode().equals("0")) {
                        List<GetResionList.ResultBean> result = mGetResionList.getResult();
                        if (result.size() > 0) {
                            // The popup is anchored to tv_reason with whyBean preselected, and a
                            // choice updates whyBean, aasReasonConfigId and the label together.
                            new AfterSaleServicePopupWindow(mContext, (ArrayList<GetResionList.ResultBean>) result, whyBean, new AfterSaleServicePopupWindow.onChoiceItem() {
                                @Override
                                public void onChoiceItem(GetResionList.ResultBean bean) {
                                    whyBean = bean;
                                    aasReasonConfigId = whyBean.getRcId();
                                    tv_reason.setText(bean.getRcContent());
                                }
                            }).show(tv_reason);
                        }
                    } else {
                        ToastUtils.Toast(mContext, mGetResionList.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 添加图片
     */
    public ProgressDialog progress;    //拼命加载
    /**
     * True from the submit tap until either response callback runs; onResume reads it.
     */
    private boolean submitting;        //提交请求进行中
    private GridAdapter gridAdapter;        //图片Adapter
    private TakingPicturesPopupWindow popupWindow;
    private ArrayList<String> mNameList = new ArrayList<>();    //选择图片信息集合
    /**
     * The most photos the grid accepts; GridAdapter compares the list size with it.
     */
    private int number = 9;           //选择照片最多9张


    /**
     * 图片获取
     */
    public void compressBmpToFile(String path) {
        // Null paths are dropped; every other path is appended and the grid is redrawn.
        if (path != null) {
            mNameList.add(path);
            gridAdapter.notifyDataSetChanged();
        }
    }


    public class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Shows every photo plus one trailing add tile, with no add tile once the limit is
            // reached. Sizes 0, 3 and 9 give counts 1, 4 and 9.
            return mNameList.size() != 0 ? mNameList.size() == number ? number : mNameList.size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            return mNameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new view is inflated on every call and convertView is not used, so each view's
            // listeners always belong to its own position.
            final View finalConvertView = vi.inflate(R.layout.item_add_gridview_after_sale, null);
            // 设置照片
            RoundedImageView image = finalConvertView.findViewById(R.id.add_image);
            // 设置删除按钮
            ImageView deleteImage = finalConvertView.findViewById(R.id.delete_image);
            // The position equal to the list size is the trailing add tile; with an empty list
            // this is the lone tile at position 0.
            if (mNameList.size() == 0 || mNameList.size() == position) {
                deleteImage.setVisibility(View.GONE);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择图片
                        LoginCheck.getInstance().getInputMethodManager(mContext, finalConvertView);
                        // The current list is handed to the popup before it opens, anchored to the
                        // grid.
                        popupWindow.setList(mNameList);
                        popupWindow.show(add_image, false);
                    }
                });
            } else {
                deleteImage.setVisibility(View.VISIBLE);
                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by position and redraws, so an add tile comes back once the list
                        // drops below nine.
                        mNameList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                try {
                    // Local paths and server URLs go through the same loader.
                    ImageLoaderUtils.loadUrl(mContext, mNameList.get(position), image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看大图
                        Intent intent = new Intent(mContext, PhotoListActivity.class);
                        // The viewer gets the tapped position and the whole list, so it can open
                        // on that photo.
                        intent.putExtra("position", position);
                        intent.putStringArrayListExtra("data", mNameList);
                        mContext.startActivity(intent);
                    }
                });
            }
            return finalConvertView;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also passed on to the photo popup.
        popupWindow.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Uses startActivityForResult so the caller gets the RESULT_OK set after a successful
     * submission.
     */
    public static void startActivity(Activity mActivity, String type, AfterSaleServiceBean bean, int requestCode) {
        Intent intent = new Intent(mActivity, AfterSaleServiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", bean);
        mActivity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This closes a dialog still showing when the screen returns to the foreground, for
        // example after a started activity finishes, unless a submission is still pending.
        if (!submitting && progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

}
