// Stand-in for DKPlayer 3.2.x (com.github.dueeeke.dkplayer), which no registry serves here.
// ExoPlayer is not served either, so this factory hands out the framework's MediaPlayer, which
// plays the same http(s) progressive streams the app uses.
package com.dueeeke.videoplayer.exo;

import android.content.Context;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {

    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public MediaPlayer createPlayer(Context context) {
        return new MediaPlayer();
    }
}
