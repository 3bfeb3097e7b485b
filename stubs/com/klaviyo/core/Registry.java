// Stand-in for the Klaviyo Android SDK's Registry (its config): empty until initialize is called; no context before then.
package com.klaviyo.core;
import android.content.Context;
public final class Registry {
    private Registry() {}
    public static final class Config {
        public final String apiKey; private final Context context;
        Config(String apiKey, Context context) { this.apiKey = apiKey; this.context = context; }
        public Context getApplicationContext() {
            if (context == null) throw new IllegalStateException("Klaviyo SDK is not initialised");
            return context;
        }
    }
    /**
     * Until initialize runs, config() returns this placeholder with an empty key, whereas the
     * SDK's Registry.config throws.
     */
    private static Config config = new Config("", null);
    public static synchronized void initialize(String apiKey, Context context) { config = new Config(apiKey, context.getApplicationContext()); }
    public static synchronized Config config() { return config; }
}
