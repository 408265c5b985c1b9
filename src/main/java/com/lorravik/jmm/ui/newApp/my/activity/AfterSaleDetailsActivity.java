/*
 * Shows one after-sale request. It reads the request id from the launching Intent, posts it to the
 * detail endpoint, and renders the returned AfterSaleServiceBean into text fields, a picture grid
 * and a five-step progress tracker whose look depends on the status code. The response is kept in
 * bean, and the click handlers pass it on to the edit and logistics screens. Both of those screens
 * are started with request code 120. An OK result from either, or a successful cancel request,
 * fetches the details again so setInitData redraws the page. Network errors only show a toast and
 * leave the current display unchanged.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.AfterSaleDetailsAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.AfterSaleServiceBean;
import com.lorravik.jmm.ui.newApp.my.bean.GetApplyAfterSaleDetail;
import com.lorravik.jmm.widget.MyGridView;

import java.util.HashMap;

/**
 * 售后详情
 */

public class AfterSaleDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the after-sale request. It is taken from the "order_id" extra in findViews, sent as
     * aasId to both endpoints and passed on to the logistics screen.
     */
    private String order_id;

    /**
     * 布局
     */
    private TextView tv_line_1, tv_line_2, tv_line_3, tv_line_4;
    private TextView tv_type_1, tv_type_2, tv_type_3, tv_type_4, tv_type_5;
    private TextView tv_content_1, tv_content_2, tv_content_3, tv_content_4, tv_content_5;
    private ImageView image_1, image_2, image_3, image_4, image_5;
    private LinearLayout layout_kf, layout_jh, layout_cx;
    private LinearLayout layout_address;
    private TextView but_kf_left, but_kf_right, but_jh;
    private TextView tv_1, tv_2, tv_3, tv_4, tv_kf_1, tv_kf_2;
    private TextView tv_address_1, tv_address_2, tv_address_3;
    /**
     * Sizes passed to TextView.setTextSize, which reads a bare float as sp. The label of the
     * current step gets LargeTextSize and every other label gets SmallTextSize.
     */
    private float SmallTextSize = 11.5f;
    private float LargeTextSize = 12.0f;
    private MyGridView gridView;

    /**
     * Used only by the logistics button to build its launch Intent.
     */
    private Intent intent;
    /**
     * Latest detail response. It stays null until the first fetch succeeds, which is why the edit
     * button checks it before use.
     */
    private AfterSaleServiceBean bean;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_after_sales_2);
    }

    @Override
    protected boolean isShowTitleView() {
        // Turns on the base class title bar, whose text initTitleView sets.
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_after_sale_details;
    }

    @Override
    protected void findViews() {
        // initData sends this id, so it must be read before initData runs. If the extra is
        // missing, the value is null and goes into the request params as null.
        order_id = getIntent().getStringExtra("order_id");

        image_1 = (ImageView) findViewById(R.id.image_1);
        image_2 = (ImageView) findViewById(R.id.image_2);
        image_3 = (ImageView) findViewById(R.id.image_3);
        image_4 = (ImageView) findViewById(R.id.image_4);
        image_5 = (ImageView) findViewById(R.id.image_5);

        tv_line_1 = (TextView) findViewById(R.id.tv_line_1);
        tv_line_2 = (TextView) findViewById(R.id.tv_line_2);
        tv_line_3 = (TextView) findViewById(R.id.tv_line_3);
        tv_line_4 = (TextView) findViewById(R.id.tv_line_4);

        tv_type_1 = (TextView) findViewById(R.id.tv_type_1);
        tv_type_2 = (TextView) findViewById(R.id.tv_type_2);
        tv_type_3 = (TextView) findViewById(R.id.tv_type_3);
        tv_type_4 = (TextView) findViewById(R.id.tv_type_4);
        tv_type_5 = (TextView) findViewById(R.id.tv_type_5);

        tv_content_1 = (TextView) findViewById(R.id.tv_content_1);
        tv_content_2 = (TextView) findViewById(R.id.tv_content_2);
        tv_content_3 = (TextView) findViewById(R.id.tv_content_3);
        tv_content_4 = (TextView) findViewById(R.id.tv_content_4);
        tv_content_5 = (TextView) findViewById(R.id.tv_content_5);

        layout_kf = (LinearLayout) findViewById(R.id.layout_kf);
        but_kf_left = (TextView) findViewById(R.id.but_kf_left);
        but_kf_right = (TextView) findViewById(R.id.but_kf_right);

        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_jh = (LinearLayout) findViewById(R.id.layout_jh);
        layout_cx = (LinearLayout) findViewById(R.id.layout_cx);

        but_jh = (TextView) findViewById(R.id.but_jh);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_address_1 = (TextView) findViewById(R.id.tv_address_1);
        tv_address_2 = (TextView) findViewById(R.id.tv_address_2);
        tv_address_3 = (TextView) findViewById(R.id.tv_address_3);
        tv_kf_1 = (TextView) findViewById(R.id.tv_kf_1);
        tv_kf_2 = (TextView) findViewById(R.id.tv_kf_2);
        gridView = (MyGridView) findViewById(R.id.gridView);

        // All three buttons share this activity's onClick, which tells them apart by view id.
        but_kf_left.setOnClickListener(this);
        but_kf_right.setOnClickListener(this);
        but_jh.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each opening of the screen starts with a fresh fetch. The same method is reused for
        // refreshes after a cancel and after returning from a child screen.
        get_apply_after_sale_detail();
    }

    /**
     * 获取售后服务
     */
    private void get_apply_after_sale_detail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("aasId", order_id);
        // Post2 delivers either onError or onNext, and only onNext changes any state.
        NovateUtils.getInstance().Post2(mContext, Url.get_apply_after_sale_detail.getUrl(), params, new NovateUtils.setRequestReturn<GetApplyAfterSaleDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // On failure nothing is redrawn, so the page keeps whatever it showed before,
                // which is blank on first load.
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetApplyAfterSaleDetail returnInfo) {
                // Stored before rendering so the buttons always work with the newest response.
                bean = returnInfo.getResult();
                setInitData(bean);
            }
        });
    }

    /**
     * Fills the plain text fields first, then the picture grid, then the status-dependent panels
     * and tracker. The grid and the tracker run in separate try blocks, so a failure while
     * building the grid does not stop the tracker from being drawn.
     */
    private void setInitData(AfterSaleServiceBean bean) {
        tv_content_1.setText(TimeUtil.getTimeStringType(bean.getAasCreateDate(), "yyyy-MM-dd"));
        tv_content_2.setText(bean.getAasReason());
        // Appending "" turns the value into a String, so the CharSequence overload of setText is
        // chosen. An int passed directly would be treated as a string resource id.
        tv_content_3.setText(bean.getAasNumber() + "");
        tv_content_4.setText(StringUtil.getIsInteger(bean.getAasRefundPrice()));
        tv_content_5.setText(bean.getAasDescription());

        // Sender details may be absent from the response. In that case the three address views
        // keep their previous text.
        if (bean.getSendInfo() != null) {
            tv_address_1.setText(bean.getSendInfo().getSendAddress());
            tv_address_2.setText(bean.getSendInfo().getSendName());
            tv_address_3.setText(bean.getSendInfo().getSendMobile());
        }
        try {
            // The image field is split by StringUtil.getSplit into the adapter's list. Any
            // exception is printed, and the grid keeps its previous adapter.
            gridView.setAdapter(new AfterSaleDetailsAdapter(StringUtil.getSplit(bean.getAasurl()), (Activity) mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Switching on a null status throws NullPointerException, which the catch below absorbs,
        // leaving the panels and tracker untouched. A status not listed in any case has the same
        // effect because no branch runs.
        try {
            // Each branch sets the visibility of all four panels and the colour and size of every
            // tracker connector, dot from image_2 to image_5, and label. This matters because the
            // method runs again after each refresh and must not keep styling from the previous
            // status. Steps before the current one use newMainColor, the current dot uses the
            // large main-colour drawable with a LargeTextSize label, and later steps are grey.
            switch (bean.getAasStatus()) {
                case "1":
                case "6"://待审核
                    // Only the panel holding the two kf buttons is shown. The logistics panel, the
                    // result panel and the address are hidden.
                    layout_kf.setVisibility(View.VISIBLE);
                    layout_jh.setVisibility(View.GONE);
                    layout_cx.setVisibility(View.GONE);
                    layout_address.setVisibility(View.GONE);

                    // Inside this case the status is exactly "1" or "6", so contains works as an
                    // equality test and picks the text for that status.
                    if (bean.getAasStatus().contains("1")) {
                        tv_type_2.setText(R.string.multilingual_after_sales_4);
                        tv_kf_1.setText(R.string.activity_after_sale_details_1);
                        tv_kf_2.setText(R.string.activity_after_sale_details_2);
                    } else if (bean.getAasStatus().contains("6")) {//协商退款
                        tv_type_2.setText(R.string.text_string_type_49);
                        tv_kf_1.setText(R.string.text_string_type_50);
                        // For "6" the second line comes from the server's rejection text instead
                        // of a string resource.
                        tv_kf_2.setText(bean.getAasRejectContent());
                    }

                    // Only the first connector is coloured and image_2 gets the large dot, so step
                    // two reads as current. image_1 is not changed in any branch.
                    tv_line_1.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_line_2.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
                    tv_line_3.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
                    tv_line_4.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));

                    image_2.setImageResource(R.drawable.after_sale_details_circular_main_da);
                    image_3.setImageResource(R.drawable.after_sale_details_circular_ash_xiao);
                    image_4.setImageResource(R.drawable.after_sale_details_circular_ash_xiao);
                    image_5.setImageResource(R.drawable.after_sale_details_circular_ash_xiao);

                    tv_type_1.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_1.setTextSize(SmallTextSize);
                    tv_type_2.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_2.setTextSize(LargeTextSize);
                    tv_type_3.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_type_3.setTextSize(SmallTextSize);
                    tv_type_4.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_type_4.setTextSize(SmallTextSize);
                    tv_type_5.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_type_5.setTextSize(SmallTextSize);
                    break;
                case "2":
                case "3"://待寄件
                    // Shows the logistics panel with but_jh and the sender address, and hides the
                    // edit and cancel buttons.
                    layout_kf.setVisibility(View.GONE);
                    layout_jh.setVisibility(View.VISIBLE);
                    layout_address.setVisibility(View.VISIBLE);
                    layout_cx.setVisibility(View.GONE);

                    // The status is exactly "2" or "3" here. Both branches set the button and
                    // label texts, and "3" also shows the courier name and tracking number joined
                    // by a space.
                    if (bean.getAasStatus().contains("2")) {
                        tv_1.setText(R.string.multilingual_after_sales_15);
                        tv_2.setText(R.string.multilingual_after_sales_16);
                        but_jh.setText(R.string.multilingual_after_sales_17);
                        tv_type_3.setText(R.string.multilingual_after_sales_5);
                    } else if (bean.getAasStatus().contains("3")) {
                        tv_type_3.setText(R.string.multilingual_after_sales_21);
                        but_jh.setText(R.string.text_string_type_44);
                        tv_1.setText(R.string.multilingual_after_sales_22);
                        tv_2.setText(bean.getAasExpressageName() + " " + bean.getAasExpressageOrder());
                    }

                    // Two connectors are coloured and image_3 is large, so step three reads as
                    // current.
                    tv_line_1.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_line_2.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_line_3.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
                    tv_line_4.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));

                    image_2.setImageResource(R.drawable.after_sale_details_circular_main_xiao);
                    image_3.setImageResource(R.drawable.after_sale_details_circular_main_da);
                    image_4.setImageResource(R.drawable.after_sale_details_circular_ash_xiao);
                    image_5.setImageResource(R.drawable.after_sale_details_circular_ash_xiao);

                    tv_type_1.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_1.setTextSize(SmallTextSize);
                    tv_type_2.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_2.setTextSize(SmallTextSize);
                    tv_type_3.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_3.setTextSize(LargeTextSize);
                    tv_type_4.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_type_4.setTextSize(SmallTextSize);
                    tv_type_5.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_type_5.setTextSize(SmallTextSize);
                    break;
                case "7": //已退款
                    layout_kf.setVisibility(View.GONE);
                    layout_jh.setVisibility(View.GONE);
                    layout_cx.setVisibility(View.VISIBLE);
                    // Shows the result panel (tv_3 and tv_4) together with the address, and hides
                    // both action panels, so no buttons are offered.
                    layout_address.setVisibility(View.VISIBLE);

                    tv_3.setText(R.string.multilingual_after_sales_25);
                    tv_4.setText(getString(R.string.multilingual_after_sales_26));
                    tv_type_3.setText(R.string.multilingual_after_sales_21);

                    // For "7" all four connectors are coloured, image_5 is large and tv_type_5 is
                    // enlarged, so the tracker reads as fully advanced.
                    tv_line_1.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_line_2.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_line_3.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_line_4.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));

                    image_2.setImageResource(R.drawable.after_sale_details_circular_main_xiao);
                    image_3.setImageResource(R.drawable.after_sale_details_circular_main_xiao);
                    image_4.setImageResource(R.drawable.after_sale_details_circular_main_xiao);
                    image_5.setImageResource(R.drawable.after_sale_details_circular_main_da);

                    tv_type_1.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_1.setTextSize(SmallTextSize);
                    tv_type_2.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_2.setTextSize(SmallTextSize);
                    tv_type_3.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_3.setTextSize(SmallTextSize);
                    tv_type_4.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_4.setTextSize(SmallTextSize);
                    tv_type_5.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_5.setTextSize(LargeTextSize);
                    break;
                case "4"://待退款
                    layout_kf.setVisibility(View.GONE);
                    layout_jh.setVisibility(View.GONE);
                    layout_cx.setVisibility(View.VISIBLE);
                    layout_address.setVisibility(View.VISIBLE);

                    tv_3.setText(R.string.multilingual_after_sales_23);
                    tv_4.setText(getString(R.string.multilingual_after_sales_24));
                    tv_type_3.setText(R.string.multilingual_after_sales_21);

                    // For "4" three connectors are coloured and image_4 is large, which is one
                    // step short of the "7" layout.
                    tv_line_1.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_line_2.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_line_3.setBackgroundColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_line_4.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));

                    image_2.setImageResource(R.drawable.after_sale_details_circular_main_xiao);
                    image_3.setImageResource(R.drawable.after_sale_details_circular_main_xiao);
                    image_4.setImageResource(R.drawable.after_sale_details_circular_main_da);
                    image_5.setImageResource(R.drawable.after_sale_details_circular_ash_xiao);

                    tv_type_1.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_1.setTextSize(SmallTextSize);
                    tv_type_2.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_2.setTextSize(SmallTextSize);
                    tv_type_3.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_3.setTextSize(SmallTextSize);
                    tv_type_4.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_4.setTextSize(LargeTextSize);
                    tv_type_5.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_type_5.setTextSize(SmallTextSize);
                    break;
                case "5"://售后完成
                    layout_kf.setVisibility(View.GONE);
                    layout_jh.setVisibility(View.GONE);
                    // Unlike "4" and "7", this status hides the address panel.
                    layout_address.setVisibility(View.GONE);
                    layout_cx.setVisibility(View.VISIBLE);

                    tv_3.setText(R.string.multilingual_after_sales_13);
                    // Appends the last update date, formatted as year-month-day, after a
                    // full-width colon.
                    tv_4.setText(getString(R.string.multilingual_after_sales_14) + "：" + TimeUtil.getTimeStringType(bean.getAasUpdateDate(), "yyyy-MM-dd"));

                    // All connectors and dots 2 to 4 turn grey, and only labels 1 and 5 stay in
                    // the main colour. The tracker therefore marks the start and the end without
                    // the middle steps, and tv_type_5 also gets its own text.
                    tv_line_1.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
                    tv_line_2.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
                    tv_line_3.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
                    tv_line_4.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));

                    image_2.setImageResource(R.drawable.after_sale_details_circular_ash_xiao);
                    image_3.setImageResource(R.drawable.after_sale_details_circular_ash_xiao);
                    image_4.setImageResource(R.drawable.after_sale_details_circular_ash_xiao);
                    image_5.setImageResource(R.drawable.after_sale_details_circular_main_da);

                    tv_type_1.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_1.setTextSize(SmallTextSize);
                    tv_type_2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_type_2.setTextSize(SmallTextSize);
                    tv_type_3.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_type_3.setTextSize(SmallTextSize);
                    tv_type_4.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_type_4.setTextSize(SmallTextSize);
                    tv_type_5.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
                    tv_type_5.setTextSize(LargeTextSize);
                    tv_type_5.setText(R.string.multilingual_after_sales_12);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch helper. Its extra key must match the one findViews reads.
     */
    public static void startActivity(Context context, String order_id) {
        Intent intent = new Intent(context, AfterSaleDetailsActivity.class);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Taps for which ButtonUtils.isFastDoubleClick returns true for this view id are ignored,
        // so a quick second tap does not open two screens or two dialogs.
        if (!ButtonUtils.isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.but_kf_left:
                    // Guarded because bean is null until the first fetch succeeds. Before that,
                    // the tap does nothing.
                    if (bean != null) {
                        // Request code 120 routes the return through onActivityResult, which
                        // fetches again on RESULT_OK.
                        AfterSaleServiceActivity.startActivity((Activity) mContext, "2", bean, 120);
                    }
                    break;
                case R.id.but_kf_right:
                    NewPromptDialog dialog = new NewPromptDialog(mContext, R.string.multilingual_after_sales_10, new NewPromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String content, int isPosition) {
                            // Position 0 does nothing here, and position 1 sends the cancel
                            // request.
                            switch (isPosition) {
                                case 0:
                                    break;
                                case 1:
                                    backout_apply_after_sale();
                                    break;
                            }
                        }
                    });
                    dialog.showDialog();
                    // The confirm button's text is set after showDialog has been called.
                    dialog.setTextSureBtn(getString(R.string.multilingual_after_sales_11));
                    break;
                case R.id.but_jh:
                    intent = new Intent(mContext, SubmittingLogisticsInformationActivity.class);
                    intent.putExtra("order_id", order_id);
                    // Passes the loaded details along with the id. It uses the same request code
                    // 120 as the edit screen, so one refresh path covers both.
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, 120);
                    break;
            }
        }
    }


    /**
     * 撤销售后服务
     */
    private void backout_apply_after_sale() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("aasId", order_id);//售后订单编号
        // The answer body is not inspected. Any onNext counts as success and triggers a refetch so
        // the page shows the new status.
        NovateUtils.getInstance().Post2(mContext, Url.backout_apply_after_sale.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer returnInfo) {
                // Reuses the normal fetch, so setInitData redraws the panels from the server's new
                // status.
                get_apply_after_sale_detail();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen returns without RESULT_OK, the page is left as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both child screens are started with 120, so an OK return from either reloads the
        // details.
        if (requestCode == 120) {
            get_apply_after_sale_detail();
        }
    }
}
