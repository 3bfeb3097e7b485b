// Stand-in for the Facebook SDK's AppEventsLogger: logged app events are recorded in memory, nothing is sent.
package com.facebook.appevents;
import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
public class AppEventsLogger {
    public static final class Logged {
        public final String name; public final Double valueToSum; public final Bundle parameters;
        Logged(String name, Double valueToSum, Bundle parameters) { this.name = name; this.valueToSum = valueToSum; this.parameters = parameters; }
    }
    public static final List<Logged> logged = new ArrayList<>();
    /**
     * The context is ignored; the SDK reads the app ID through it.
     */
    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }
    public void logEvent(String name) { logged.add(new Logged(name, null, new Bundle())); }
    public void logEvent(String name, Bundle parameters) { logged.add(new Logged(name, null, parameters == null ? new Bundle() : new Bundle(parameters))); }
    public void logEvent(String name, double valueToSum, Bundle parameters) { logged.add(new Logged(name, valueToSum, parameters == null ? new Bundle() : new Bundle(parameters))); }
}
