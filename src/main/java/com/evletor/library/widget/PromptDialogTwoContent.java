package com.evletor.library.widget;

import android.content.Context;
import android.view.View;

/**
 * Two-button prompt with a title and two body lines, e.g. the price and the remaining balance.
 * Cancel reports 0, sure 1.
 */
public class PromptDialogTwoContent extends PromptDialog {

    public PromptDialogTwoContent(Context context, String title, String content1, String content2,
                                  OnDialogClickListener onDialogClickListener) {
        super(context, content1, onDialogClickListener);
        setTitleText(title);
        contentText2.setVisibility(View.VISIBLE);
        contentText2.setText(content2);
    }
}
