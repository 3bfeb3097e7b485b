// Stand-in for Google DataTransport's WorkInitializer: no transport contexts are stored, so nothing is scheduled.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
public class WorkInitializer {
    public static final class Store { public Iterable<Object> loadActiveContexts() { return Collections.emptyList(); } }
    public static final class Scheduler {
        public final List<Object> scheduled = new ArrayList<>();
        /**
         * The attempt number is ignored; the library uses it for the retry delay.
         */
        public void schedule(Object context, int attempt) { scheduled.add(context); }
    }
    public final Store store = new Store();
    public final Scheduler scheduler = new Scheduler();
}
