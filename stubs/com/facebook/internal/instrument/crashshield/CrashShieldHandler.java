// Stand-in for the Facebook SDK's CrashShieldHandler: handled throwables are recorded and mark their owner as crashing.
package com.facebook.internal.instrument.crashshield;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
public final class CrashShieldHandler {
    private CrashShieldHandler() {}
    private static final Set<Object> crashingObjects = Collections.newSetFromMap(new WeakHashMap<>());
    public static final List<Throwable> handled = new ArrayList<>();
    public static synchronized boolean isObjectCrashing(Object o) { return crashingObjects.contains(o); }
    public static synchronized void handleThrowable(Throwable e, Object o) { handled.add(e); crashingObjects.add(o); }
}
