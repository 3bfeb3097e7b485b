// Stand-in for ExoPlayer 2's time-conversion callback (renamed).
package app.media;
public final class SeekHelper {
    public interface TimeConverter { long convert(long position); }
}
