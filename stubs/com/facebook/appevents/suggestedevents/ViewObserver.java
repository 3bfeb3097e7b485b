// Stand-in for the Facebook SDK's suggested-events ViewObserver: the observed activity.
package com.facebook.appevents.suggestedevents;
import android.app.Activity;
import java.lang.ref.WeakReference;
public class ViewObserver {
    public final WeakReference<Activity> activityWeakReference;
    public ViewObserver(Activity activity) { this.activityWeakReference = new WeakReference<>(activity); }
}
