// Stand-in for zxing-android-embedded's inactivity finish task (obfuscated a_2; a = the activity it finishes).
package com.journeyapps.barcodescanner;
import android.app.Activity;
public class a_2 {
    public final Activity a;
    public a_2(Activity activity) { this.a = activity; }
}
