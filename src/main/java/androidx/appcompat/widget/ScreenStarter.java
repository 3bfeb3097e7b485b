/*
 * Opens an activity through an explicit intent built from the caller's context and the screen
 * class. The private constructor leaves only the static call.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

/** Opens the screen of that class (an outlined start of the app's web clients). */
public final class ScreenStarter {
    private ScreenStarter() {}

    public static void start(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
