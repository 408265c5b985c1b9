package com.lorravik.jmm.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lorravik.jmm.R;

/**
 * Bottom dialog asking for the 6-digit pay password. Confirm with 6 digits reports
 * (password, 1) and closes; cancel reports ("", 0) and closes. The password is handed over as
 * typed; the caller hashes it.
 */
public class CustomPaymentPasswordDialog extends Dialog {

    private final OnDialogClickListener onDialogClickListener;

    public CustomPaymentPasswordDialog(Context context, OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_payment_password);
        final EditText input = (EditText) findViewById(R.id.payment_password_input);
        findViewById(R.id.payment_password_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = input.getText().toString().trim();
                if (password.length() != 6) {
                    Toast.makeText(getContext(), "请输入6位支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onDialogClickListener != null) {
                    onDialogClickListener.clickListener(password, 1);
                }
                dismiss();
            }
        });
        findViewById(R.id.payment_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.clickListener("", 0);
                }
                dismiss();
            }
        });
    }

    /**
     * Shows the dialog full width at the bottom of the screen.
     */
    public void showDialog() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = getContext().getResources().getDisplayMetrics();
            lp.width = d.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setCanceledOnTouchOutside(false);
        show();
    }

    public interface OnDialogClickListener {
        void clickListener(String password, int type);
    }
}
