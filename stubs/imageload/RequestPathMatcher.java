// Stand-in for Glide 3's RequestManager (renamed): with(activity), then load(model class); hands on to Glide 4.
package imageload;
import android.app.Activity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
public class RequestPathMatcher {
    public final RequestManager manager;
    private RequestPathMatcher(RequestManager manager) { this.manager = manager; }
    public static RequestPathMatcher with(Activity activity) { return new RequestPathMatcher(Glide.with(activity)); }
    public TypedRequest load(Class<?> modelClass) { return new TypedRequest(manager); }
}
