/*
 * A text view that shows the time left until an ISO date and updates it each second.
 * startCountdown parses the date, cancels any earlier timer and starts an Android CountDownTimer
 * whose ticks go through format. At the end, or at once if the date has passed, finish shows
 * zeros, hides the view if asked and tells the listener. Detaching the view cancels the timer.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * Counts down to an end date once a second. Type 2 shows the days on their own ("2d 03:04:05"),
 * any other type the hours in total ("51:04:05").
 */
public class ShopneyCountdownTimer extends BelritoTextView {

    public interface CountdownTimerListener {
        void onCountdownFinished();
    }

    public int type;
    public boolean hideWhenFinished;
    public CountdownTimerListener listener;
    public CountDownTimer timer;

    public ShopneyCountdownTimer(Context context) {
        super(context);
    }

    public ShopneyCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHideWhenFinished(Boolean hideWhenFinished) {
        // A null Boolean counts as false, so the unboxing cannot throw.
        this.hideWhenFinished = hideWhenFinished != null && hideWhenFinished;
    }

    /** A colour such as "#C0392B"; an empty or unreadable one keeps the current colour. */
    public void setTextColor(String color) {
        if (TextUtils.isEmpty(color)) return;
        try {
            setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // not a colour
        }
    }

    public void setCountdownTimerListener(CountdownTimerListener listener) {
        this.listener = listener;
    }

    /** The end date in ISO 8601 ("2030-06-30T23:59:00.000+02:00"); an unreadable one shows nothing. */
    public void startCountdown(String endDate) {
        // Cancelled first, so a restart never leaves two timers writing to the same text.
        if (timer != null) timer.cancel();
        long end;
        try {
            end = DateTime.parse(endDate).getMillis();
        } catch (RuntimeException e) {
            // If parsing fails for any reason, the earlier timer is already cancelled, the text
            // stays as it was and no timer starts.
            return;
        }
        long remaining = end - System.currentTimeMillis();
        if (remaining <= 0) {
            finish();
            return;
        }
        // Set at once, before the timer's first tick arrives through its handler.
        setText(format(remaining));
        timer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    private void finish() {
        // Always shows zeros ("00:00:00" or "0d 00:00:00"), even when the date had already passed
        // before the start.
        setText(format(0));
        if (hideWhenFinished) setVisibility(View.GONE);
        if (listener != null) listener.onCountdownFinished();
    }

    private String format(long millis) {
        // Whole seconds are cut down, so 1999 ms reads 00:00:01. For 90061000 ms: 90061 s, 25
        // hours, minute 1501 % 60 = 1, second 1; type 2 gives "1d 01:01:01", any other type gives
        // "25:01:01".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (type == 2) {
            long days = hours / 24;
            return String.format(Locale.US, "%dd %02d:%02d:%02d", days, hours % 24, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from updating a view that is off screen; the timer is not restarted when the
        // view is reattached, only by another startCountdown.
        if (timer != null) timer.cancel();
        super.onDetachedFromWindow();
    }
}
