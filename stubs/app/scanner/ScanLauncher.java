// Stand-in for zxing-android-embedded's IntentIntegrator (renamed): starts the capture activity for a result, as the library does.
package app.scanner;
import android.app.Activity;
import android.content.Intent;
import com.journeyapps.barcodescanner.CaptureActivity;
public class ScanLauncher {
    public static final int REQUEST_CODE = 0x0000c0de;
    public final Activity activity;
    public Class<?> captureActivity = CaptureActivity.class;
    public boolean orientationLocked = true;
    public ScanLauncher(Activity activity) { this.activity = activity; }
    public ScanLauncher setOrientationLocked(boolean locked) { orientationLocked = locked; return this; }
    public void initiateScan() {
        Intent intent = new Intent(activity, captureActivity);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
