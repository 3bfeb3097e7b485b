// Stand-in for ExoPlayer 2's ExoPlayerImpl: no renderer and no media, so nothing ever plays; it keeps the state it is given.
package com.google.android.exoplayer2;

import android.content.Context;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayerImpl implements ExoPlayer {
    /** C.TIME_UNSET: the duration of no media. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public Player.Commands availableCommands = Player.Commands.EMPTY;
    public final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    public boolean prepared, playWhenReady, released;
    private long positionMs;
    public ExoPlayerImpl(Context context) {}
    @Override public void prepare() { prepared = true; }
    @Override public void seekTo(long positionMs) { this.positionMs = Math.max(0, positionMs); }
    @Override public long getCurrentPosition() { return positionMs; }
    @Override public long getDuration() { return TIME_UNSET; }
    /**
     * No listener is ever called here, for this or any other change. The real player reports this
     * through onPlayWhenReadyChanged.
     */
    @Override public void setPlayWhenReady(boolean playWhenReady) { this.playWhenReady = playWhenReady; }
    @Override public void addListener(Player.Listener listener) { listeners.addIfAbsent(listener); }
    @Override public void removeListener(Player.Listener listener) { listeners.remove(listener); }
    @Override public void release() { released = true; listeners.clear(); }
}
