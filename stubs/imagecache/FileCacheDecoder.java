// Stand-in for Glide 3's FileToStreamDecoder (renamed).
package imagecache;
public class FileCacheDecoder<T> {
    public final Object streamDecoder;
    public FileCacheDecoder(Object streamDecoder) { this.streamDecoder = streamDecoder; }
}
