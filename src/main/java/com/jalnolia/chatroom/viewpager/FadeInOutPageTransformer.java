package com.jalnolia.chatroom.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages fade out as they slide away and fade in as they slide in.
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
