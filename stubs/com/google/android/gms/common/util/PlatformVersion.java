// Stand-in for Google Play services PlatformVersion (API-level checks).
package com.google.android.gms.common.util;
import android.os.Build;
public final class PlatformVersion {
    private PlatformVersion() {}
    public static boolean isAtLeastO() { return Build.VERSION.SDK_INT >= 26; }
}
