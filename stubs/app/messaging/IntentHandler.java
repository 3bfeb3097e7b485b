// Stand-in for a Firebase Messaging service internal (renamed): handles one incoming intent.
package app.messaging;
import android.content.Intent;
public interface IntentHandler { void handleIntent(Intent intent); }
