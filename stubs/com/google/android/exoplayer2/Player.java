// Stand-in for ExoPlayer 2's Player (obfuscated nested names kept: c_2 = Listener, b_2 = Commands, d_2 = Events, f_2 = PositionInfo).
package com.google.android.exoplayer2;

import app.events.EventFlags;

public interface Player {
    /** Player.Listener: every callback is a no-op unless overridden. */
    interface c_2 {
        default void B(boolean isLoading) {}
        default void D(Player player, d_2 events) {}
        default void H(boolean playWhenReady, int playbackState) {}
        default void N(p_2 mediaItem, int reason) {}
        default void W(boolean playWhenReady, int reason) {}
        default void X(h4.q_2 trackGroups, u4.g_2 trackSelections) {}
        default void Y(com.google.android.exoplayer2.trackselection.f_2 parameters) {}
        default void a() {}
        default void a0(t_2 value) {}
        default void e0(PlaybackException error) {}
        default void h(f_2 oldPosition, f_2 newPosition, int reason) {}
        default void i(int reason) {}
        default void i0(boolean isPlaying) {}
        default void j(boolean shuffleModeEnabled) {}
        default void k(int state) {}
        default void m(b0_2 playbackParameters) {}
        default void n(boolean isLoading) {}
        default void o(PlaybackException error) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void p(b_2 availableCommands) {}
        default void s(a0_2 videoSize, int value) {}
        default void u(int windowIndex) {}
        default void y(MediaMetadata mediaMetadata) {}
    }
    /** Player.Commands. */
    final class b_2 { public static final b_2 EMPTY = new b_2(); }
    /** Player.Events: the event flags of one iteration. */
    final class d_2 {
        public final EventFlags flags;
        public d_2(EventFlags flags) { this.flags = flags; }
    }
    /** Player.PositionInfo. */
    final class f_2 {
        public final long positionMs;
        public f_2(long positionMs) { this.positionMs = positionMs; }
    }
}
