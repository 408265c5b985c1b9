package com.lorravik.jmm.ui.login;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Screen-leaving animation: the given view turns away about the vertical axis through the middle
 * of the display (0 to 90 degrees), and the listener runs once it has finished, e.g. to start the
 * next screen (SettingActivity).
 */
public class ActivitySwitcher {

    private static final int DURATION = 300;
    private static final float DEPTH = 300f;

    public interface AnimationFinishedListener {
        /**
         * Called on the UI thread when the animation has ended.
         */
        void onAnimationFinished();
    }

    public static void animationOut(View container, WindowManager windowManager, AnimationFinishedListener listener) {
        apply3DRotation(0, 90, container, windowManager, listener);
    }

    private static void apply3DRotation(float fromDegree, float toDegree, View container, WindowManager windowManager,
                                        final AnimationFinishedListener listener) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        final float centerX = metrics.widthPixels / 2.0f;
        final float centerY = metrics.heightPixels / 2.0f;

        Rotate3dAnimation animation = new Rotate3dAnimation(fromDegree, toDegree, centerX, centerY);
        animation.setDuration(DURATION);
        // Keeps the turned-away state until the next screen covers it.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(animation);
    }

    /**
     * Rotation about the Y axis through (centerX, centerY), moving away from the viewer as it
     * turns.
     */
    private static class Rotate3dAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private final float centerX;
        private final float centerY;
        private Camera camera;

        Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.translate(0.0f, 0.0f, DEPTH * interpolatedTime);
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
