package com.evletor.library.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletor.library.R;

/**
 * Title bar put on top of BaseActivity screens: a back arrow (or a text) on the left, the title
 * in the middle and an optional text or icon on the right. The left button does nothing until a
 * listener is set; BaseActivity sets finish().
 */
public class CommonTitleView extends RelativeLayout {

    /**
     * The left arrow of the title bar whose window was most recently shown, i.e. the current screen's.
     */
    public static ImageView leftIcon;

    /** The left button (arrow or text), the title, and the right button's container and text. */
    public final View leftContainer;
    private final ImageView leftIconView;
    private final TextView leftText;
    public final TextView title;
    public final View rightContainer;
    public final TextView rightText;
    private final ImageView rightIcon;

    public interface OnTitleClickListener {
        void onClick(View view);
    }

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_title, this, true);
        leftContainer = findViewById(R.id.common_title_left);
        leftIconView = (ImageView) findViewById(R.id.common_title_left_icon);
        leftText = (TextView) findViewById(R.id.common_title_left_text);
        title = (TextView) findViewById(R.id.common_title_text);
        rightContainer = findViewById(R.id.common_title_right);
        rightText = (TextView) findViewById(R.id.common_title_right_text);
        rightIcon = (ImageView) findViewById(R.id.common_title_right_icon);
        leftIcon = leftIconView;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            leftIcon = leftIconView;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (leftIcon == leftIconView) {
            leftIcon = null;
        }
        super.onDetachedFromWindow();
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTitle(int titleRes) {
        title.setText(titleRes);
    }

    public void setOnLiftClick(final OnTitleClickListener listener) {
        setLeftClickListener(listener);
    }

    public void setLeftClickListener(final OnTitleClickListener listener) {
        leftContainer.setVisibility(View.VISIBLE);
        leftContainer.setEnabled(true);
        leftContainer.setOnClickListener(wrap(listener));
    }

    /**
     * Hides the left button and removes its click.
     */
    public void setLeftGone() {
        leftContainer.setVisibility(View.GONE);
        leftContainer.setEnabled(false);
        leftContainer.setOnClickListener(null);
    }

    /**
     * Replaces the back arrow with another icon.
     */
    public void setLeftIcon(int iconRes, OnTitleClickListener listener) {
        leftText.setVisibility(View.GONE);
        leftIconView.setVisibility(View.VISIBLE);
        leftIconView.setImageResource(iconRes);
        setLeftClickListener(listener);
    }

    /**
     * Shows a text instead of the back arrow.
     */
    public void setLeftString(int textRes, OnTitleClickListener listener) {
        leftIconView.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(textRes);
        setLeftClickListener(listener);
    }

    public void setRightString(String text, OnTitleClickListener listener) {
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        rightText.setOnClickListener(wrap(listener));
    }

    public void setRightString(int textRes, OnTitleClickListener listener) {
        setRightString(getContext().getString(textRes), listener);
    }

    public void setRightIcon(int iconRes, OnTitleClickListener listener) {
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(iconRes);
        rightIcon.setOnClickListener(wrap(listener));
    }

    private static OnClickListener wrap(final OnTitleClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
    }
}
