// Stand-in for ExoPlayer 2's DefaultAnalyticsCollector (obfuscated): event times by event flag.
package com.google.android.exoplayer2.analytics;
import android.util.SparseArray;
public class a_2 {
    public final SparseArray<AnalyticsListener.a_2> l = new SparseArray<>();
}
