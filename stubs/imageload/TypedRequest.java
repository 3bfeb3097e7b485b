// Stand-in for Glide 3's GenericRequestBuilder for a model class (renamed): the model, then asBitmap.
package imageload;
import com.bumptech.glide.RequestManager;
public class TypedRequest {
    final RequestManager manager;
    public Object model;
    public boolean modelSet;
    TypedRequest(RequestManager manager) { this.manager = manager; }
    public BitmapRequest asBitmap() { return new BitmapRequest(manager, model); }
}
