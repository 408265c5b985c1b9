/*
 * Shows the static certificate layout under a white light-mode status bar, with no data loaded and
 * no title bar bound.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.lorravik.jmm.R;
import com.utils.BarUtil;

public class ShouQuanZhengShu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_shou_quan_shu);
    }


    /**
     * Launcher that needs only a Context; no extras are passed.
     */
    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, ShouQuanZhengShu.class));
    }
}
