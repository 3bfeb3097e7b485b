// Stand-in for Firebase Messaging RequestDeduplicator: in-flight token requests by key.
package com.google.firebase.messaging;
import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;
public class RequestDeduplicator {
    public final Map<String, Task<?>> getTokenRequests = new HashMap<>();
}
