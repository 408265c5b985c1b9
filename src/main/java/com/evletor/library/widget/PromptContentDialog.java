package com.evletor.library.widget;

import android.content.Context;
import android.view.View;

/**
 * Two-button prompt whose constructor text is the title and whose body, e.g. an address to
 * confirm, is given through seContent. Cancel reports 0, sure 1.
 */
public class PromptContentDialog extends PromptDialog {

    public PromptContentDialog(Context context, String title, OnDialogClickListener onDialogClickListener) {
        super(context, "", onDialogClickListener);
        setTitleText(title);
        findViewById(com.evletor.library.R.id.prompt_content).setVisibility(View.GONE);
    }
}
