// Stand-in for Firebase Analytics: logEvent records each event in memory; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /** One logged event: its name and parameters. */
    public static final class Logged {
        public final String name; public final Bundle params;
        Logged(String name, Bundle params) { this.name = name; this.params = params; }
    }
    public final List<Logged> events = new ArrayList<>();
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }
    /**
     * Copies params and accepts any name; Firebase checks event names and parameter limits.
     */
    public void logEvent(String name, Bundle params) { events.add(new Logged(name, params == null ? new Bundle() : new Bundle(params))); }
}
