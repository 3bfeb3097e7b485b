// Stand-in for the Klaviyo Android SDK's Registry.config (renamed): empty until initialize is called; no context before then.
package config;
import android.content.Context;
public final class SdkConfigHolder {
    private SdkConfigHolder() {}
    public static final class Config {
        public final String apiKey; private final Context context;
        Config(String apiKey, Context context) { this.apiKey = apiKey; this.context = context; }
        public Context context() {
            if (context == null) throw new IllegalStateException("Klaviyo SDK is not initialised");
            return context;
        }
    }
    private static Config config = new Config("", null);
    public static synchronized void initialize(String apiKey, Context context) { config = new Config(apiKey, context.getApplicationContext()); }
    public static synchronized Config config() { return config; }
}
