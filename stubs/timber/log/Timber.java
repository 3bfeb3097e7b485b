// Stand-in for Timber, as Matomo logs through it: tagged debug and info lines go to android.util.Log.
package timber.log;
import android.util.Log;
public final class Timber {
    private Timber() {}
    public static final class Tree {
        private final String tag;
        Tree(String tag) { this.tag = tag; }
        public void d(Throwable t) { Log.d(tag, String.valueOf(t), t); }
        public void d(String message) { Log.d(tag, message); }
        public void i(String message) { Log.i(tag, message); }
    }
    /**
     * Unlike real Timber, which drops messages when no tree is planted, this stub always writes to
     * android.util.Log.
     */
    public static Tree tag(String tag) { return new Tree(tag); }
}
