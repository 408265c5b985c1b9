/*
 * Builds the agreement text with a clickable span over the link words, then wires the refuse and
 * accept buttons. The link only calls the listener and leaves the dialog open. Either button
 * dismisses first and then reports its choice, always with an empty string as the first argument.
 */
package com.lorravik.jmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.R;

/**
 * First-run agreement prompt. The 《用户协议》 link calls clickAgreementListener; "不同意" reports
 * ("", 0) and "同意" reports ("", 1), each closing the dialog.
 */
public class UserAgreementDialog extends Dialog {

    private final OnDialogClickListener listener;

    public UserAgreementDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.CustomDialog);
        // Every callback checks this for null, so passing null gives a dialog whose buttons only
        // close it.
        this.listener = listener;
        setContentView(R.layout.dialog_user_agreement);

        String link = "《用户协议》";
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("欢迎使用本应用！在使用前，请您仔细阅读并充分理解");
        // start is the prefix length, so the span covers exactly the six link characters from
        // start to start + 6.
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (UserAgreementDialog.this.listener != null) {
                    UserAgreementDialog.this.listener.clickAgreementListener();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF7B00"));
                // Orange text without the usual link underline.
                ds.setUnderlineText(false);
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended after the span is set, and the exclusive flags keep this text outside the span.
        text.append("的各项条款。点击“同意”即表示您已阅读并同意上述协议；点击“不同意”将退出应用。");
        TextView content = (TextView) findViewById(R.id.agreement_content);
        content.setText(text);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.agreement_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting. With a null listener, the button only closes the
                // dialog.
                dismiss();
                if (UserAgreementDialog.this.listener != null) {
                    UserAgreementDialog.this.listener.clickListener("", 0);
                }
            }
        });
        findViewById(R.id.agreement_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (UserAgreementDialog.this.listener != null) {
                    UserAgreementDialog.this.listener.clickListener("", 1);
                }
            }
        });
    }

    public void showDialog() {
        show();
    }

    public interface OnDialogClickListener {
        /**
         * @param type 0 refused, 1 accepted
         */
        void clickListener(String str, int type);

        /**
         * The agreement link was tapped.
         */
        void clickAgreementListener();
    }
}
