/*
 * Stands in for the mall screen with only a titled header and a personal-center icon. It shows no
 * goods list, and tapping the icon, unless it repeats too quickly, opens the personal-center
 * activity.
 */
package com.lorravik.jmm.ui.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.utils.ButtonUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.mall.activity.MallPersonalCenterActivity;
import com.lorravik.jmm.utils.ActivityUtils;

public class NullMallFragment extends BaseFragment implements  View.OnClickListener {
    private TextView title_tv;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title_tv = view.findViewById(R.id.title_tv);
        title_tv.setText("商城");
        ImageView img_right = view.findViewById(R.id.img_right);
        img_right.setOnClickListener(this);
        img_right.setBackgroundResource(R.drawable.jmm_mall_personal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_null_mall,container,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.img_right:
                // Taps that follow too quickly after a previous tap are ignored, so the personal
                // center is not opened twice.
                if (!ButtonUtils.isFastDoubleClick()){
                    ActivityUtils.switchTo((Activity) mContext, MallPersonalCenterActivity.class);
                }
                break;

        }
    }

}
