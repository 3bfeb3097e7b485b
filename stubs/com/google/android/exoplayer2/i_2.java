// Stand-in for ExoPlayer 2's ExoPlayerImpl (obfuscated i_2): no renderer and no media, so nothing ever plays; it keeps the state it is given.
package com.google.android.exoplayer2;

import android.content.Context;
import java.util.concurrent.CopyOnWriteArrayList;

public class i_2 implements w_2 {
    /** C.TIME_UNSET: the duration of no media. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** Available commands (obfuscated field). */
    public Player.b_2 B = Player.b_2.EMPTY;
    public final CopyOnWriteArrayList<Player.c_2> listeners = new CopyOnWriteArrayList<>();
    public boolean prepared, playWhenReady, released;
    private long positionMs;
    public i_2(Context context) {}
    @Override public void prepare() { prepared = true; }
    @Override public void Y(long positionMs) { this.positionMs = Math.max(0, positionMs); }
    @Override public long S() { return positionMs; }
    @Override public long H() { return TIME_UNSET; }
    @Override public void u(boolean playWhenReady) { this.playWhenReady = playWhenReady; }
    @Override public void addListener(Player.c_2 listener) { listeners.addIfAbsent(listener); }
    @Override public void removeListener(Player.c_2 listener) { listeners.remove(listener); }
    @Override public void release() { released = true; listeners.clear(); }
}
