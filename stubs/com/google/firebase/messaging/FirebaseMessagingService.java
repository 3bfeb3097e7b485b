// Stand-in for Firebase Messaging FirebaseMessagingService (parent of the app's push service): it hands the intents that Play services would send (a new token, a message that arrived) to onNewToken and onMessageReceived.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FirebaseMessagingService extends EnhancedIntentService {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public void onNewToken(String token) {}
    public void onMessageReceived(RemoteMessage message) {}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Handles the intent on the calling (main) thread before returning; the SDK processes it
        // on a worker thread.
        handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** A new token goes to onNewToken; a message that arrived, with its data as the intent's extras, to onMessageReceived. */
    public void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            Map<String, String> data = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) for (String key : extras.keySet()) data.put(key, String.valueOf(extras.get(key)));
            onMessageReceived(new RemoteMessage(data));
        }
    }

    /** Runs the app's messaging service (the manifest's MESSAGING_EVENT service) on the intent, as Play services would. */
    static void deliver(Context context, Intent intent) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        if (services.isEmpty()) return;
        try {
            // Builds the service by reflection and calls its lifecycle methods directly, so the
            // instance is never started by the system.
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(services.get(0).serviceInfo.name)
                    .getDeclaredConstructor().newInstance();
            service.attachBaseContext(context);
            service.onCreate();
            service.handleIntent(intent);
            service.onDestroy();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
