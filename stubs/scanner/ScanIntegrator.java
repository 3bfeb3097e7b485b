// Stand-in for zxing-android-embedded's IntentIntegrator result parsing (renamed): reads the scan extras of an activity result.
package scanner;
import android.app.Activity;
import android.content.Intent;
public final class ScanIntegrator {
    private ScanIntegrator() {}
    /** ScanIntentResult: contents and format are null when nothing was scanned. */
    public static final class ScanIntentResult {
        public final String contents; public final String formatName; public final Intent originalIntent;
        ScanIntentResult(String contents, String formatName, Intent originalIntent) { this.contents = contents; this.formatName = formatName; this.originalIntent = originalIntent; }
        public String getContents() { return contents; }
        public String getFormatName() { return formatName; }
    }
    public static ScanIntentResult parseActivityResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null)
            return new ScanIntentResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"), intent);
        return new ScanIntentResult(null, null, intent);
    }
}
