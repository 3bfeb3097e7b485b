// Stand-in for ExoPlayer 2's Player: STATE_ENDED, its Listener (the callbacks whose obfuscated names are still unknown keep them), Commands, Events and PositionInfo.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;

public interface Player {
    /** Playback state: the media has been played to its end. */
    int STATE_ENDED = 4;

    /** Player.Listener: every callback is a no-op unless overridden. */
    interface Listener {
        default void B(boolean isLoading) {}
        default void onEvents(Player player, Events events) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
        default void a() {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void e0(PlaybackException error) {}
        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}
        default void i(int reason) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        default void k(int state) {}
        default void m(b0_2 value) {}
        default void n(boolean isLoading) {}
        default void o(PlaybackException error) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onAvailableCommandsChanged(Commands availableCommands) {}
        default void onTimelineChanged(Timeline timeline, int reason) {}
        default void u(int windowIndex) {}
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
    }
    /**
     * Holds no commands and offers no way to add or query them, unlike the real Commands.
     */
    final class Commands { public static final Commands EMPTY = new Commands(); }
    /** The event flags of one iteration. */
    final class Events {
        public final FlagSet flags;
        public Events(FlagSet flags) { this.flags = flags; }
    }
    /**
     * Carries only a position; the real PositionInfo also has window and period indexes and a
     * content position.
     */
    final class PositionInfo {
        public final long positionMs;
        public PositionInfo(long positionMs) { this.positionMs = positionMs; }
    }
}
