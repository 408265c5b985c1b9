/*
 * Screen with no title bar and a white, light-mode status bar. It hosts an AudioTypeFragment
 * declared in its layout and configures that fragment with fixed recommend parameters. The back
 * button finishes the screen, and the static startActivity is the entry point for other screens.
 */
package com.lorravik.jmm.ui.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.fragment.AudioTypeFragment;
import com.utils.BarUtil;

public class AudioListActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; requesting the feature afterwards
        // makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_audio_list);
        BarUtil.setColor(AudioListActivity.this,0xffffffff,0);
        BarUtil.setLightMode(AudioListActivity.this);

        findViewById(R.id.back).setOnClickListener(this);

        // The fragment is declared in the layout, so it exists once setContentView returns; the
        // cast assumes this id maps to an AudioTypeFragment.
        AudioTypeFragment audioTypeFragment = (AudioTypeFragment) getSupportFragmentManager().findFragmentById(R.id.audioTypeFragment);
        audioTypeFragment.setRecomendParams(true,2,"优质");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,AudioListActivity.class);
        context.startActivity(intent);
    }
}
