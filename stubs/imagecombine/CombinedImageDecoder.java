// Stand-in for Glide 3's ImageVideoBitmapDecoder (renamed).
package imagecombine;
import imagedecode.StreamImageDecoder;
import videodecode.VideoDescriptorDecoder;
public class CombinedImageDecoder {
    public final StreamImageDecoder streamDecoder; public final VideoDescriptorDecoder videoDecoder;
    public CombinedImageDecoder(StreamImageDecoder streamDecoder, VideoDescriptorDecoder videoDecoder) { this.streamDecoder = streamDecoder; this.videoDecoder = videoDecoder; }
}
