// Stand-in for Firebase Messaging RequestDeduplicator (renamed): in-flight token requests by key.
package app.messaging;
import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;
public class RequestDeduplicator {
    public final Map<String, Task<?>> pendingRequests = new HashMap<>();
}
