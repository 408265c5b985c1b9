package com.evletor.library.widget;

import android.content.Context;

/**
 * The same two-button prompt as PromptDialog (listener type, codes and methods are inherited);
 * BaseActivity and the main screens use it for account notices.
 */
public class PromptDialog2 extends PromptDialog {

    public PromptDialog2(Context context, String prompt, OnDialogClickListener onDialogClickListener) {
        super(context, prompt, onDialogClickListener);
    }
}
