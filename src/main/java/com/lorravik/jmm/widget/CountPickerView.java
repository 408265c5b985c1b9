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
 * Minus / count / plus picker for list rows. The buttons keep the count between 1 and the
 * maximum (-1 means no maximum) and report (row position, new count) to the PickerViewLisenter.
 * Tapping the count reports (row position, count) to the TextViewLisenter so the row can ask for a
 * typed number. The row position is whatever setListViewPosition stored.
 */
public class CountPickerView extends LinearLayout implements View.OnClickListener {

    private final TextView sub;
    private final TextView numText;
    private final TextView add;
    private int chooseCount = 1;
    private int maxCount = -1;
    private int listViewPosition;
    private PickerViewLisenter pickerViewLisenter;
    private TextViewLisenter textViewLisenter;

    public CountPickerView(Context context) {
        this(context, null);
    }

    public CountPickerView(Context context, AttributeSet attrs) {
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
        numText.setOnClickListener(this);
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
                Toast.makeText(getContext(), "超过了库存量", Toast.LENGTH_SHORT).show();
                return;
            }
            chooseCount++;
            numText.setText("" + chooseCount);
            if (pickerViewLisenter != null) {
                pickerViewLisenter.onPickerViewClick(listViewPosition, chooseCount);
            }
        } else if (v == sub) {
            if (chooseCount - 1 < 1) {
                return;
            }
            chooseCount--;
            numText.setText("" + chooseCount);
            if (pickerViewLisenter != null) {
                pickerViewLisenter.onPickerViewClick(listViewPosition, chooseCount);
            }
        } else if (v == numText) {
            if (textViewLisenter != null) {
                textViewLisenter.onTextViewClick(listViewPosition, chooseCount);
            }
        }
    }

    /**
     * -1 means no upper limit.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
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
     * Steps the count back by one (not below 0) without calling the listener, e.g. to undo a plus
     * tap the screen rejected.
     */
    public void setCountSub1() {
        if (chooseCount > 0) {
            chooseCount--;
            numText.setText("" + chooseCount);
        }
    }

    /**
     * The row position handed back in both callbacks.
     */
    public void setListViewPosition(int listViewPosition) {
        this.listViewPosition = listViewPosition;
    }

    public void setPickerViewLisenter(PickerViewLisenter pickerViewLisenter) {
        this.pickerViewLisenter = pickerViewLisenter;
    }

    public void setTextViewLisenter(TextViewLisenter textViewLisenter) {
        this.textViewLisenter = textViewLisenter;
    }

    public interface PickerViewLisenter {
        void onPickerViewClick(int position, int chooseCount);
    }

    public interface TextViewLisenter {
        void onTextViewClick(int listViewPosition, int count);
    }
}
