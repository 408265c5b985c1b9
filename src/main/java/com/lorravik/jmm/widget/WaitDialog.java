/*
 * A progress dialog set to the indeterminate spinner style when it is constructed.
 */
package com.lorravik.jmm.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

}
