// Stand-in for Firebase Cloud Messaging: there is no Firebase project or Play services here, so the install's registration token is made on the device, and it is handed to the app's messaging service at start-up as the real SDK's auto-init does.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.IOException;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final SharedPreferences store;

    private FirebaseMessaging(Context context) {
        store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /** The messaging of the default FirebaseApp; IllegalStateException before FirebaseApp.initializeApp, as in the SDK. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    /**
     * Auto-init, run by FirebaseApp.initializeApp: an install without a token gets one, and the app's messaging
     * service (the manifest's MESSAGING_EVENT service) is handed it through onNewToken.
     */
    public static synchronized void initialize(Context context) {
        instance = new FirebaseMessaging(context);
        if (instance.store.getString("token", null) != null) return;
        String token = UUID.randomUUID().toString().replace("-", "");
        instance.store.edit().putString("token", token).commit();
        // Runs the app's onNewToken synchronously on this thread during initializeApp; the SDK
        // delivers it later on a service worker thread.
        FirebaseMessagingService.deliver(context, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
    }

    /** The install's registration token. */
    public String blockingGetToken() throws IOException {
        String token = store.getString("token", null);
        if (token == null) throw new IOException("SERVICE_NOT_AVAILABLE");
        return token;
    }

    /**
     * Completes before returning; the SDK's task completes later, after asking the server.
     */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            source.setResult(blockingGetToken());
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
