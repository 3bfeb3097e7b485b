// Stand-in for Firebase Messaging WakeLockHolder (renamed): records intents whose wakeful work is complete.
package app.tasks2;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
public final class IntentTaskHelper {
    private IntentTaskHelper() {}
    public static final List<Intent> completed = new ArrayList<>();
    public static void completeIntent(Intent intent) { completed.add(intent); }
}
