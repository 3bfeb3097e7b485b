// Stand-in for zxing-android-embedded's CaptureManager: the capture activity and its result settings (no camera, so no decode ever arrives).
package com.journeyapps.barcodescanner;
import android.app.Activity;
public class CaptureManager {
    /** Private in the library; the app's inlined code reads it. */
    public final Activity activity;
    /** Private in the library; the app's inlined code reads it. */
    public boolean returnBarcodeImagePath;
    public boolean finished;
    public CaptureManager(Activity activity) { this.activity = activity; }
    /**
     * Only sets the flag and finishes; the library's closeAndFinish also pauses the camera and
     * cancels the inactivity timer first.
     */
    public void closeAndFinish() { finished = true; activity.finish(); }
    /** Its decode callback (an anonymous BarcodeCallback in the library, held in its field callback; this$0 = its manager). */
    public static class DecodeCallback {
        public final CaptureManager this$0;
        public DecodeCallback(CaptureManager manager) { this.this$0 = manager; }
    }
}
