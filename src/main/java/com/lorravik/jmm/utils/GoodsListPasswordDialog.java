/*
 * Shows a full-width dialog at the bottom of the screen where the user picks a quantity and sees
 * the total, unit price times quantity. The constructor inflates the layout and wires the picker,
 * so a stepper change or a typed-in amount recomputes the total into tv_name. onCreate installs
 * the layout and the confirm and cancel buttons, each of which reports to the
 * OnDialogClickListener and then dismisses. Callers build the dialog and then call showDialog,
 * which sizes and places the window before show().
 */
package com.lorravik.jmm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.NumberPicker;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;

public class GoodsListPasswordDialog extends Dialog {

    private final NumberPicker num_picker;
    private Context context;
    private final TextView add_goods,tv_name;
    /**
     * pirce holds the unit price as text and is parsed on every recompute; a non-numeric value
     * only logs a NumberFormatException and leaves the shown total unchanged.
     */
    private String password,pirce;
    private LinearLayout image_cancel;
    private View customView;
    private OnDialogClickListener onDialogClickListener;


    public GoodsListPasswordDialog(final Context context, String pirce, OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.pirce=pirce;
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_payment_goodslist, null);
        tv_name = customView.findViewById(R.id.tv_name);
        add_goods = customView.findViewById(R.id.add_goods);
        num_picker = (NumberPicker) customView.findViewById(R.id.num_picker);
        image_cancel = (LinearLayout) customView.findViewById(R.id.image_cancel);
        // Tapping the picker's number opens a text-entry dialog prefilled with the current
        // quantity; the entered text is read back from JmmConfig under the key et_content_ rather
        // than passed in the callback.
        num_picker.getmText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.editDialog("输入数量","请输入数量","请输入数量","" + num_picker.getCurrent(),2, (Activity) context,
                        new DialogListener() {
                            @Override
                            public void handleMessage() {
                                String lable = JmmConfig.getString("et_content_");
                                // A blank entry leaves both quantity and total as they were.
                                if(StringUtil.isBlank(lable))
                                    return;
                                try {
                                    Integer sum=Integer.valueOf(lable);
                                    // Zero is raised to 1, so an entry of "0" gives quantity 1 and
                                    // a total equal to the unit price.
                                    if(sum==0)
                                        sum=1;
                                    // Example: price "12.5" and entry "3" give priceSum 37.5,
                                    // which StringUtil.getIsInteger formats for display after the
                                    // currency sign.
                                    double priceSum=Double.parseDouble(pirce)*sum;
                                    num_picker.setCurrent(sum);
                                    tv_name.setText("￥"+ StringUtil.getIsInteger(""+priceSum));
                                }catch (NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });
        // Each stepper change recomputes from newVal; price "2" stepping to 4 formats 8.0 into the
        // label.
        num_picker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            @Override
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
                try {
                    double priceSum=Double.parseDouble(pirce)*newVal;
                    tv_name.setText("￥"+ StringUtil.getIsInteger(""+priceSum));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Overwrites the total label; the next quantity change replaces this text again.
     */
    public void setTextName(String name){
        tv_name.setText(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
        // Confirm reports the current quantity as a string with code 1; cancel reports an empty
        // string with code 0.
        add_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClickListener.clickListener(""+num_picker.getCurrent(),1);
                dismiss();
            }
        });
        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClickListener.clickListener("",0);
                dismiss();
            }
        });
    }

    /**
     * 需要调用的方法
     */
    public void showDialog() {
        Window window = getWindow();
        // Zeroing the decor padding lets the width taken from the display metrics below fill the
        // screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
        window.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽度
        lp.width = d.widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        show();
    }


    /**
     * code is 1 with the chosen quantity in numbers, or 0 with an empty string when cancelled.
     */
    public interface OnDialogClickListener{
        void clickListener(String numbers,int code);
    }
}
