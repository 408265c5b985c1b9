/*
 * Builds a rules dialog from a layout and a string resource. Its close button dismisses it and
 * then runs the optional callback.
 */
package com.lorravik.jmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.R;

/**
 * Shows the rules of the goods voucher (抵货券). Closing it calls the DiHuoGuiZeInterface, if one
 * is set.
 */
public class DiHuoQuanGuiZeDialog extends Dialog {

    private DiHuoGuiZeInterface diHuoGuiZeInterface;

    /**
     * Shows the standard rules text.
     */
    public DiHuoQuanGuiZeDialog(Context context) {
        // Delegates with the default rules string; the other constructor accepts any string
        // resource for the body.
        this(context, R.string.di_huo_quan_gui_ze);
    }

    public DiHuoQuanGuiZeDialog(Context context, int textResId) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_di_huo_quan_gui_ze);
        ((TextView) findViewById(R.id.gui_ze_content)).setText(textResId);
        findViewById(R.id.gui_ze_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already closing when the callback runs. With
                // no callback set, the tap only closes the dialog.
                dismiss();
                if (diHuoGuiZeInterface != null) {
                    diHuoGuiZeInterface.onCloseClick();
                }
            }
        });
    }

    public void setDiHuoGuiZeInterface(DiHuoGuiZeInterface diHuoGuiZeInterface) {
        this.diHuoGuiZeInterface = diHuoGuiZeInterface;
    }

    public void showDialog() {
        show();
    }

    public interface DiHuoGuiZeInterface {
        void onCloseClick();
    }
}
