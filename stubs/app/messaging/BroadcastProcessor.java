// Stand-in for Firebase Messaging FcmBroadcastProcessor (renamed): there is no messaging service to bind to.
package app.messaging;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
public final class BroadcastProcessor {
    private BroadcastProcessor() {}
    public static Task<Integer> bindToService(Context context, Intent intent) {
        return Tasks.forException(new IllegalStateException("no Firebase messaging service"));
    }
}
