// Stand-in for DKPlayer 3.2.x (com.github.dueeeke.dkplayer), which no registry serves here.
// Written from this app's calls: VideoView asks it where to resume a url and tells it where
// playback stopped (0 once a video has played to its end).
package com.dueeeke.videoplayer.player;

public abstract class ProgressManager {

    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
