/*
 * Adapts CountDownTimer to a CountdownListener by forwarding each tick and the final finish to the
 * listener given at construction, so callers pass a listener instead of subclassing the timer.
 */
package com.solravio.taigongexpert.utils;

import android.os.CountDownTimer;

import com.solravio.taigongexpert.network.CountdownListener;

public class CountdownTickTimer extends CountDownTimer {
    private CountdownListener listener;

    public CountdownTickTimer(long millisInFuture, long countDownInterval, CountdownListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }
}
