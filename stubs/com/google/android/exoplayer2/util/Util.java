// Stand-in for ExoPlayer 2's Util: the device API level.
package com.google.android.exoplayer2.util;
import android.os.Build;
public final class Util {
    private Util() {}
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
