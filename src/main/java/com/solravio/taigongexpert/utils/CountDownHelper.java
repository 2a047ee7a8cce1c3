/*
 * A pausable countdown driven by a Handler. Starting it records an end time on the
 * elapsed-realtime clock and posts message 1. Each handled message either calls onFinish once the
 * end time is reached, or calls onTick with the remaining millis and schedules the next message.
 * pause stores the remaining time and drops pending messages, and resume restarts with that
 * remainder. All state changes and message handling lock on the instance.
 */
package com.solravio.taigongexpert.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownHelper {
    private final long countDownInterval;
    private boolean cancelled = false;
    /**
     * A Handler made with no Looper uses the looper of the thread that builds the helper, so
     * onTick and onFinish run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            synchronized (CountDownHelper.this) {
                if (!CountDownHelper.this.cancelled) {
                    if (!CountDownHelper.this.paused) {
                        long millisLeft = CountDownHelper.this.stopTimeInFuture - SystemClock.elapsedRealtime();
                        if (millisLeft <= 0) {
                            CountDownHelper.this.onFinish();
                        } else {
                            long lastTickStart = SystemClock.elapsedRealtime();
                            CountDownHelper.this.onTick(millisLeft);
                            // The next tick aims for one interval after this tick began, so the
                            // time spent in onTick is taken off. For example, an interval of 1000
                            // with onTick taking 1300 gives -300, which the loop raises to 700.
                            long delay = (lastTickStart + CountDownHelper.this.countDownInterval) - SystemClock.elapsedRealtime();
                            // skip ticks that onTick took too long for
                            while (delay < 0) {
                                delay += CountDownHelper.this.countDownInterval;
                            }
                            sendMessageDelayed(obtainMessage(1), delay);
                        }
                    }
                }
            }
        }
    };
    private boolean paused = false;
    private long pausedRemaining;
    private final long millisInFuture;
    private long stopTimeInFuture;

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        // Intervals above one second get 15 ms added to the total duration.
        if (countDownInterval > 1000) {
            millisInFuture += 15;
        }
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized CountDownHelper startWithDelay(long delay) {
        this.cancelled = false;
        this.paused = false;
        // A delay of zero or less calls onFinish at once on the calling thread, and no message is
        // posted.
        if (delay <= 0) {
            onFinish();
        } else {
            this.stopTimeInFuture = SystemClock.elapsedRealtime() + delay;
            this.handler.sendMessage(this.handler.obtainMessage(1));
        }
        return this;
    }

    public final synchronized void start() {
        startWithDelay(this.millisInFuture);
    }

    public final synchronized void cancel() {
        this.cancelled = true;
        this.handler.removeMessages(1);
    }

    public final synchronized void pause() {
        if (!this.cancelled) {
            this.paused = true;
            // The remainder can be zero or negative if the end time has passed, and resume then
            // finishes at once through startWithDelay.
            this.pausedRemaining = this.stopTimeInFuture - SystemClock.elapsedRealtime();
            this.handler.removeMessages(1);
        }
    }

    public final synchronized void resume() {
        // Acts only when paused and not cancelled, so a second resume does nothing.
        if (!(this.cancelled || !this.paused)) {
            this.paused = false;
            startWithDelay(this.pausedRemaining);
        }
    }
}
