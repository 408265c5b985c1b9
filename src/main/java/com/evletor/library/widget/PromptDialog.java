package com.evletor.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evletor.library.R;

/**
 * Two-button prompt: the message in the body, an optional title, cancel and sure. Cancel reports
 * code 0 and sure code 1 to the listener (which may be null), each after dismissing. Back and an
 * outside touch close it without a report unless the caller turns that off.
 */
public class PromptDialog extends Dialog {

    private final OnDialogClickListener onDialogClickListener;
    private final TextView titleText;
    private final TextView contentText;
    /** Second body line, used by PromptDialogTwoContent only. */
    protected final TextView contentText2;
    private final TextView sureBtn;
    private final TextView cancleBtn;
    private final View btnDivider;

    public interface OnDialogClickListener {
        void clickListener(String text, int code);
    }

    public PromptDialog(Context context, String prompt, OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.onDialogClickListener = onDialogClickListener;
        setContentView(R.layout.dialog_prompt);
        titleText = (TextView) findViewById(R.id.prompt_title);
        contentText = (TextView) findViewById(R.id.prompt_content);
        contentText2 = (TextView) findViewById(R.id.prompt_content2);
        sureBtn = (TextView) findViewById(R.id.prompt_sure);
        cancleBtn = (TextView) findViewById(R.id.prompt_cancle);
        btnDivider = findViewById(R.id.prompt_btn_divider);
        contentText.setText(prompt);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (PromptDialog.this.onDialogClickListener != null) {
                    PromptDialog.this.onDialogClickListener.clickListener("", 0);
                }
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (PromptDialog.this.onDialogClickListener != null) {
                    PromptDialog.this.onDialogClickListener.clickListener("", 1);
                }
            }
        });
    }

    /**
     * Shows the dialog centred at 80% of the screen width.
     */
    public void showDialog() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            lp.width = (int) (dm.widthPixels * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        show();
    }

    /**
     * Leaves sure as the only button.
     */
    public void HiddenCancel() {
        cancleBtn.setVisibility(View.GONE);
        btnDivider.setVisibility(View.GONE);
    }

    public void setTextSureBtn(String str) {
        sureBtn.setText(str);
    }

    public void setTextCancleBtn(String str) {
        cancleBtn.setText(str);
    }

    /**
     * Greys the cancel text.
     */
    public void settextCancleBtnColor() {
        cancleBtn.setTextColor(getContext().getResources().getColor(R.color.evlib_text_gray));
    }

    /**
     * Replaces the body text.
     */
    public void seContent(String str) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(str);
    }

    /**
     * Shows a title above the body.
     */
    public void setTitleText(String str) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(str);
    }
}
