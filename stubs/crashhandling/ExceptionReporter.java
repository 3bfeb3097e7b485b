// Stand-in for the Facebook SDK's CrashShieldHandler (renamed, second spelling): handled throwables are recorded and block their owner.
package crashhandling;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
public final class ExceptionReporter {
    private ExceptionReporter() {}
    private static final Set<Object> crashing = Collections.newSetFromMap(new WeakHashMap<>());
    public static final List<Throwable> handled = new ArrayList<>();
    public static synchronized boolean isCrashing(Object owner) { return crashing.contains(owner); }
    public static synchronized void handleThrowable(Throwable e, Object owner) { handled.add(e); crashing.add(owner); }
}
