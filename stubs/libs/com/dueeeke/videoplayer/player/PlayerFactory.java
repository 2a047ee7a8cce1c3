// Stand-in for DKPlayer 3.2.x (com.github.dueeeke.dkplayer), which no registry serves here.
// Makes the media player a VideoView plays with (here the framework's MediaPlayer).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public abstract class PlayerFactory {

    public abstract MediaPlayer createPlayer(Context context);
}
