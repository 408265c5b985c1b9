/*
 * Shows a message with an OK button and an optional cancel button in a translucent, full-width
 * dialog. Each button closes the dialog and notifies its own listener, while the message and
 * OK-text setters return the dialog so calls can be chained.
 */
package com.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evletor.library.R;

/**
 * 通知类对话框
 */
public class NotifyDialog extends Dialog implements View.OnClickListener {
    private TextView msgInfo;
    private TextView ok,cancle;
    private View dividLine;

    public NotifyDialog(Context context) {
        super(context, R.style.TranslucentDialog);
        setContentView(R.layout.dialog_notify);
        // Stretches the window to full width while its height follows the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        msgInfo = findViewById(R.id.msgInfo);
        dividLine = findViewById(R.id.vDilidedLine);
        ok = findViewById(R.id.ok);
        ok.setOnClickListener(this);
        cancle = findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.cancle) {
            // Cancel dismisses before calling its listener, whereas OK calls its listener first
            // and dismisses afterwards; either way the dialog closes even when no listener is set.
            dismiss();
            if(cancelListener != null) {
                cancelListener.onCancleClick();
            }
        } else if(id == R.id.ok) {
            if(clickLisenter != null) {
                clickLisenter.onOkClicked();
            }
            dismiss();
        }
    }

    public NotifyDialog setMsgInfo(String msg) {
        msgInfo.setText(msg);
        return this;
    }

    public  NotifyDialog setOkBtnText(String btnName) {
        ok.setText(btnName);
        return this;
    }

    private cancleClickLisenter cancelListener;
    public void setCancelListener(cancleClickLisenter lisenter){
        this.cancelListener = lisenter;
    }

    private OkClickLisenter clickLisenter;
    public void setOkClickLisenter(OkClickLisenter lisenter){
        this.clickLisenter = lisenter;
    }

    /**
     * 隐藏取消按钮
     */
    public void hideCancleBtn() {
        // Also hides the divider, leaving only the OK button.
        cancle.setVisibility(View.GONE);
        dividLine.setVisibility(View.GONE);
    }

    /**
     * 设置取消按钮文字
     */
    public void setCancleText(String text){
        cancle.setText(text);
    }

    public interface cancleClickLisenter{
        void onCancleClick();

    }

    public interface OkClickLisenter{
        void onOkClicked();
    }
}
