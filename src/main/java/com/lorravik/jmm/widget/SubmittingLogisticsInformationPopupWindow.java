/*
 * Builds a popup from a layout holding a close area and a RecyclerView of courier companies. The
 * adapter ticks the entry matching the given company. Tapping a row's tick image moves the tick,
 * hands the entry to the callback and dismisses. show dims the host Activity's window and the
 * dismiss listener undims it, so every way of closing restores the brightness.
 */
package com.lorravik.jmm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.lorravik.jmm.ui.newApp.my.bean.GetExpressage;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing courier companies, the current one ticked. Tapping a company reports it
 * through onChoiceItem and closes the popup. While shown, the host window is dimmed to 0.7 alpha;
 * the context must be an Activity.
 */
public class SubmittingLogisticsInformationPopupWindow extends PopupWindow implements View.OnClickListener {

    private final Context mContext;

    public SubmittingLogisticsInformationPopupWindow(Context context, ArrayList<GetExpressage.ResultBean> list,
                                                     GetExpressage.ResultBean checked, final onChoiceItem onChoiceItem) {
        super(context);
        this.mContext = context;
        // Inflated with no parent, so the root's layout params are not used; the popup's width and
        // height are set below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_after_sale_service, null);
        view.findViewById(R.id.layout_delete).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final ExpressageAdapter adapter = new ExpressageAdapter(list, checked);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                // Only the tick image reports clicks, because convert registers just that id. Taps
                // elsewhere on a row do nothing.
                if (itemView.getId() == R.id.is_check) {
                    GetExpressage.ResultBean data = adapter.getData().get(position);
                    // Redraws with the new tick, then calls the callback while the popup is still
                    // open, and only then dismisses.
                    adapter.checked = data;
                    adapter.notifyDataSetChanged();
                    if (onChoiceItem != null) {
                        onChoiceItem.onChoiceItem(data);
                    }
                    dismiss();
                }
            }
        });

        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Being focusable, with a background set, lets a tap outside or the back key close the
        // popup, which also runs the dismiss listener.
        setFocusable(true);
        setTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path and undoes the 0.7 dim applied in show.
                setBackgroundAlpha(1f);
            }
        });
        setAnimationStyle(R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void setBackgroundAlpha(float bgAlpha) {
        // Throws ClassCastException if the context is not an Activity.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_delete) {
            dismiss();
        }
    }

    /**
     * Shows the popup at the bottom of the anchor's window.
     */
    public void show(View anchor) {
        setBackgroundAlpha(0.7f);
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Ticks the row whose code and name equal the checked company.
     */
    private static class ExpressageAdapter extends BaseQuickAdapter<GetExpressage.ResultBean, BaseViewHolder> {

        private GetExpressage.ResultBean checked;

        ExpressageAdapter(List<GetExpressage.ResultBean> data, GetExpressage.ResultBean checked) {
            super(R.layout.item_after_sale_service_popup_window, data);
            this.checked = checked;
        }

        @Override
        protected void convert(BaseViewHolder helper, GetExpressage.ResultBean item) {
            helper.setText(R.id.tv_name, item.getEcName());
            // Matches by code and name rather than object identity, so a company object from
            // another list still gets the tick. A null checked value ticks nothing.
            boolean isChecked = checked != null
                    && equal(checked.getEcCode(), item.getEcCode())
                    && equal(checked.getEcName(), item.getEcName());
            helper.setImageResource(R.id.is_check, isChecked ? R.drawable.check_new_on : R.drawable.check_new_off);
            // Registers the tick image as a child click source, which is what the listener in the
            // constructor reacts to.
            helper.addOnClickListener(R.id.is_check);
        }

        private static boolean equal(String a, String b) {
            // Null-safe equality, where two nulls count as equal.
            return a == null ? b == null : a.equals(b);
        }
    }

    public interface onChoiceItem {
        void onChoiceItem(GetExpressage.ResultBean bean);
    }
}
