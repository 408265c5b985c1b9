// Stand-in for RWidgetHelper (com.ruffian.library.widget) RBaseHelper: rounded corners and a pressed background colour for a view, written from this app's calls.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Gives its view a background that is rounded by the corner radius and filled with the pressed
 * colour while the view is pressed. In the normal state the view keeps the background it had.
 */
public class RBaseHelper {

    private final View view;
    private Drawable normalBackground;
    private boolean normalCaptured;
    private float cornerRadius;
    private int pressedColor;
    private boolean hasPressedColor;

    public RBaseHelper(View view) {
        this.view = view;
    }

    public RBaseHelper setCornerRadius(float radius) {
        this.cornerRadius = radius;
        applyBackground();
        return this;
    }

    public RBaseHelper setBackgroundColorPressed(int color) {
        this.pressedColor = color;
        this.hasPressedColor = true;
        applyBackground();
        return this;
    }

    private void applyBackground() {
        if (!normalCaptured) {
            normalBackground = view.getBackground();
            normalCaptured = true;
        }
        StateListDrawable states = new StateListDrawable();
        if (hasPressedColor) {
            GradientDrawable pressed = new GradientDrawable();
            pressed.setColor(pressedColor);
            pressed.setCornerRadius(cornerRadius);
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (normalBackground != null) {
            states.addState(new int[]{}, normalBackground);
        } else {
            GradientDrawable normal = new GradientDrawable();
            normal.setColor(0x00000000);
            normal.setCornerRadius(cornerRadius);
            states.addState(new int[]{}, normal);
        }
        view.setBackground(states);
    }
}
