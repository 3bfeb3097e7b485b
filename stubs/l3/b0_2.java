// Stand-in for ExoPlayer 2's desugared Player.Listener default-method companion (obfuscated l3.b0_2): each default does nothing.
package l3;
import com.google.android.exoplayer2.*;
public final class b0_2 {
    private b0_2() {}
    public static void onAvailableCommandsChanged(Player.Listener l, Player.Commands v) {}
    public static void onEvents(Player.Listener l, Player p, Player.Events e) {}
    public static void c(Player.Listener l, boolean v) {}
    public static void onShuffleModeEnabledChanged(Player.Listener l, boolean v) {}
    public static void onMediaItemTransition(Player.Listener l, com.google.android.exoplayer2.MediaItem item, int reason) {}
    public static void onMediaMetadataChanged(Player.Listener l, MediaMetadata m) {}
    public static void onPlayWhenReadyChanged(Player.Listener l, boolean v, int reason) {}
    public static void onPlaybackParametersChanged(Player.Listener l, com.google.android.exoplayer2.PlaybackParameters v) {}
    public static void j(Player.Listener l, int v) {}
    public static void k(Player.Listener l, int v) {}
    public static void l(Player.Listener l, PlaybackException e) {}
    public static void m(Player.Listener l, PlaybackException e) {}
    public static void o(Player.Listener l, int v) {}
    public static void onPositionDiscontinuity(Player.Listener l, Player.PositionInfo a, Player.PositionInfo b, int reason) {}
    public static void onRepeatModeChanged(Player.Listener l, int v) {}
    public static void r(Player.Listener l) {}
    public static void s(Player.Listener l, boolean v) {}
    public static void onTimelineChanged(Player.Listener l, Timeline timeline, int reason) {}
    public static void onTrackSelectionParametersChanged(Player.Listener l, com.google.android.exoplayer2.trackselection.TrackSelectionParameters p) {}
    public static void onTracksChanged(Player.Listener l, com.google.android.exoplayer2.source.TrackGroupArray groups, com.google.android.exoplayer2.trackselection.TrackSelectionArray selections) {}
    public static void w(Player.Listener l, com.google.android.exoplayer2.b0_2 p) {}
}
