// Stand-in for Firebase Messaging WakeLockHolder: records intents whose wakeful work is complete.
package com.google.firebase.messaging;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
public final class WakeLockHolder {
    private WakeLockHolder() {}
    public static final List<Intent> completed = new ArrayList<>();
    /**
     * Only records the intent; the SDK releases its wake lock.
     */
    public static void completeWakefulIntent(Intent intent) { completed.add(intent); }
}
