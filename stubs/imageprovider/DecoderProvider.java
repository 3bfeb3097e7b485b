// Stand-in for Glide 3's LoadProvider (renamed): the decoders set on a request.
package imageprovider;
import imagecache.FileCacheDecoder;
import imagecombine.CombinedImageDecoder;
public class DecoderProvider {
    public FileCacheDecoder cacheDecoder;
    public CombinedImageDecoder sourceDecoder;
}
