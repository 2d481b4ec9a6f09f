/*
 * Runs one CountDownTimer at a time and restores the view when it finishes. start() may be called
 * again mid-count, and timer shows whether the view currently displays countdown text.
 */
package com.zalleza.widget.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts 60 seconds down on a "send code" TextView. While counting the view is disabled and shows
 * the seconds left; at the end its original text comes back and it is enabled again.
 */
public class CountdownHelper {

    private static final long DURATION_MILLIS = 60 * 1000L;

    private final TextView textView;
    private CountDownTimer timer;
    private CharSequence originalText;

    public CountdownHelper(TextView textView) {
        this.textView = textView;
    }

    /**
     * Starts over if a countdown is already running.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        } else {
            // Captured only when no countdown is running, so a restart never saves the seconds
            // text as the original.
            originalText = textView.getText();
        }
        textView.setEnabled(false);
        // Set before the timer exists, so the disabled view never keeps its old text.
        showSeconds(DURATION_MILLIS);
        timer = new CountDownTimer(DURATION_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared so that the next start() captures the text again.
                timer = null;
                textView.setText(originalText);
                textView.setEnabled(true);
            }
        };
        timer.start();
    }

    /** Rounds up, so the text reads 60s first and 1s last. */
    private void showSeconds(long millisLeft) {
        // For example, 1,200 ms left gives (1200 + 999) / 1000 = 2.
        textView.setText(((millisLeft + 999) / 1000) + "s后重新获取");
    }
}
