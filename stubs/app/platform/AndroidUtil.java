// Stand-in for ExoPlayer 2's Util (renamed): the device API level.
package app.platform;
import android.os.Build;
public final class AndroidUtil {
    private AndroidUtil() {}
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
