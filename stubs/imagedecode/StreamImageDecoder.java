// Stand-in for Glide 3's StreamBitmapDecoder (renamed): holds its settings; Glide 4 decodes.
package imagedecode;
import com.bumptech.glide.load.resource.bitmap.a_2;
import imageformat.BitmapFormat;
import imagepool.BitmapRecycler;
public class StreamImageDecoder {
    public final a_2 downsampler; public final BitmapRecycler pool; public final BitmapFormat format;
    public StreamImageDecoder(a_2 downsampler, BitmapRecycler pool, BitmapFormat format) { this.downsampler = downsampler; this.pool = pool; this.format = format; }
}
