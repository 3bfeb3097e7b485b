package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

/** Opens the screen of that class (an outlined start of the app's web clients). */
public final class b_2 {
    private b_2() {}

    public static void a(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
