// Stand-in for ExoPlayer 2's PlaybackInfo: only the values the app reads (playback parameters, track groups).
package com.google.android.exoplayer2;
import com.google.android.exoplayer2.source.TrackGroupArray;
public class PlaybackInfo {
    public final PlaybackParameters playbackParameters;
    public final TrackGroupArray trackGroups;
    public PlaybackInfo(PlaybackParameters playbackParameters, TrackGroupArray trackGroups) { this.playbackParameters = playbackParameters; this.trackGroups = trackGroups; }
}
