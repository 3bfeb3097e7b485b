// Stand-in for Glide 3's FileDescriptorBitmapDecoder (renamed): holds its settings; Glide 4 decodes.
package videodecode;
import imagedecode.VideoFrameDecoder;
import imageformat.BitmapFormat;
import imagepool.BitmapRecycler;
public class VideoDescriptorDecoder {
    public final VideoFrameDecoder frameDecoder; public final BitmapRecycler pool; public final BitmapFormat format;
    public VideoDescriptorDecoder(VideoFrameDecoder frameDecoder, BitmapRecycler pool, BitmapFormat format) { this.frameDecoder = frameDecoder; this.pool = pool; this.format = format; }
}
