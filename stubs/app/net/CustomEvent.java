// Stand-in for a session/event analytics SDK's custom event (unidentified; renamed app.net.CustomEvent): the event name,
// its data and its attributes; send records the event instead of delivering it.
package app.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomEvent {
    /** Every event sent, oldest first. */
    public static final List<CustomEvent> SENT = new ArrayList<>();

    public final String name;
    public String data;
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    public CustomEvent setData(String data) {
        this.data = data;
        return this;
    }

    public CustomEvent setAttribute(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    public void send(Context context) {
        synchronized (SENT) {
            SENT.add(this);
        }
    }
}
