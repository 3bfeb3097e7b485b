// Stand-in for Google DataTransport's SQLiteEventStore (renamed): records dropped-event counts in memory.
package persistence;
import events.DroppedEvent;
import java.util.ArrayList;
import java.util.List;
public class EventStore {
    public interface Function { Object apply(Object input); }
    /** One recorded drop: count, reason, log source. */
    public static final class Drop {
        public final int count; public final DroppedEvent.Reason reason; public final String source;
        Drop(int count, DroppedEvent.Reason reason, String source) { this.count = count; this.reason = reason; this.source = source; }
    }
    public final List<Drop> dropped = new ArrayList<>();
    public void recordDroppedEvent(int count, DroppedEvent.Reason reason, String source) { dropped.add(new Drop(count, reason, source)); }
}
