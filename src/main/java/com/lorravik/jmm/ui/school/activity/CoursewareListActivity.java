/*
 * Screen that hosts a CoursewareTypeFragment declared in its layout, under a white status bar with
 * dark icons, with a back button that closes it.
 */
package com.lorravik.jmm.ui.school.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.fragment.CoursewareTypeFragment;
import com.utils.BarUtil;

public class CoursewareListActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_courseware_list);
        BarUtil.setColor(this, Color.WHITE,0);
        BarUtil.setLightMode(this);
        findViewById(R.id.back).setOnClickListener(this);
        // The fragment comes from the layout, so it exists right after setContentView and is set
        // up with (true, 3) before it is shown.
        CoursewareTypeFragment fragment = ((CoursewareTypeFragment) getSupportFragmentManager().findFragmentById(R.id.courseWareList));
        fragment.setRecomendParams(true,3);

    }

    /**
     * Starts the screen with no extras; the fragment's settings are fixed in onCreate.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,CoursewareListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
