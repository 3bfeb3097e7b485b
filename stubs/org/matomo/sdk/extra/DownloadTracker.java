// Stand-in for the Matomo (Piwik) Android SDK's DownloadTracker: its package info and a tracker whose calls are recorded, not sent.
package org.matomo.sdk.extra;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import org.matomo.sdk.TrackMe;
import java.util.ArrayList;
import java.util.List;
public class DownloadTracker {
    public static final String TAG = "PIWIK:DownloadTrackingHelper";
    /** The Matomo Tracker: its owner's preferences and the calls it was asked to track. */
    public static final class Dispatcher {
        public static final class Owner { public final SharedPreferences preferences; Owner(SharedPreferences p) { preferences = p; } }
        public final Owner owner;
        public final List<TrackMe> tracked = new ArrayList<>();
        Dispatcher(SharedPreferences preferences) { owner = new Owner(preferences); }
        /**
         * Only adds the call to tracked, while Matomo's Tracker.track queues it for sending to the
         * tracking server.
         */
        public synchronized void track(TrackMe call) { tracked.add(call); }
    }
    /** Extra settings (DownloadTracker.Extra). */
    public static class Extra {}
    public final PackageManager packageManager;
    public final PackageInfo packageInfo;
    public final Dispatcher dispatcher;
    public String version;
    public DownloadTracker(Context context) {
        packageManager = context.getPackageManager();
        PackageInfo info;
        try { info = packageManager.getPackageInfo(context.getPackageName(), 0); }
        catch (PackageManager.NameNotFoundException e) { info = new PackageInfo(); info.packageName = context.getPackageName(); }
        packageInfo = info;
        dispatcher = new Dispatcher(context.getSharedPreferences("org.matomo.sdk", Context.MODE_PRIVATE));
    }
}
