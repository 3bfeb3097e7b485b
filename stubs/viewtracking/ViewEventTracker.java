// Stand-in for the Facebook SDK's suggested-events ViewOnClickListener (renamed): views offered for tracking are recorded.
package viewtracking;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
public final class ViewEventTracker {
    private ViewEventTracker() {}
    public static final List<View> trackedViews = new ArrayList<>();
    public static final class Companion {
        private Companion() {}
        public static void trackView(View hostView, View rootView, String activityName) { trackedViews.add(hostView); }
    }
}
