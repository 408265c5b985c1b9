package com.lorravik.jmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.R;

/**
 * Centred notice dialog: a title, a message and two buttons. The confirm button calls the
 * OnLiener (which decides whether to dismiss); the close button just dismisses. With a type other
 * than "1" only the confirm button is shown.
 */
public class CENTERDialog extends Dialog {

    private OnLiener onLiener;

    public CENTERDialog(Context context, int themeResId, String title, String content, String okText,
                        String cancelText, String type) {
        super(context, themeResId);
        setContentView(R.layout.dialog_center_prompt);
        ((TextView) findViewById(R.id.center_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.center_dialog_content)).setText(content);
        TextView ok = (TextView) findViewById(R.id.center_dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.center_dialog_cancel);
        ok.setText(okText);
        cancel.setText(cancelText);
        cancel.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLiener != null) {
                    onLiener.Cilke();
                } else {
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnLiener(OnLiener onLiener) {
        this.onLiener = onLiener;
    }

    public interface OnLiener {
        /**
         * The confirm button was tapped.
         */
        void Cilke();
    }
}
