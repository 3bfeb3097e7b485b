// Stand-in for zxing-android-embedded's IntentIntegrator: starts the capture activity for a result, as the library does,
// and reads the scan extras of the activity result.
package com.google.zxing.integration.android;
import android.app.Activity;
import android.content.Intent;
import com.journeyapps.barcodescanner.CaptureActivity;
public class IntentIntegrator {
    public static final int REQUEST_CODE = 0x0000c0de;
    public final Activity activity;
    /** Private in the library (setCaptureActivity); the app's inlined code sets it. */
    public Class<?> captureActivity = CaptureActivity.class;
    public boolean orientationLocked = true;
    public IntentIntegrator(Activity activity) { this.activity = activity; }
    public IntentIntegrator setOrientationLocked(boolean locked) { orientationLocked = locked; return this; }
    public final void initiateScan() {
        Intent intent = new Intent(activity, captureActivity);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        // Adds none of the library's activity flags, such as FLAG_ACTIVITY_CLEAR_TOP.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
    /** The scan of an activity result, without checking the request code. */
    public static IntentResult parseActivityResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null)
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"), intent);
        return new IntentResult(null, null, intent);
    }
}
