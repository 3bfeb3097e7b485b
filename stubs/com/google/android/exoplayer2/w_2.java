// Stand-in for ExoPlayer 2's ExoPlayer interface (obfuscated: Y = seekTo, S = getCurrentPosition, H = getDuration, u = setPlayWhenReady).
package com.google.android.exoplayer2;
public interface w_2 extends Player {
    void prepare();
    void Y(long positionMs);
    long S();
    long H();
    void u(boolean playWhenReady);
    void addListener(Player.c_2 listener);
    void removeListener(Player.c_2 listener);
    void release();
}
