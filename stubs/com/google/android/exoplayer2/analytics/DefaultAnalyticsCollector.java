// Stand-in for ExoPlayer 2's DefaultAnalyticsCollector: event times by event flag.
package com.google.android.exoplayer2.analytics;
import android.util.SparseArray;
public class DefaultAnalyticsCollector {
    /**
     * Public here; private in ExoPlayer.
     */
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();
}
