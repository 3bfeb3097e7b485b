// Stand-in for Google DataTransport's Logging (renamed): formats and logs through android.util.Log.
package app.logging;
import android.util.Log;
public final class LogUtil {
    private LogUtil() {}
    public static void debug(String tag, String format, Object arg) { Log.d("TRuntime." + tag, String.format(format, arg)); }
    public static void info(String tag, String format, Object arg) { Log.i("TRuntime." + tag, String.format(format, arg)); }
    public static void error(String tag, String message, Throwable e) { Log.e("TRuntime." + tag, message, e); }
}
