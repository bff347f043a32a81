package com.dorrivik.xlx.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60-second re-send countdown on a "get code" button, which stays disabled while it runs.
 */
public class TimerUtil {
    private final TextView tv;

    public TimerUtil(TextView tv) {
        this.tv = tv;
    }

    public void timers() {
        // Disabling first stops further taps from starting a second countdown while this one runs.
        tv.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, so 59400 ms shows "60s" and 400 ms shows "1s"; "0s" is
                // never shown.
                tv.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Re-enables the button only once the full 60 s have passed.
                tv.setEnabled(true);
                tv.setText("重新获取");
            }
        }.start();
    }
}
