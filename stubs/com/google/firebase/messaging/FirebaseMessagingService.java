// Stand-in for Firebase Messaging FirebaseMessagingService (parent of the app's push service); nothing is ever delivered.
package com.google.firebase.messaging;
public abstract class FirebaseMessagingService extends EnhancedIntentService {
    public void onNewToken(String token) {}
    public void onMessageReceived(RemoteMessage message) {}
}
