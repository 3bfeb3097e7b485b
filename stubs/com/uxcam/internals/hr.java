// Stand-in for an obfuscated UXCam internal (hr.a(activity, flag)): records the activity flags it is told; there is no UXCam session.
package com.uxcam.internals;
import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
public final class hr {
    private hr() {}
    public static final List<Boolean> flags = new ArrayList<>();
    public static void a(Activity activity, boolean flag) { synchronized (flags) { flags.add(flag); } }
}
