/*
 * Scales and fades ViewPager pages by their offset from the centre. Pages at offset 1 or more
 * either way sit at 0.85 scale and the minimum alpha, while pages in between interpolate linearly
 * to full size and full alpha at offset 0. Minimum alpha defaults to 1, so without the float
 * constructor pages only scale.
 */
package com.utils.threedBanner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {


    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;

    private float MIN_ALPHA = 1f;


    public ZoomPageTransformer() {

    }

    public ZoomPageTransformer(float minAlpha) {
        MIN_ALPHA = minAlpha;
    }


    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position < 1) {
            // At position 0.5, factor = 0.85 + 0.15 * 0.5 = 0.925.
            float factor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            if (position > 0) {
                // Shifts the page by the factor itself in pixels, between 0.85 and 1, toward the
                // centre.
                view.setTranslationX(-factor);
            } else if (position < 0) {
                view.setTranslationX(factor);
            }
            view.setScaleY(factor);
            view.setScaleX(factor);
            // MAX_SCALE doubles as full alpha; with minAlpha 0.5 at position -0.5, alpha = 0.5 +
            // 0.5 * 0.5 = 0.75.
            view.setAlpha(MIN_ALPHA + (MAX_SCALE - MIN_ALPHA) * (1 - Math.abs(position)));
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
