// Stand-in for a session/event analytics SDK's custom event (renamed app.net.Request): the event name, its data and
// its attributes; send records the event instead of delivering it.
package app.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    /** Every event sent, oldest first. */
    public static final List<Request> SENT = new ArrayList<>();

    public final String url;
    public String data;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public Request setData(String data) {
        this.data = data;
        return this;
    }

    public Request setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public void send(Context context) {
        synchronized (SENT) {
            SENT.add(this);
        }
    }
}
