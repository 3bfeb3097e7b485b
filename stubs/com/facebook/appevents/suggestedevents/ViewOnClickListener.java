// Stand-in for the Facebook SDK's suggested-events ViewOnClickListener: views offered for tracking are recorded.
package com.facebook.appevents.suggestedevents;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
public final class ViewOnClickListener {
    private ViewOnClickListener() {}
    public static final List<View> trackedViews = new ArrayList<>();
    public static final class Companion {
        private Companion() {}
        /**
         * Only records the host view; the SDK attaches a click listener to it.
         */
        public static void attachListener(View hostView, View rootView, String activityName) { trackedViews.add(hostView); }
    }
}
