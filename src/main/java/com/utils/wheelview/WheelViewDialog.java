/*
 * A dialog pinned to the bottom of the screen that wraps a WheelView with cancel and confirm
 * buttons. The constructor inflates the layout, sets the window to full width and content height,
 * and wires the views. After that, callers supply items through setShowDataList, a wheel listener,
 * and an OK listener. Confirm calls the OK listener and then dismisses; cancel only dismisses.
 */
package com.utils.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evletor.library.R;

import java.util.List;

/**
 *底部滚轮
 */
public class WheelViewDialog extends Dialog implements View.OnClickListener {
    private TextView complateBtn;
    private TextView cancleBtn;
    private WheelView wheelView;

    /**
     * This works only after construction, because initView in the constructor is what assigns
     * wheelView.
     */
    public void setShowDataList(List<String> dataList) {
        wheelView.setItems(dataList);
    }

    public WheelViewDialog(Context context) {
        super(context, R.style.TranslucentDialog);
        setContentView(R.layout.dialog_wheel_view);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        cancleBtn = (TextView) findViewById(R.id.cancleBtn);
        complateBtn = (TextView) findViewById(R.id.complateBtn);
        wheelView = (WheelView) findViewById(R.id.wheelView);

        cancleBtn.setOnClickListener(this);
        complateBtn.setOnClickListener(this);
        // The offset and the initial selection are both set to 2 before any items are supplied.
        wheelView.setOffset(2);
        wheelView.setSeletion(2);
    }

    public void setWheelViewLisenter(WheelView.OnWheelViewListener wheelViewLisenter) {
        wheelView.setOnWheelViewListener(wheelViewLisenter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancleBtn) {
            dismiss();
        } else if (id == R.id.complateBtn) {
            // The OK listener is optional; without one, confirm just closes the dialog.
            if (dialogLisenter != null) {
                dialogLisenter.onOkBtnClick();
            }
            dismiss();
        }
    }

    public interface WheelViewDialogLisenter {
        void onOkBtnClick();
    }

    private WheelViewDialogLisenter dialogLisenter;

    public void setDialogLisenter(WheelViewDialogLisenter dialogLisenter) {
        this.dialogLisenter = dialogLisenter;
    }
}
