/*
 * Countdown callbacks: the remaining milliseconds on each tick, and a finish call.
 */
package com.solravio.taigongexpert.network;

/**
 * 倒计时回调
 */
public interface CountdownListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
