/*
 * Quantity stepper with minus, number and plus areas inflated into this LinearLayout. chooseCount
 * starts at 1 and is kept between minCount and maxCount only by the button taps. Each tap changes
 * the count by one, updates the text and reports the new count to the listener. Tapping the number
 * only reports the current count. setChooseCount and setCountSub1 update the text without calling
 * the listener and without checking the bounds.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorravik.jmm.R;

public class ItemCountPickerView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View rootView;
    private LinearLayout sub, add;
    private TextView numText;
    private int chooseCount = 1;
    /**
     * A value of -1 removes the upper limit, because the add branch skips its check when maxCount
     * is -1.
     */
    private int maxCount = 99999;
    private int minCount = 0;
    private onPickerViewLisenter onPickerViewLisenter;
    public ItemCountPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_item_count_picker, this);
        initView();
    }

    private void initView() {
        sub = (LinearLayout) rootView.findViewById(R.id.sub);
        numText = (TextView) rootView.findViewById(R.id.numText);
        add = (LinearLayout) rootView.findViewById(R.id.add);
        sub.setOnClickListener(this);
        add.setOnClickListener(this);
        numText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Example: with count 5 and max 5, a toast is shown and the count stays 5. With
                // max -1, the count always goes up.
                if (chooseCount + 1 > maxCount && maxCount != -1) {
                    Toast.makeText(context, "超过了库存量", Toast.LENGTH_SHORT).show();
                } else {
                    chooseCount++;
                    setTextAndDoInterface();
                }
                break;
            case R.id.numText:
                if (onPickerViewLisenter != null) {
                    onPickerViewLisenter.onClickTextView(chooseCount);
                }
                break;
            case R.id.sub:
                // Example: with min 0 and count 0, the tap is ignored without any message.
                if (chooseCount -1 >= minCount) {
                    chooseCount--;
                    setTextAndDoInterface();
                }
                break;
        }
    }

    private void setTextAndDoInterface() {
        // The text is set only here and in the setters. Until the first change, the number view
        // shows whatever the layout gives it, not the initial chooseCount of 1.
        numText.setText("" + chooseCount);
        if (onPickerViewLisenter != null) {
            onPickerViewLisenter.onPickerViewClick(chooseCount);
        }
    }

    /**
     * 自动设置选中数量-1
     */
    public void setCountSub1() {
        // Stops at 0, not at minCount, and does not notify the listener.
        if (chooseCount > 0){
            chooseCount--;
            numText.setText("" + chooseCount);
        }
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public ItemCountPickerView setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ItemCountPickerView setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    /**
     * No range check and no listener call; the value is shown exactly as given.
     */
    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
        numText.setText("" + chooseCount);
    }

    public ItemCountPickerView setOnPickerViewLisenter(ItemCountPickerView.onPickerViewLisenter onPickerViewLisenter) {
        this.onPickerViewLisenter = onPickerViewLisenter;
        return this;
    }

    public interface onPickerViewLisenter {
        void onPickerViewClick(int count);
        void onClickTextView(int chooseCunt);
    }
}
