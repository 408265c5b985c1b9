/*
 * Spinning record icon: the whole FrameLayout turns from 0 to 360 degrees every 15 s at a steady
 * speed, repeating forever. The first startAnimation starts the animator; later calls only clear
 * the pause flags in the listener. Pausing does not stop the animator. On each frame while paused,
 * the listener freezes the rotation at the saved fraction and starts a one-frame CountDownTimer
 * that sets the play time back to the saved value. After cancleAnimation the animator is gone, so
 * the icon cannot be started again.
 */
package com.lorravik.jmm.widget;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorravik.jmm.R;

/**
 * 唱片转动Icon
 *
 */

public class RotateMusicIcon extends FrameLayout {
    private Context context;
    private ImageView musicIcon;
    private ObjectAnimator animation;
    private CountDownTimer countDownTimer;
    /**
     * Stays true until the first startAnimation, which picks start() over resuming.
     */
    private boolean isFirst = true;
    private RotateAnimatorUpdateListener listener;

    public RotateMusicIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_rotate_music_icon, this, true);
        musicIcon = (ImageView) inflate.findViewById(R.id.musicIcon);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // 恒速度
        animation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        // 持续时间
        animation.setDuration(15000);
        // 设置插补器，这里设置为线性插补器，主要作用就是起始时刻和终止时刻匀速度
        animation.setInterpolator(linearInterpolator);
        // 每次重复都从头开始
        animation.setRepeatMode(ValueAnimator.RESTART);
        // repeatCount = -1 永无止境循环不停的旋转
        animation.setRepeatCount(ValueAnimator.INFINITE);
        listener = new RotateAnimatorUpdateListener(animation);
        animation.addUpdateListener(listener);
    }

    /**
     * #启动动画
     */
    public void startAnimation() {
        if (isFirst) {
            isFirst = false;
            animation.start();
        } else {
            // Resumes by clearing the flags; the next frame restores the null (linear)
            // interpolator.
            listener.play();
        }
    }

    /**
     * 暂停动画
     */
    public void pauseAnimation() {
        // isStarted is false before the first start, so a pause before then is ignored.
        if (animation.isStarted()) {
            listener.pause();
        }
    }

    /**
     * 取消动画
     */
    public void cancleAnimation() {
        if (animation != null) {
            animation.cancel();
            // animation is set to null, and startAnimation and pauseAnimation use it without a
            // check, so this must be the last call on the view.
            animation = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 设置音乐Icon内容
     */
    public void setMusicIconPath(String musicIconPath) {

    }

    public class RotateAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private ObjectAnimator animator;
        private boolean isPause = false;
        private boolean isPaused = false;
        private boolean isPlay = true;
        /**
         * Hold the position saved when the pause begins, and restore it while paused.
         */
        private float fraction = 0;
        private long mCurrentPlayTime = 0;

        public RotateAnimatorUpdateListener(ObjectAnimator _animator) {
            animator = _animator;
        }

        public boolean isPause() {

            return isPause;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void pause() {

            this.isPause = true;
            this.isPlay = false;
        }

        public void play() {

            this.isPause = false;
            this.isPaused = false;
            this.isPlay = true;

        }


        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (isPause) {

                if (!isPaused) {
                    // Captured once per pause because isPaused guards it; play() clears isPaused
                    // so the next pause saves a fresh position.
                    mCurrentPlayTime = animation.getCurrentPlayTime();
                    fraction = animation.getAnimatedFraction();
                    // An interpolator that returns a constant holds the rotation still. Example:
                    // pausing at fraction 0.25 keeps the view at 90 degrees.
                    animation.setInterpolator(new TimeInterpolator() {
                        @Override
                        public float getInterpolation(float input) {
                            return fraction;
                        }
                    });
                    isPaused = true;
                }
                // The timer lasts one frame and, when it finishes, sets the play time back to the
                // saved value, so elapsed time does not build up while paused. A new timer is
                // created on every paused frame, and the field keeps only the latest one.
                countDownTimer = new CountDownTimer(ValueAnimator.getFrameDelay(), ValueAnimator.getFrameDelay()) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.i("RotateMusicIcon", "onTick: " + millisUntilFinished);

                    }

                    @Override
                    public void onFinish() {
                        Log.i("RotateMusicIcon", "onFinish:" );
                        animator.setCurrentPlayTime(mCurrentPlayTime);
                        countDownTimer.cancel();
                    }
                };
                countDownTimer.start();

            } else {
                // A null interpolator gives ValueAnimator linear timing, the same as the
                // LinearInterpolator set at construction. This runs on every frame while playing.
                animation.setInterpolator(null);
            }
        }
    }
}
