/*
 * Hosts an AddressPickerView in a full-width dialog and forwards the caller's selection listener
 * to it. Taps on rootView or closeDlg dismiss the dialog, and both dismiss and cancel then clear
 * the application's DAO session.
 */
package com.lorravik.jmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.App;

public class AddressPickerDialog extends Dialog implements View.OnClickListener {
    private AddressPickerView addressPickView;

    public AddressPickerDialog(Context context, AddressPickerView.AddressChooseLisenter lisenter) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_address_info);
        // This runs after setContentView, so the window spans the screen width and wraps its
        // content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addressPickView = (AddressPickerView) findViewById(R.id.addressPickView);
        addressPickView.setAddressChooseLisenter(lisenter);
        // Tapping rootView closes the dialog just as closeDlg does.
        findViewById(R.id.rootView).setOnClickListener(this);
        findViewById(R.id.closeDlg).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs after the dialog has closed, so the next opening starts with a cleared
        // session.
        App.getApplication().getDaoSession().clear();
    }

    @Override
    public void cancel() {
        super.cancel();
        App.getApplication().getDaoSession().clear();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.closeDlg) {
            AddressPickerDialog.this.dismiss();

        } else if (i == R.id.rootView) {
            AddressPickerDialog.this.dismiss();

        }

    }

    public void changeThemeColor() {
        // Delegates to the picker, because the dialog keeps no theme state of its own.
        addressPickView.changeThemeColor();
    }
}
