// Stand-in for Firebase's FirebaseApp: initializing it starts Messaging's auto-init (the install's token), as the real SDK's eager components do; there is no Firebase project.
package com.google.firebase;

import android.content.Context;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseApp {
    public static synchronized FirebaseApp initializeApp(Context context) {
        FirebaseMessaging.initialize(context.getApplicationContext());
        // Each call makes a new app; Firebase returns the existing default one.
        return new FirebaseApp();
    }
}
