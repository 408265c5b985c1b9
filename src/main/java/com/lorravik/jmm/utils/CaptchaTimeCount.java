package com.lorravik.jmm.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get code" button after an SMS code was requested: while it runs the button is
 * disabled and shows the seconds left ("59s"); when it ends, or on reset, the button gets its
 * original text back and is enabled again. The context is not needed for this.
 */
public class CaptchaTimeCount extends CountDownTimer {

    private final TextView button;
    private final CharSequence originalText;

    public CaptchaTimeCount(long millisInFuture, long countDownInterval, TextView button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.originalText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        reset();
    }

    /**
     * Restores the button; call cancel() first to stop the ticks.
     */
    public void reset() {
        button.setText(originalText);
        button.setEnabled(true);
    }
}
