/*
 * Shows a full-width sheet at the bottom of the screen that lists the user's vouchers an order
 * price can use. Through its other constructor it only fetches that list and reports the
 * highest-value usable voucher, with no views. Both paths post userId, coPrice and page to the
 * same voucher endpoint and keep only entries whose usable threshold is at most the price. The
 * confirm button reports either the chosen row or the "no voucher" checkbox through Listener. That
 * choice is stored in JmmConfig under "AdapterPosition", and initView reads it back to restore the
 * selection the next time the sheet opens.
 */
package com.lorravik.jmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.newApp.my.adapter.Voucher_Dialog_adpater;
import com.lorravik.jmm.ui.newApp.my.bean.SelectUserVoucherList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 优惠券选择
 */
public class VoucherDialog extends Dialog implements View.OnClickListener {

    /**
     * Sent as the page parameter; nothing in this class changes it, so every request asks for page
     * 0.
     */
    private int mPage = 0;

    private TextView mBut;

    private LinearLayout mRootView;
    private ImageView mCloseDlg;
    private RecyclerView mRecyclerview;
    private Voucher_Dialog_adpater adapter;
    private CheckBox mCheckbox;


    private AddressPickerView addressPickView;
    private Context mcontext;
    /**
     * Receives the confirm choice; it may stay null, and onClick checks for that before each call.
     */
    Listener mListener;
    /**
     * Told about the top usable voucher by the price-only constructor; it is read when that
     * request answers, so it must be set before the reply arrives.
     */
    MaxLinenr mMaxLinenr;
    /**
     * Order price as text; getdata parses it as a double for each row, so it must be numeric.
     */
    private String price;

    public interface Listener {
        void event(SelectUserVoucherList.ResultBean voucher);

        void NOevent();
    }

    public interface MaxLinenr {
        void event(SelectUserVoucherList.ResultBean voucher, int size);
    }


