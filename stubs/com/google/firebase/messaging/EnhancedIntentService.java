// Stand-in for Firebase Messaging EnhancedIntentService: a Service whose intents finish when their task completes.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public abstract class EnhancedIntentService extends Service {
    /** Intents whose processing task has completed, in order. */
    public final List<Intent> finishedIntents = new ArrayList<>();
    /**
     * Returns null; the SDK returns a binder for in-app binding.
     */
    @Override public IBinder onBind(Intent intent) { return null; }
    /** Obfuscated lambda body: the task for intent has completed, so the intent is finished. */
    public static void a(EnhancedIntentService service, Intent intent, Task<?> task) { service.finishedIntents.add(intent); }
}
