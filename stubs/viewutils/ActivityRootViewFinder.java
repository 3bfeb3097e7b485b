// Stand-in for the Facebook SDK's AppEventUtility.getRootView (renamed).
package viewutils;
import android.app.Activity;
import android.view.View;
public final class ActivityRootViewFinder {
    private ActivityRootViewFinder() {}
    public static View findRootView(Activity activity) {
        if (activity == null || activity.getWindow() == null) return null;
        return activity.getWindow().getDecorView().getRootView();
    }
}
