/*
 * Bottom popup that shows the strings from setList in a ListView. An inner adapter reads the
 * shared list, selected and wheelColor fields directly. A row tap only moves selected and redraws.
 * Sure dismisses first, then reports the selected text and index if the index is in range and a
 * listener exists. setList and show both reset selected to 0, so a tap made before reopening is
 * lost.
 */
package com.evletor.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evletor.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with one list of choices and cancel / confirm buttons. Tapping a row selects it
 * (shown in the wheel colour); confirm reports the selected text and its index, cancel just
 * closes. The first row is selected when the popup opens.
 */
public class SingleSelectorPopupWindow extends PopupWindow {

    /**
     * Kept for the adapter, which builds rows and looks up colours through it.
     */
    private final Context context;
    private final onChooseClickListener listener;
    private final TextView cancelBtn;
    private final TextView sureBtn;
    private final ListView listView;
    /**
     * The adapter holds no data of its own; it reads list, selected and wheelColor on every
     * getView.
     */
    private final ChoiceAdapter adapter = new ChoiceAdapter();
    private final List<String> list = new ArrayList<>();
    /**
     * Index into list of the highlighted row. It stays 0 even when list is empty, which is why
     * sure checks the bounds.
     */
    private int selected = 0;
    private int wheelColor;

    public interface onChooseClickListener {
        void onChoose(String chooseItemText, int position);
    }

    public SingleSelectorPopupWindow(Context context, onChooseClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // This is the highlight colour until setWheelViewColor replaces it.
        wheelColor = context.getResources().getColor(R.color.evlib_accent);
        // Inflated with no parent, because the popup window hosts the view.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_single_selector, null);
        cancelBtn = (TextView) view.findViewById(R.id.single_selector_cancel);
        sureBtn = (TextView) view.findViewById(R.id.single_selector_sure);
        listView = (ListView) view.findViewById(R.id.single_selector_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selected = position;
                // Redrawing greys the previously selected row and colours the tapped row with
                // wheelColor.
                adapter.notifyDataSetChanged();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The popup is dismissed before this check, so with an empty list it closes and
                // reports nothing.
                if (selected >= 0 && selected < list.size() && SingleSelectorPopupWindow.this.listener != null) {
                    SingleSelectorPopupWindow.this.listener.onChoose(list.get(selected), selected);
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus plus outside touch let the popup take key events and close when touched outside.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.take_photo_anim);
    }

    /**
     * Replaces the choices; null clears them.
     */
    public void setList(List<String> choices) {
        list.clear();
        if (choices != null) {
            list.addAll(choices);
        }
        // A new list always starts on its first row, so going from 5 choices to 3 cannot leave the
        // old index 4 behind.
        selected = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * Colour of the selected row.
     */
    public void setWheelViewColor(int color) {
        wheelColor = color;
        // Only the row colours depend on this, so redrawing the rows is enough.
        adapter.notifyDataSetChanged();
    }

    public void setButtonText(String cancelText, int cancelColor, String sureText, int sureColor) {
        cancelBtn.setText(cancelText);
        cancelBtn.setTextColor(cancelColor);
        sureBtn.setText(sureText);
        sureBtn.setTextColor(sureColor);
    }

    /**
     * Opens at the bottom of the window that holds parent, with the first row selected.
     */
    public void show(View parent) {
        selected = 0;
        adapter.notifyDataSetChanged();
        // Scrolls back to the top so the reset first row is in view.
        listView.setSelection(0);
        // Gravity.BOTTOM with zero offsets puts the popup at the bottom edge of the window that
        // holds parent.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private class ChoiceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so a recycled convertView can be cast directly. New rows
            // get 12 dp padding and centred 16 sp text.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(context);
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        context.getResources().getDisplayMetrics());
                tv.setPadding(pad, pad, pad, pad);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            tv.setText(list.get(position));
            // The colour is set on every bind, new or recycled, so a reused row never keeps an old
            // highlight.
            tv.setTextColor(position == selected ? wheelColor
                    : context.getResources().getColor(R.color.evlib_text_gray));
            return tv;
        }
    }
}
