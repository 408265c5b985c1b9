/*
 * Builds its whole content in the constructor: a vertical panel with a spinner above a short white
 * text, on a rounded translucent drawable. The panel is set as the content of a title-less dialog.
 * The window's own background is made transparent so only the panel shows. Touches outside do not
 * close it, while back-key cancelling keeps Dialog's default.
 */
package com.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "please wait" box: a spinner and a short text on a dark rounded panel. Touches outside
 * do not close it; the caller dismisses it when the work ends.
 */
public class WaitInfoDialog extends Dialog {

    public WaitInfoDialog(Context context) {
        super(context);
        // Must run before setContentView, which comes later in this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 20);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        panel.setBackground(background);

        panel.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("请稍候...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, dp(context, 10), 0, 0);
        panel.addView(text);

        setContentView(panel);
        // Clearing the window background stops the default dialog frame from showing around the
        // rounded panel.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * Converts dp to pixels, truncating any fraction.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
