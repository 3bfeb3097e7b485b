// Stand-in for zxing-android-embedded's CaptureActivity: there is no camera here, so it hands back the code that a
// test gave it (scanned), once, as the library's result extras, or else closes at once with no code (RESULT_CANCELED).
package com.journeyapps.barcodescanner;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
public class CaptureActivity extends Activity {
    private static String next;
    /** The code the next capture reads. */
    public static void scanned(String code) { next = code; }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no camera, this hands back the stored code under a fixed CODE_128 format, where the
        // library reports the format it decoded.
        if (next != null) setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", next).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        else setResult(RESULT_CANCELED);
        next = null;
        finish();
    }
}
