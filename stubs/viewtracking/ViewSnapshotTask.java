// Stand-in for the Facebook SDK's suggested-events ViewObserver (renamed): the observed activity.
package viewtracking;
import android.app.Activity;
import java.lang.ref.WeakReference;
public class ViewSnapshotTask {
    public final WeakReference<Activity> activityReference;
    public ViewSnapshotTask(Activity activity) { this.activityReference = new WeakReference<>(activity); }
}
