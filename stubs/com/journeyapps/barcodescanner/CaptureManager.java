// Stand-in for zxing-android-embedded's CaptureManager: the capture activity and its result settings (no camera, so no decode ever arrives).
package com.journeyapps.barcodescanner;
import android.app.Activity;
public class CaptureManager {
    public final Activity activity;
    public boolean returnBarcodeImagePath;
    public boolean finished;
    public CaptureManager(Activity activity) { this.activity = activity; }
    public void closeAndFinish() { finished = true; activity.finish(); }
    /** The decode callback (obfuscated inner class a; this$0 = its manager). */
    public static class a {
        public final CaptureManager this$0;
        public a(CaptureManager manager) { this.this$0 = manager; }
    }
}
