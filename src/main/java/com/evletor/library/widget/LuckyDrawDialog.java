/*
 * Prize-draw result dialog: type "1" shows a win title, the prize text and the image at img loaded
 * with Glide, and any other type shows a fixed consolation message and a bundled drawable. Views
 * are looked up and filled in onCreate, so the constructor's values are applied when the dialog is
 * first shown. The commit button calls Listener for a win or NoLckyDrawListener otherwise and then
 * dismisses, while the close button only dismisses. Neither the back key nor an outside touch
 * closes it.
 */
package com.evletor.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evletor.library.R;

public class LuckyDrawDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnDialogClickListener onDialogClickListener;
    private View customView;
    CommitCilckListener mCilckListener;
    private String type = "";
    private String text = "";
    private String img = "";

    public interface OnDialogClickListener {
        void clickListener(String text, int code);
    }

    /**
     * type must not be null, since onCreate and onClick call equals on it.
     */
    public LuckyDrawDialog(Context context, String img, String text, int id, String type) {
        super(context, R.style.CustomDialog);
        this.img = img;
        this.text = text;
        this.id = id;
        this.type = type;
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        customView = inflater.inflate(R.layout.lucky_draw_popo, null);
    }

    private ImageView mClose;
    private TextView mTitle;
    private TextView mPrize_info;
    private TextView mCommit;
    private ImageView mImageView;
    private int id;

    /**
     * Shared by the close and commit buttons; the callback runs before dismiss, and with no
     * listener set commit still dismisses.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.close) {

            dismiss();
        } else if (v.getId() == R.id.commit) {
            if (type.equals("1")) {
                if (mCilckListener != null) {
                    mCilckListener.Listener();
                }
                 dismiss();
            } else {
                if (mCilckListener != null) {
                    mCilckListener.NoLckyDrawListener();
                }
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
        mTitle = findViewById(R.id.title);
        mPrize_info = findViewById(R.id.prize_info);
        mCommit = findViewById(R.id.commit);
        mImageView = findViewById(R.id.imageView);
        mClose = findViewById(R.id.close);
        mCommit.setOnClickListener(this);
        mClose.setOnClickListener(this);
        //1代表中奖。。0代表再接再厉
        if (type.equals("1")) {
            mTitle.setText("恭喜您中奖啦！");
            mPrize_info.setText("恭喜您获得\n" + text);
            mCommit.setText("立即领取");

            // Glide loads asynchronously, so the image may appear after the dialog does.
            Glide.with(context).load(img).into(mImageView);
        } else {
            mTitle.setText("很遗憾！");
            mPrize_info.setText("很遗憾 \n“别气馁，下次再试试”");
            mCommit.setText("好的");
            // A losing result uses the bundled drawable and ignores img.
            mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.lucky_darw_popu_box));
        }
    }


    public void setBeanData() {
    }

    public void showDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 80% of screen width, truncated: a 900 px display gives 720 px.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for back here, together with the empty onBackPressed below, keeps the
        // back key from closing the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Set this before the user can press commit; with none set, commit only dismisses.
     */
    public void setCilckListener(CommitCilckListener commitCilckListener) {
        mCilckListener = commitCilckListener;

    }

    public interface CommitCilckListener {
        void Listener();

        void NoLckyDrawListener();

    }
}
