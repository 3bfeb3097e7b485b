// Stand-in for ExoPlayer 2's PlaybackInfo (renamed, second spelling): its track groups.
package app.playback;
public class PlaybackSnapshot {
    public final h4.q_2 trackGroups;
    public PlaybackSnapshot(h4.q_2 trackGroups) { this.trackGroups = trackGroups; }
}
