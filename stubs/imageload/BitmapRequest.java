// Stand-in for Glide 3's BitmapRequestBuilder (renamed): into(target) hands the load on to Glide 4 (asBitmap, disk-cache strategy).
package imageload;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.b_2;
import com.bumptech.glide.load.resource.bitmap.a_2;
import imagepool.BitmapRecycler;
import imageprovider.DecoderProvider;
import target.BitmapTarget;
public class BitmapRequest {
    private final RequestManager manager; private final Object model;
    public final a_2 downsampler = new a_2();
    public final BitmapRecycler bitmapRecycler = new BitmapRecycler();
    public final DecoderProvider loadProvider = new DecoderProvider();
    public b_2 diskCacheStrategy;
    BitmapRequest(RequestManager manager, Object model) { this.manager = manager; this.model = model; }
    public BitmapTarget into(BitmapTarget target) {
        RequestBuilder<android.graphics.Bitmap> b = manager.asBitmap().load(model);
        if (diskCacheStrategy != null) b = b.diskCacheStrategy(diskCacheStrategy.strategy);
        return b.into(target);
    }
}
