/*
 * Builds and shows modal UI for sharing and for entering one line of text, and each static method
 * creates its own window and wires its buttons. The share methods inflate a layout into a
 * PopupWindow over the activity window and run one of two DialogListener callbacks when a share
 * target is tapped. The edit methods show a Dialog with an EditText, refuse to close on empty
 * input, and hand the text on. editDialog and newEditDialog store it in JmmConfig under
 * "et_content_" before calling the no-argument DialogListener, while onEditDialog passes it
 * straight to onDialogClickListener.ConfirmClickListener. All of these create windows, so callers
 * run them on the UI thread.
 */
package com.lorravik.jmm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.StringUtils;

import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;

public class DialogHelper {

    private onDialogClickListener onDialogClickListener;

    /**
     * 点击取消/确认回调事件
     */
    public interface onDialogClickListener {

        void CancelClickListener();

        void ConfirmClickListener(String comment);
    }

    /**
     * Shows the dialog_share popup centered over the activity, full width and content height;
     * tv_weixin runs weixin and tv_qq runs weiCircle, while v_outArea, img_cancle and the weixin
     * button close it.
     */
    public static void shareDialog(Activity activity, DialogListener weixin, DialogListener weiCircle) {
        View view = View.inflate(activity, R.layout.dialog_share, null);
        // The last argument makes the popup focusable, so it takes key input such as back while
        // shown.
        PopupWindow mPop = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mPop.setOutsideTouchable(true);
        mPop.setFocusable(true);
        // A zero-alpha color as background, so only the inflated layout is visible while the
        // window still has a background drawable, which outside-touch dismissal relies on.
        mPop.setBackgroundDrawable(new ColorDrawable(0x0000));
        // Resizes the popup's layout when the soft keyboard appears, so the keyboard does not
        // cover it.
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPop.setAnimationStyle(R.style.anim_popupwindows);

        // v_outArea is the layout's empty outer region; tapping it closes the popup as a tap
        // outside would.
        view.findViewById(R.id.v_outArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        // The popup is closed after the callback, whether or not weixin was given.
        view.findViewById(R.id.tv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weixin != null) {
                    weixin.handleMessage();
                }
                mPop.dismiss();
            }
        });
        // tv_qq triggers weiCircle, the moments share per newShareDialog's parameter docs, then
        // closes the popup.
        view.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (weiCircle != null) {
                    weiCircle.handleMessage();
                    mPop.dismiss();

                }
            }
        });

        view.findViewById(R.id.img_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        // Shown only after every listener is attached, centered on the decor view so the popup is
        // placed relative to the whole activity window.
        mPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * @param activity
     * @param weixin   微信
     * @param weiCircle 微信朋友圈
     */
    public static void newShareDialog(Activity activity, DialogListener weixin, DialogListener weiCircle) {

        // Same wiring as shareDialog but with the dialog_new_share layout; the popup is first
        // shown anchored to the bottom center of the activity window.
        View view = View.inflate(activity, R.layout.dialog_new_share, null);
        PopupWindow mPop = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mPop.setOutsideTouchable(true);
        mPop.setFocusable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(0x0000));
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPop.setAnimationStyle(R.style.anim_popupwindows);
        // The listeners below are attached right after this call, before any tap can be handled,
        // so they still take effect.
        mPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置popuwindow的显示位置
        view.findViewById(R.id.v_outArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        view.findViewById(R.id.tv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weixin != null) {
                    weixin.handleMessage();
                }
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (weiCircle != null) {
                    weiCircle.handleMessage();
                    mPop.dismiss();

                }
            }
        });

        view.findViewById(R.id.img_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        mPop.showAtLocation((View) view.findViewById(R.id.layout_root), Gravity.CENTER, 0, 0);
    }

    /**
     * @param title
     * @param hint
     * @param emptymsg 写评论为空提示语
     * @param activity
     * @param listener
     */
    public static void editDialog(String title, String hint, String emptymsg,String defaultText, int inputType, Activity activity, DialogListener
            listener) {
        // The MyDialog style sets the window's look; setContentView must come before the
        // findViewById calls below, which search that content.
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_edit);
        dialog.show();
        EditText et_content_ = (EditText) dialog.findViewById(R.id.et_content_);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_choose = (TextView) dialog.findViewById(R.id.tv_choose);

        et_content_.setHint(hint);
        // An inputType of 0 keeps whatever input type the dialog_edit layout declares.
        if (inputType != 0) {
            et_content_.setInputType(inputType);
            // Only an exact TYPE_CLASS_NUMBER gets the 5-character cap: typing 123456 stops at
            // 12345, while number types with extra flags, such as decimal, are not capped.
            // setFilters replaces any filters set by the layout.
            if(inputType == InputType.TYPE_CLASS_NUMBER){
                et_content_.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }

        }

        tv_title.setText(title);
        // tv_choose is the confirm button: empty text shows emptymsg as a toast and leaves the
        // dialog open for another try.
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_content_.getText().toString())) {
                    ToastUtils.Toast(activity, emptymsg);
                } else {
                    // DialogListener.handleMessage takes no arguments, so the text is written to
                    // JmmConfig under "et_content_" first and the listener reads it from there;
                    // without a listener nothing is stored.
                    dialog.dismiss();
                    if (listener != null) {
                        JmmConfig.putString("et_content_", et_content_.getText().toString());
                        et_content_.getText().toString();
                        listener.handleMessage();
                    }
                }

            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // An empty listener still makes layout_pop clickable, so taps on the dialog's panel are
        // consumed there instead of reaching the view behind it.
        dialog.findViewById(R.id.layout_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The prefill runs last, after show(); setSelection puts the cursor after the text, so
        // "abc" gives position 3 and typing appends to it.
        if(!StringUtil.isBlank(defaultText)){
            et_content_.setText(defaultText);
            et_content_.setSelection(defaultText.length());
        }
    }

    /**
     * @param title
     * @param hint
     * @param emptymsg 写评论为空提示语
     * @param defaultText 默认
     * @param activity
     * @param listener
     */
    public static void newEditDialog(String title, String hint, String emptymsg,String defaultText, int inputType, Activity activity, DialogListener
            listener) {
        // Works like editDialog but with the dialog_new_edit layout, which must provide the same
        // view ids.
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_new_edit);
        dialog.show();
        EditText et_content_ = (EditText) dialog.findViewById(R.id.et_content_);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_choose = (TextView) dialog.findViewById(R.id.tv_choose);
        et_content_.setHint(hint);
        if (inputType != 0) {
            et_content_.setInputType(inputType);
            if(inputType == InputType.TYPE_CLASS_NUMBER){
                et_content_.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }

        }

        tv_title.setText(title);
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as editDialog: empty input toasts emptymsg and keeps the dialog open.
                if (StringUtils.isEmpty(et_content_.getText().toString())) {
                    ToastUtils.Toast(activity, emptymsg);
                } else {
                    dialog.dismiss();
                    if (listener != null) {
                        // The text goes through JmmConfig key "et_content_" because DialogListener
                        // carries no data.
                        JmmConfig.putString("et_content_", et_content_.getText().toString());
                        et_content_.getText().toString();
                        listener.handleMessage();
                    }
                }

            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Makes the panel consume its own taps, as in editDialog.
        dialog.findViewById(R.id.layout_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Prefills the field and moves the cursor to its end when defaultText is not blank.
        if(!StringUtil.isBlank(defaultText)){
            et_content_.setText(defaultText);
            et_content_.setSelection(defaultText.length());
        }
    }


    /**
     * @param title
     * @param hint
     * @param emptymsg 写评论为空提示语
     * @param activity
     * @param listener
     */
    public static void onEditDialog(String title, String hint, String emptymsg,String defaultText, int inputType, Activity activity, onDialogClickListener
            listener) {
        // Uses the dialog_edit layout like editDialog but reports through onDialogClickListener,
        // handing the text to ConfirmClickListener directly instead of storing it in JmmConfig.
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_edit);
        dialog.show();
        EditText et_content_ = (EditText) dialog.findViewById(R.id.et_content_);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_choose = (TextView) dialog.findViewById(R.id.tv_choose);
        et_content_.setHint(hint);
        if (inputType != 0) {
            et_content_.setInputType(inputType);
            if(inputType == InputType.TYPE_CLASS_NUMBER){
                et_content_.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }

        }

        tv_title.setText(title);
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_content_.getText().toString())) {
                    ToastUtils.Toast(activity, emptymsg);
                } else {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.ConfirmClickListener(et_content_.getText().toString());
                    }
                }

            }
        });
        // Cancel notifies the listener before dismissing, which editDialog's cancel button does
        // not do.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.CancelClickListener();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.layout_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Prefill after the listeners are set; the cursor is placed after the default text.
        if(!StringUtil.isBlank(defaultText)){
            et_content_.setText(defaultText);
            et_content_.setSelection(defaultText.length());
        }
    }
}
