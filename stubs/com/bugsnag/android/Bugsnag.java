// Stand-in for the Bugsnag SDK's Bugsnag facade: one in-memory client.
package com.bugsnag.android;
import android.content.Context;
public final class Bugsnag {
    private Bugsnag() {}
    private static final Client CLIENT = new Client();
    public static Client start(Context context) { return CLIENT; }
    /**
     * Always gives the one client here; real Bugsnag throws when start was never called.
     */
    public static Client getClient() { return CLIENT; }
    public static void notify(Throwable error) { CLIENT.notify(error); }
    public static void notify(Throwable error, OnErrorCallback callback) { CLIENT.notify(error, callback); }
}
