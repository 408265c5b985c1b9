/*
 * Shows a centered dialog with a title, a content text and a confirm button, all from one inflated
 * layout. The constructors inflate the layout and look up the views, so the setters below work
 * before the dialog is shown. onCreate attaches the view and wires the button. showDialog sizes
 * and places the window, then shows it. Tapping the button dismisses the dialog and calls the
 * listener with an empty message and code 1. The back key is ignored, but a touch outside the
 * dialog cancels it.
 */
package com.lorravik.jmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evletor.library.widget.NewPromptDialog;
import com.lorravik.jmm.R;

/**
 * 自定义dialog
 */

public class InvoiceDialog extends Dialog {

    private Context context;
    private NewPromptDialog.OnDialogClickListener onDialogClickListener;
    /**
     * Assigned in both constructors before onCreate runs, so setTextSureBtn, seContent and
     * setTitleText can be called before showDialog.
     */
    private final TextView text, sure_btn, text_content;
    private View customView;

    public InvoiceDialog(Context context, NewPromptDialog.OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
        // The layout is inflated with a null parent, so its root layout size is not applied; the
        // window width set in showDialog decides the size instead.
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_invoice, null);
        text = (TextView) customView.findViewById(R.id.text);
        text_content = (TextView) customView.findViewById(R.id.text_content);
        sure_btn = (TextView) customView.findViewById(R.id.sure_btn);

    }

    public InvoiceDialog(Context context, int stringRes, NewPromptDialog.OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_invoice, null);
        text = (TextView) customView.findViewById(R.id.text);
        text_content = (TextView) customView.findViewById(R.id.text_content);
        sure_btn = (TextView) customView.findViewById(R.id.sure_btn);
        // stringRes is a string resource id; setText(int) resolves it to text.
        text_content.setText(stringRes);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is attached here, so it is added only when the dialog is first created
        // by show().
        setContentView(customView);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called with no null check, so it must be non-null.
                onDialogClickListener.clickListener("", 1);
            }
        });
    }

    public void showDialog() {
        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a screen 1080 px wide gives a dialog 756 px wide; the cast drops any fraction.
        lp.width = (int) (dm.widthPixels * 0.7);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.dialog_style); // 添加动画
        // Touching outside still closes the dialog, even though the empty onBackPressed below
        // blocks the back key.
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * 禁止Dialog显示的时候点击返回键取消操作
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * 点击事件监听器
     */
    public interface OnDialogClickListener {
        public void clickListener(String message, int code);
    }

    public void setTextSureBtn(String msg) {
        sure_btn.setText(msg);
    }

    public void setTextSureBtncolor(int color) {
        sure_btn.setTextColor(color);
    }
    public void setTextSureBtn(int msg) {
        sure_btn.setText(msg);
    }

    /**
     * Makes the content view visible before setting its text, so content set here shows even if
     * the layout starts it hidden.
     */
    public void seContent(String content) {
        text_content.setVisibility(View.VISIBLE);
        text_content.setText(content);
    }

    public void setTitleText(String title) {
        text.setText(title);
    }
}
