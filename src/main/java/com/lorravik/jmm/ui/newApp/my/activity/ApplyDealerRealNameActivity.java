/*
 * Runs the shared dealer application flow in real-name-only mode: it sets commit type 1, hides the
 * business-license step marker and jumps from the first page straight to the third. Back handling
 * either returns to the first page, greying every step indicator again, or closes the screen.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lorravik.jmm.R;

public class ApplyDealerRealNameActivity extends ApplyDealerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        commitType = 1; //提交类型：0:全程;1:实名认证;2:营业执照
        super.onCreate(savedInstanceState);
        dealerViewTitle.setText("实名认证");
        holderLine.setVisibility(View.VISIBLE);
        zhiZhaoFlag.setVisibility(View.GONE);
        zhiZhaoText.setVisibility(View.INVISIBLE);
        // With the license marker hidden, the bank card step is shown as step 2.
        yinHangKaFlag.setText("2");
        notInput = true;
    }

    @Override
    protected void firstPageToNext() {
        // Colours the finished steps, then skips the second layout by calling toThird directly.
        shiMingLine.setBackgroundColor(Color.parseColor("#FF7B00"));
        holderLine.setBackgroundColor(Color.parseColor("#FF7B00"));
        firstLayout.setVisibility(View.GONE);
        toThird();
    }

    public static void startThisActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ApplyDealerRealNameActivity.class));
    }

    @Override
    protected void exitOperate() {
        // Once past the first page, back returns to it and restores the grey unreached look of
        // every step. Only on the first page does back close the activity.
        if (firstLayout.getVisibility() == View.GONE) {
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            holderLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
            zhiZhaoLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
            yinHangKaFlag.setBackground(getResources().getDrawable(R.drawable.shape_apply_dealer_unactivat));
            yinHangKaText.setTextColor(Color.parseColor("#E5E5E5"));
            shiMingLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
            zhiZhaoFlag.setBackground(getResources().getDrawable(R.drawable.shape_apply_dealer_unactivat));
            zhiZhaoText.setTextColor(Color.parseColor("#E5E5E5"));
        } else {
            finish();
        }
    }
}
