// Stand-in for zxing-android-embedded's CaptureActivity: there is no camera here, so it closes at once with no code (RESULT_CANCELED).
package com.journeyapps.barcodescanner;
import android.app.Activity;
import android.os.Bundle;
public class CaptureActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
