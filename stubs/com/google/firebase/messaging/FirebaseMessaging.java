// Stand-in for Firebase Cloud Messaging: no Firebase project here, so no token is ever issued.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public static synchronized FirebaseMessaging getInstance() { return INSTANCE; }
    /** Always fails: there is no Firebase project, so no registration token exists. */
    public String blockingGetToken() throws IOException { throw new IOException("SERVICE_NOT_AVAILABLE"); }
    public Task<String> getToken() { return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE")); }
}
