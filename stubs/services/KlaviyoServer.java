// Replacement for Klaviyo's public track and identify API (a.klaviyo.com /api/track, /api/identify), in process:
// it decodes the base64 JSON of each request's data parameter and keeps it, answering "1" for a readable event or
// profile and "0" for anything else, as Klaviyo does.
package services;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class KlaviyoServer {
    private KlaviyoServer() {}

    private static final List<JSONObject> EVENTS = new ArrayList<>();
    private static final List<JSONObject> PROFILES = new ArrayList<>();

    static Hosts.Answer answer(Hosts.Call call) {
        JSONObject data;
        try {
            data = new JSONObject(new String(Base64.decode(call.param("data"), Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (Exception unreadable) {
            return new Hosts.Answer(200, "text/html", "0");
        }
        boolean kept;
        synchronized (KlaviyoServer.class) {
            switch (call.url.getPath()) {
                case "/api/track": kept = data.has("event") && EVENTS.add(data); break;
                case "/api/identify": kept = data.has("properties") && PROFILES.add(data); break;
                default: return new Hosts.Answer(404, "text/html", "Not found");
            }
        }
        return new Hosts.Answer(200, "text/html", kept ? "1" : "0");
    }

    /** The events tracked so far, oldest first. */
    public static synchronized List<JSONObject> events() {
        return new ArrayList<>(EVENTS);
    }

    /** The profiles identified so far, oldest first. */
    public static synchronized List<JSONObject> profiles() {
        return new ArrayList<>(PROFILES);
    }
}
