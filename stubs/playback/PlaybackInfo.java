// Stand-in for ExoPlayer 2's PlaybackInfo (renamed): only its playback-parameters value is read.
package playback;
import com.google.android.exoplayer2.t_2;
public class PlaybackInfo {
    public final t_2 playbackParameters;
    public PlaybackInfo(t_2 playbackParameters) { this.playbackParameters = playbackParameters; }
}
