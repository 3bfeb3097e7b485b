// Stand-in for an ExoPlayer 2 time-offset source (renamed): positions are shifted by a fixed offset.
package app.media;
public class OffsetSource {
    public final long offsetUs;
    public OffsetSource(long offsetUs) { this.offsetUs = offsetUs; }
    public long offsetFor(long positionUs) { return positionUs + offsetUs; }
}
