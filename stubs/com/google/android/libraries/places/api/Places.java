// Stand-in for Google Places: initialise and get a client (there is no Places service here).
package com.google.android.libraries.places.api;
import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;
public final class Places {
    private Places() {}
    private static boolean initialized;
    public static void initialize(Context context, String apiKey) { initialized = true; }
    public static boolean isInitialized() { return initialized; }
    public static PlacesClient createClient(Context context) { return new PlacesClient(); }
}
