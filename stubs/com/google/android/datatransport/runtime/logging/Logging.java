// Stand-in for Google DataTransport's Logging: formats and logs through android.util.Log.
package com.google.android.datatransport.runtime.logging;
import android.util.Log;
public final class Logging {
    private Logging() {}
    /**
     * Logs every message; the library checks Log.isLoggable before logging debug messages.
     */
    public static void d(String tag, String format, Object arg) { Log.d("TRuntime." + tag, String.format(format, arg)); }
    public static void i(String tag, String format, Object arg) { Log.i("TRuntime." + tag, String.format(format, arg)); }
    public static void e(String tag, String message, Throwable e) { Log.e("TRuntime." + tag, message, e); }
}
