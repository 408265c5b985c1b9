package com.lorravik.jmm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Minus / count / plus quantity picker for goods. The buttons keep the count between 1 and the
 * maximum (-1, the default, means no maximum) and report (new count, "1") for plus and
 * (new count, "2") for minus to the PickerViewLisenter. Past the maximum a toast says so unless
 * setShow(false) was called.
 */
public class CountPicker extends LinearLayout implements View.OnClickListener {

    private final TextView sub;
    private final TextView numText;
    private final TextView add;
    private int chooseCount = 1;
    private int maxCount = -1;
    private boolean show = true;
    private PickerViewLisenter pickerViewLisenter;

    public CountPicker(Context context) {
        this(context, null);
    }

    public CountPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        sub = createCell(context, "-", 30);
        numText = createCell(context, "1", 44);
        add = createCell(context, "+", 30);
        addView(sub);
        addView(numText);
        addView(add);
        sub.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    private TextView createCell(Context context, String text, int widthDp) {
        TextView cell = new TextView(context);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        cell.setLayoutParams(new LayoutParams(width, height));
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, Color.parseColor("#DDDDDD"));
        cell.setBackground(border);
        return cell;
    }

    @Override
    public void onClick(View v) {
        if (v == add) {
            if (maxCount != -1 && chooseCount + 1 > maxCount) {
                if (show) {
                    Toast.makeText(getContext(), "超过了库存量", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            chooseCount++;
            numText.setText("" + chooseCount);
            if (pickerViewLisenter != null) {
                pickerViewLisenter.onPickerViewClick(chooseCount, "1");
            }
        } else if (v == sub) {
            if (chooseCount - 1 < 1) {
                return;
            }
            chooseCount--;
            numText.setText("" + chooseCount);
            if (pickerViewLisenter != null) {
                pickerViewLisenter.onPickerViewClick(chooseCount, "2");
            }
        }
    }

    /**
     * Shows the count as given, without bounds check or callback.
     */
    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
        numText.setText("" + chooseCount);
    }

    public int getChooseCount() {
        return chooseCount;
    }

    /**
     * -1 means no upper limit.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Whether hitting the maximum shows the toast.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * The count text, e.g. to open a typed-number dialog when it is tapped.
     */
    public TextView getNumText() {
        return numText;
    }

    public void setPickerViewLisenter(PickerViewLisenter pickerViewLisenter) {
        this.pickerViewLisenter = pickerViewLisenter;
    }

    public interface PickerViewLisenter {
        /**
         * @param type "1" after plus, "2" after minus
         */
        void onPickerViewClick(int chooseCount, String type);
    }
}
