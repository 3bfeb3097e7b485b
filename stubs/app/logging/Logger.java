// Stand-in for Timber, as Matomo logs through it (renamed): tagged debug and info lines go to android.util.Log.
package app.logging;
import android.util.Log;
public final class Logger {
    private Logger() {}
    public static final class Tree {
        private final String tag;
        Tree(String tag) { this.tag = tag; }
        public void debug(Throwable t) { Log.d(tag, String.valueOf(t), t); }
        public void debug(String message) { Log.d(tag, message); }
        public void info(String message) { Log.i(tag, message); }
    }
    public static Tree tag(String tag) { return new Tree(tag); }
}
