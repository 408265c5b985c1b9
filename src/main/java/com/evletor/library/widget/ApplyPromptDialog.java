/*
 * Centred one-button notice dialog whose title comes from the constructor's prompt and whose
 * optional body is set by seContent. The views are inflated and bound in the constructor, so the
 * setters work before the dialog is shown, and onCreate only attaches them and wires the button.
 * Use showDialog rather than show to get the sizing; neither back nor an outside touch closes it.
 */
package com.evletor.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evletor.library.R;

public class ApplyPromptDialog extends Dialog {
    private Context context;
    private String prompt;
    private OnDialogClickListener onDialogClickListener;
    private View customView;
    private final TextView text;
    private final TextView sure_btn;
    private final TextView text_content ;

    public interface OnDialogClickListener {
        void clickListener(String text, int code);
    }

    public ApplyPromptDialog(Context context, String prompt, OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.prompt = prompt;
        this.onDialogClickListener = onDialogClickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        customView = inflater.inflate(R.layout.applydialog_prompt, null);
        text = (TextView) customView.findViewById(R.id.text);
        text_content = (TextView) customView.findViewById(R.id.text_content);
        sure_btn = (TextView) customView.findViewById(R.id.sure_btnn);
        text.setText(prompt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
        // The dialog is already dismissed when the listener runs with code 1, and a null listener
        // is skipped.
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.clickListener("", 1);
                }
            }
        });
    }

    public void showDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 80% of the screen, truncated: a 1080 px display gives 864 px.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        setCanceledOnTouchOutside(false);
        show();
    }

    public void setTextSureBtn(String str){
        sure_btn.setText(str);
    }
    public void seContent(String str){
        text_content.setVisibility(View.VISIBLE);
        text_content.setText(str);
    }

    public void setTitleText(String str){
        text.setText(str);
    }

    /**
     * An empty override swallows the back press, so only the button or a dismiss() from code
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        return;
    }


}
