// Stand-in for Google DataTransport's Uploader (renamed): its event store and metrics counter record in memory.
package app.scheduling;
import app.metrics.LogEventDropped;
import java.util.ArrayList;
import java.util.List;
public class Uploader {
    public static final class EventStore {
        public final List<Object> succeeded = new ArrayList<>();
        public void recordSuccess(Iterable<?> events) { for (Object e : events) succeeded.add(e); }
    }
    public static final class MetricsCounter {
        public final List<String> dropped = new ArrayList<>();
        public void recordDropped(int count, LogEventDropped.Reason reason, String source) { dropped.add(count + " " + reason + " " + source); }
    }
    public final EventStore eventStore = new EventStore();
    public final MetricsCounter metricsCounter = new MetricsCounter();
}
