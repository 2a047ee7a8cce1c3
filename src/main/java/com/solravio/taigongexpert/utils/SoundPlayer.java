package com.solravio.taigongexpert.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

/**
 * Plays one short sound (a raw resource) again and again, louder for a stronger input, as the
 * shake game does with the acceleration of each shake.
 */
public class SoundPlayer {

    /**
     * Acceleration (m/s²) at and above which the sound plays at full volume.
     */
    private static final int FULL_VOLUME_LEVEL = 40;

    private final SoundPool soundPool;
    private final int soundId;
    private int streamId;
    private long lastPlayTime;

    private SoundPlayer(Context context, int rawResId) {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(context, rawResId, 1);
    }

    /**
     * Starts loading the sound; a play before loading has finished is silent.
     */
    public static SoundPlayer create(Context context, int rawResId) {
        return new SoundPlayer(context, rawResId);
    }

    /**
     * Plays the sound unless it was started less than minIntervalMillis ago. The volume is
     * level / FULL_VOLUME_LEVEL, at most 1.
     */
    public void play(int minIntervalMillis, int level) {
        long now = SystemClock.elapsedRealtime();
        if (lastPlayTime != 0 && now - lastPlayTime < minIntervalMillis) {
            return;
        }
        lastPlayTime = now;
        float volume = Math.min(Math.max(level, 0), FULL_VOLUME_LEVEL) / (float) FULL_VOLUME_LEVEL;
        streamId = soundPool.play(soundId, volume, volume, 1, 0, 1f);
    }

    /**
     * Stops the sound that is playing, if any; the player can play again afterwards.
     */
    public void stop() {
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }
}
