// Stand-in for the renamed Glide entry point (third spelling, app.imageloader.ImageLoader): hands on to Glide 4.
package app.imageloader;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
public final class ImageLoader {
    private final RequestManager manager;
    private ImageLoader(RequestManager manager) { this.manager = manager; }
    public static ImageLoader with(Context context) { return new ImageLoader(Glide.with(context)); }
    public Request load(Object model) { return new Request(manager, model); }
    /** One load: its settings are applied when the request is started. */
    public static final class Request {
        private final RequestManager manager; private final Object model;
        public DiskCacheStrategy diskCacheStrategy;
        private DrawableTransitionOptions transition;
        Request(RequestManager manager, Object model) { this.manager = manager; this.model = model; }
        public Request transition(DrawableTransitionOptions options) { transition = options; return this; }
        private RequestBuilder<Drawable> build() {
            RequestBuilder<Drawable> b = model instanceof Integer ? manager.load((Integer) model) : manager.load(model);
            if (diskCacheStrategy != null) b = b.diskCacheStrategy(diskCacheStrategy);
            if (transition != null) b = b.transition(transition);
            return b;
        }
        public void into(ImageView view) { build().into(view); }
        public void preload(int width, int height) { build().preload(width, height); }
    }
}
