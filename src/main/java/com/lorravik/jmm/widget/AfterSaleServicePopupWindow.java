/*
 * Shows a bottom-anchored popup that lists after-sale reason items and lets the user pick one. The
 * constructor builds a RecyclerView with an inner adapter that checks the row matching the current
 * choice. Tapping a row's check icon stores that item, redraws the list, reports the item through
 * onChoiceItem and closes the popup. show dims the host Activity's window, and every dismissal
 * restores full opacity.
 */
package com.lorravik.jmm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.GetResionList;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleServicePopupWindow extends PopupWindow
        implements View.OnClickListener {
    private final RecyclerView recyclerView;
        private final View layout_delete;
    /**
     * This must be an Activity, because setBackgroundAlpha casts it to one to reach the window.
     */
    private final Context mContext;
    private final AfterSaleServicePopupWindowAdapter adapter;

    /**
     * checkType is the item shown as selected at first; if it is null, no row is checked.
     */
    public AfterSaleServicePopupWindow(Context context,
            ArrayList<GetResionList.ResultBean> list, GetResionList.ResultBean checkType, final onChoiceItem onChoiceItem) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_after_sale_service, null);
        layout_delete = view.findViewById(R.id.layout_delete);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        layout_delete.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AfterSaleServicePopupWindowAdapter(list,checkType);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int positon) {
                GetResionList.ResultBean data = adapter.getData().get(positon);
                switch (view.getId()) {
                    case R.id.is_check:
                        // The selection is stored before notifyDataSetChanged, so convert redraws
                        // every row with the new check state.
                        adapter.setType(data);
                        adapter.notifyDataSetChanged();
                        // The listener is optional; without it the choice is still marked and the
                        // popup still closes.
                        if(onChoiceItem!=null){
                            onChoiceItem.onChoiceItem(data);
                        }
                        dismiss();
                        break;
                }
            }
        });

        this.setContentView(view);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // Restores full opacity however the popup closes, not only through layout_delete.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        this.setAnimationStyle(R.style.take_photo_anim);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setBackgroundAlpha(float bgAlpha) {
        Window mWindow = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_delete) {
            this.dismiss();
            setBackgroundAlpha(1f);
        }
    }

    public void show(View view) {
        // The window is dimmed before the popup appears: at 0.7 the host window is 70% opaque
        // until a dismissal resets it to 1.
        setBackgroundAlpha(0.7f);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * As an inner class, each adapter belongs to its popup; type holds the one selected item.
     */
    public class AfterSaleServicePopupWindowAdapter extends BaseQuickAdapter<GetResionList.ResultBean, BaseViewHolder> {
        private GetResionList.ResultBean type;

        public GetResionList.ResultBean getType() {
            return type;
        }

        public AfterSaleServicePopupWindowAdapter setType(GetResionList.ResultBean type) {
            this.type = type;
            return this;
        }

        public AfterSaleServicePopupWindowAdapter(@Nullable List<GetResionList.ResultBean> data, GetResionList.ResultBean type) {
            super(R.layout.item_after_sale_service_popup_window, data);
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, GetResionList.ResultBean item) {
            helper.setText(R.id.tv_name, item.getRcContent());
            // A row is checked only when both rcId and rcContent equal the stored item's, so an
            // item with the same id but different text stays unchecked. The stored item's rcId and
            // rcContent must be non-null.
            if (getType() != null && getType().getRcId().equals(item.getRcId()) && getType().getRcContent().equals(item.getRcContent())) {
                helper.setImageResource(R.id.is_check, R.drawable.check_new_on);

            } else {
                helper.setImageResource(R.id.is_check, R.drawable.check_new_off);
            }
            // Registering the check icon as a child click target routes its taps to the
            // onItemChildClick listener set in the constructor.
            helper.addOnClickListener(R.id.is_check);
        }
    }
    public interface onChoiceItem {
        /**
         * Called once per pick, just before the popup closes.
         */
        public void onChoiceItem(GetResionList.ResultBean position);
    }
}
