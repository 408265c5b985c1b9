package com.evletor.library.widget;

import android.content.Context;

/**
 * PromptDialog with the sure button only; it reports code 1. The listener may be null for a
 * plain notice.
 */
public class PromptDialogNoCancle extends PromptDialog {

    public PromptDialogNoCancle(Context context, String prompt, OnDialogClickListener onDialogClickListener) {
        super(context, prompt, onDialogClickListener);
        HiddenCancel();
    }
}
