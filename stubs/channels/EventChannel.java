// Stand-in for a commerce-tracking SDK's event channel: sent events are recorded in memory.
package channels;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
public class EventChannel {
    public static final class Sent {
        public final String name; public final Map<String, Object> data;
        Sent(String name, Map<String, Object> data) { this.name = name; this.data = data; }
    }
    public final List<Sent> sent = new ArrayList<>();
    public synchronized void send(String name, Map<String, ?> data) { sent.add(new Sent(name, data == null ? new HashMap<>() : new HashMap<>(data))); }
}
