// Stand-in for ExoPlayer 2's ExoPlayer interface.
package com.google.android.exoplayer2;
public interface ExoPlayer extends Player {
    void prepare();
    void seekTo(long positionMs);
    long getCurrentPosition();
    long getDuration();
    void setPlayWhenReady(boolean playWhenReady);
    void addListener(Player.Listener listener);
    void removeListener(Player.Listener listener);
    void release();
}
