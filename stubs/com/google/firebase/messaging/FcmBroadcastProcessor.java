// Stand-in for Firebase Messaging FcmBroadcastProcessor: there is no messaging service to bind to.
package com.google.firebase.messaging;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
public final class FcmBroadcastProcessor {
    private FcmBroadcastProcessor() {}
    public static Task<Integer> bindToMessagingService(Context context, Intent intent) {
        return Tasks.forException(new IllegalStateException("no Firebase messaging service"));
    }
}
