// Stand-in for the Klaviyo Android SDK's DeviceProperties: values read from the device and the app package.
package com.klaviyo.analytics;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import com.klaviyo.core.Registry;
import java.util.UUID;
public final class DeviceProperties {
    private DeviceProperties() {}
    /** A lazily read value (Kotlin Lazy.value in the SDK). */
    public static final class Value<T> { public final T value; Value(T value) { this.value = value; } }
    /**
     * A fixed text here rather than the SDK's release number, and userAgent carries the same text.
     */
    public static final String SDK_VERSION = "stand-in";
    public static final Value<Boolean> backgroundState = new Value<>(null);
    /**
     * A new random ID on each process start; the SDK keeps one stored device ID across launches.
     */
    public static final Value<String> deviceId = new Value<>(UUID.randomUUID().toString());
    public static final Value<String> manufacturer = new Value<>(Build.MANUFACTURER);
    public static final Value<String> deviceModel = new Value<>(Build.MODEL);
    public static final Value<String> klaviyoSdk = new Value<>("android");
    private static Context context() { return Registry.config().getApplicationContext(); }
    private static PackageInfo info() {
        try { return context().getPackageManager().getPackageInfo(context().getPackageName(), 0); } catch (Exception e) { return new PackageInfo(); }
    }
    public static String osName() { return "Android"; }
    public static String osVersion() { return Integer.toString(Build.VERSION.SDK_INT); }
    public static String sdkVersion() { return SDK_VERSION; }
    public static String appId() { return context().getPackageName(); }
    public static String appName() { return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager())); }
    public static String appVersion() { return String.valueOf(info().versionName); }
    public static String appBuild() { return Long.toString(info().getLongVersionCode()); }
    public static String userAgent() { return "Android/" + osVersion() + " klaviyo-android/" + SDK_VERSION; }
}
