// Stand-in for Firebase Analytics: events are recorded in memory (the obfuscated field a.zzy and logEvent land in the same list).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.internal.measurement.zzef;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /** The measurement client behind this facade (obfuscated field name). */
    public final zzef a = new zzef();
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }
    public void logEvent(String name, Bundle params) { a.zzy(name, params); }
}
