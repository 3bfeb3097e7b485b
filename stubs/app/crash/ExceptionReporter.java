// Stand-in for the Facebook SDK's CrashShieldHandler (renamed): reported throwables are recorded and block their owner.
package app.crash;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
public final class ExceptionReporter {
    private ExceptionReporter() {}
    private static final Set<Object> blocked = Collections.newSetFromMap(new WeakHashMap<>());
    public static final List<Throwable> reported = new ArrayList<>();
    public static synchronized boolean isBlocked(Object owner) { return blocked.contains(owner); }
    public static synchronized void report(Throwable e, Object owner) { reported.add(e); blocked.add(owner); }
}
