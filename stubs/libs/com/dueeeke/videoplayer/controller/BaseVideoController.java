// Stand-in for DKPlayer 3.2.x (com.github.dueeeke.dkplayer), which no registry serves here.
// The overlay a VideoView shows over its picture; told of play state and full-screen changes.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {
    protected VideoView mMediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(VideoView mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    /** One of the VideoView.STATE_* values. */
    public abstract void setPlayState(int playState);

    /** VideoView.PLAYER_NORMAL or VideoView.PLAYER_FULL_SCREEN. */
    public abstract void setPlayerState(int playerState);
}
