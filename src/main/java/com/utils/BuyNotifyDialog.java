/*
 * Shows a cancelable purchase prompt with a title, a required coin amount and a remaining coin
 * amount, and reports presses on its two buttons to one listener set through setLisenter. Views
 * are looked up once in the constructor, so the setters work any time after construction.
 */
package com.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evletor.library.R;

public class BuyNotifyDialog extends Dialog implements View.OnClickListener {
    private TextView title,needCoinNum,allCoinNum,cancle,ok;

    public BuyNotifyDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_buy_notify);
        setCancelable(true);
        initView();
    }

    private void initView() {
        title = findViewById(R.id.title);
        needCoinNum = findViewById(R.id.needCoinNum);
        allCoinNum = findViewById(R.id.allCoinNum);
        cancle = findViewById(R.id.cancle);
        ok = findViewById(R.id.ok);

        cancle.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Neither branch dismisses the dialog: it stays open unless the listener closes it, and
        // with no listener set a press does nothing.
        if(id == R.id.cancle) {
            if(lisenter != null) {
                lisenter.onCanacleClick();
            }
        } else if(id == R.id.ok) {
            if(lisenter != null) {
                lisenter.onOkClick();
            }
        }
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so a String argument fills the layout's
     * title text view instead of the window title.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setNeedCoinNum(String needCoinNum) {
        // For example, "30" is shown as 需要：30金币.
        this.needCoinNum.setText("需要："+needCoinNum+"金币");
    }

    public void setAllCoinNum(String allCoinNum) {
        this.allCoinNum.setText("剩余："+allCoinNum+"金币");
    }

    private BuyDialogBtnLisenter lisenter;
    public void setLisenter(BuyDialogBtnLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void setOkBtnText(String str) {
        ok.setText(str);
    }

    public interface BuyDialogBtnLisenter {
        void onCanacleClick();
        void onOkClick();
    }
}
