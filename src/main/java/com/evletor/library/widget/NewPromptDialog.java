/*
 * Centred two-button confirm dialog: the body text comes from the constructor as a string or a
 * string resource, and the cancel and confirm buttons both dismiss and then report code 0 or 1 to
 * the listener. Views are bound in the constructor, so the setters can restyle them before
 * showDialog, and onCreate attaches the view and wires both buttons. Unlike the one-button
 * dialogs, a touch outside closes it without telling the listener, while the back key is ignored.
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

public class NewPromptDialog extends Dialog {
    private Context context;
    private OnDialogClickListener onDialogClickListener;
    private View customView;
    private final TextView text;
    private final TextView sure_btn;
    private final TextView text_content ;
    private TextView cancleBtn;
    public interface OnDialogClickListener {
        void clickListener(String text, int code);
    }

    /**
     * The listener must not be null, since both button handlers call it without a check.
     */
    public NewPromptDialog(Context context, String content, final OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        customView = inflater.inflate(R.layout.dialog_new_prompt, null);
        text = (TextView) customView.findViewById(R.id.text);
        text_content =  customView.findViewById(R.id.text_content);
        sure_btn = (TextView) customView.findViewById(R.id.sure_btn);
        cancleBtn = (TextView) customView.findViewById(R.id.cancle_btn);
        text_content.setText(content);
    }
    /**
     * Same as the String form, but content is a string resource id passed to setText(int).
     */
    public NewPromptDialog(Context context, int content, final OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        customView = inflater.inflate(R.layout.dialog_new_prompt, null);
        text = (TextView) customView.findViewById(R.id.text);
        text_content =  customView.findViewById(R.id.text_content);
        sure_btn = (TextView) customView.findViewById(R.id.sure_btn);
        cancleBtn = (TextView) customView.findViewById(R.id.cancle_btn);
        text_content.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Code 0 means cancel and code 1 below means confirm; both run after dismiss.
                onDialogClickListener.clickListener("", 0);
            }
        });
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onDialogClickListener.clickListener("", 1);
            }
        });
    }

    public void showDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 80% of screen width, truncated to int: a 1080 px display gives 864 px.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        setCanceledOnTouchOutside(true);
        show();
    }
    /**
     * With cancel hidden, only confirm (code 1) or an outside touch can close the dialog.
     */
    public void HiddenCancel(){
        cancleBtn.setVisibility(View.GONE);
    }
    public void setTextSureBtn(String str){
        sure_btn.setText(str);
    }
    public void setTextSureBtncolor(int color){
        sure_btn.setTextColor(color);
    }
    public void setTextSureBtn(int str){
        sure_btn.setText(str);
    }
    public void setTextCancleBtn(String str){
        cancleBtn.setText(str);
    }
    public void setTextCancleBtn(int str){
        cancleBtn.setText(str);
    }
    /**
     * Takes no argument and always applies the color_BBBBBB resource.
     */
    public void settextCancleBtnColor(){
        cancleBtn.setTextColor(context.getResources().getColor(R.color.color_BBBBBB));
    }



    public void seContent(String str){
        text_content.setVisibility(View.VISIBLE);
        text_content.setText(str);
    }

    public void setTitleText(String str){
        text.setText(str);
    }

    @Override
    public void onBackPressed() {
        return;
    }
}