    /**
     * Fetch-only path: it sets no layout, never shows the dialog and never builds the adapter, so
     * getMaxBean returns null for an instance made here.
     */
    public VoucherDialog(final Context context, final double coPrice) {
        super(context, R.style.CustomDialog);
        Map<String, String> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("coPrice", coPrice + "");
        params.put("page", mPage + "");
        NovateUtils.getInstance().Post2(context, Url.selectUserVoucherList.getUrl(), params, new NovateUtils.setRequestReturn<SelectUserVoucherList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(context, e.getMessage());
            }

            @Override
            public void onNext(SelectUserVoucherList bean) {

                if (bean.getResult().size() > 0) {
                    List<SelectUserVoucherList.ResultBean> b1 = new ArrayList<>();
                    for (int i = 0; i < bean.getResult().size(); i++) {
                        // Keeps vouchers whose usable threshold does not exceed the price; e.g.
                        // coPrice 50 keeps thresholds 0 and 50 but drops 60.
                        if (coPrice >= bean.getResult().get(i).getUsable()) {
                            b1.add(bean.getResult().get(i));
                        }
                    }

                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < b1.size(); i++)
                        list.add(b1.get(i).getVoucherAmount());
                    // With no usable voucher, max stays 0 and the loop below never runs, so no
                    // callback fires.
                    int max = 0;
                    if (list.size() > 0)
                        max = Collections.max(list);
                    // bool lets only the first voucher with the top amount be reported; e.g.
                    // amounts 5, 10, 10 report the first 10 with size 3.
                    boolean bool = true;
                    for (int i = 0; i < b1.size(); i++) {
                        if (b1.get(i).getVoucherAmount() == max) {
                            if (bool) {
                                bool = false;
                                if (mMaxLinenr != null)
                                    mMaxLinenr.event(b1.get(i), b1.size());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Display path: it builds the views, sizes the window to the full screen width and the
     * content's height at the bottom, shows itself at once, then loads the list.
     */
    public VoucherDialog(Context context, String price) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.voucher_dialog);
        this.price = price;
        initView();
        //初始化大小
        Window win = this.getWindow();
        this.mcontext = context;
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        win.getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.CustomListAlertDialog);
        this.setCanceledOnTouchOutside(true);
        // show() runs before getdata, so the list stays empty until the response arrives.
        this.show();


        getdata();
        initListener();
    }

    private void getdata() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("coPrice", this.price);
        params.put("page", mPage + "");
        NovateUtils.getInstance().Post2(mcontext, Url.selectUserVoucherList.getUrl(), params, new NovateUtils.setRequestReturn<SelectUserVoucherList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mcontext, e.getMessage());
            }

            @Override
            public void onNext(SelectUserVoucherList bean) {

                if (bean.getResult().size() > 0) {
                    List<SelectUserVoucherList.ResultBean> b1 = new ArrayList<>();
                    for (int i = 0; i < bean.getResult().size(); i++) {
                        // Double.parseDouble throws for a non-numeric price, ending this callback
                        // before the adapter gets any data.
                        if (Double.parseDouble(price) >= bean.getResult().get(i).getUsable()) {
                            b1.add(bean.getResult().get(i));
                        }
                    }
                    // A non-empty reply whose vouchers all exceed the price still ends here with
                    // an empty list and no empty view.
                    adapter.setNewData(b1);
                } else {
                    // The "no result" view is set only when the server returns no vouchers at all.
                    View view = LayoutInflater.from(mcontext).inflate(R.layout.view_search_not_result, null);
                    adapter.setEmptyView(view);
                }
            }
        });


    }

    /**
     * Paging helper: a running pull-to-refresh or the first page replaces the adapter's rows,
     * while any other page appends them; it returns the next page number to request.
     */
    public static int changeRefreshState(BaseQuickAdapter adapter, SwipeRefreshLayout swipeRefreshLayout, int page, List data, int pageSize, int firstPage) {
        // A page shorter than pageSize is the last; e.g. pageSize 10 with 4 rows calls
        // loadMoreEnd, while 10 rows calls loadMoreComplete, and both return page + 1.
        boolean b = data.size() < pageSize;
        if (!swipeRefreshLayout.isRefreshing() && page != firstPage) {
            adapter.addData(data);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            adapter.setNewData(data);
        }
        if (b) {
            int i = page + 1;
            adapter.loadMoreEnd();
            return i;
        } else {
            int i = page + 1;
            adapter.loadMoreComplete();
            return i;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the application's DAO session whenever the dialog is dismissed.
        App.getApplication().getDaoSession().clear();
    }

    @Override
    public void cancel() {
        super.cancel();
        // Overridden as well, so closing by the back key or by touching outside also clears the
        // session.
        App.getApplication().getDaoSession().clear();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but:

                // Unticked means a row choice: adapter.getB() is reported only when non-null, and
                // adapter.getTag() is saved so initView can restore it.
                if (!mCheckbox.isChecked()) {
                    if (mListener != null) {
                        if (adapter.getB() != null) {
                            mListener.event(adapter.getB());
                            JmmConfig.putInt("AdapterPosition", adapter.getTag());
                        }
                    }
                } else {
                    // Ticked means no voucher; NOevent is sent, and the -2 marker was already
                    // stored when the box was ticked.
                    if (mListener != null)
                        mListener.NOevent();
                }
                // The sheet closes after confirm whether or not anything was reported.
                this.dismiss();
                break;
            // The close icon dismisses with no listener call and stores nothing.
            case R.id.closeDlg:
                this.dismiss();
                break;
        }
    }

    public void changeThemeColor() {
        if (addressPickView != null)
            addressPickView.changeThemeColor();
    }

    private void initView() {
        this.mRootView = (LinearLayout) findViewById(R.id.rootView);
        this.mCloseDlg = (ImageView) findViewById(R.id.closeDlg);
        this.mBut = (TextView) findViewById(R.id.but);
        this.mRecyclerview = findViewById(R.id.recyclerview);
        this.mCheckbox = findViewById(R.id.checkbox);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mcontext));
        adapter = new Voucher_Dialog_adpater();
        adapter.setPrice(price);
        mRecyclerview.setAdapter(adapter);
        mBut.setOnClickListener(this);
        mCloseDlg.setOnClickListener(this);
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking sets adapter tag -3 and stores -2 for the next opening; unticking
                // changes neither.
                if (mCheckbox.isChecked()) {
                    adapter.setTag(-3);
                    JmmConfig.putInt("AdapterPosition", -2);
                }
            }
        });
        adapter.setListener(new Voucher_Dialog_adpater.Listener() {
            @Override
            public void onListener() {
                // A row pick reported by the adapter unticks the box, so a row and the box are not
                // both chosen.
                mCheckbox.setChecked(false);
            }
        });
        // Restores the last choice: -2, which the box click writes, maps back to a ticked box with
        // adapter tag -3; any other stored value becomes the adapter's tag.
        if (JmmConfig.getInt2("AdapterPosition") == -2) {
            mCheckbox.setChecked(true);
            adapter.setTag(-3);
        } else {
            adapter.setTag(JmmConfig.getInt2("AdapterPosition"));
        }
    }

    private void initListener() {

    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void setMaxLinenr(MaxLinenr maxLinenr) {
        this.mMaxLinenr = maxLinenr;
    }

    /**
     * Delegates to the adapter, which exists only after initView; otherwise it returns null.
     */
    public SelectUserVoucherList.ResultBean getMaxBean() {
        if (adapter != null)
            return adapter.getMaxBean();
        return null;
    }
}
