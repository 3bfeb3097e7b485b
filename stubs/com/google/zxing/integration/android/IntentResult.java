// Stand-in for zxing-android-embedded's IntentResult: contents and format are null when nothing was scanned.
package com.google.zxing.integration.android;
import android.content.Intent;
public final class IntentResult {
    /**
     * Only contents, format name and the original intent are kept; the library's IntentResult also
     * carries raw bytes, orientation, error correction level and barcode image path.
     */
    private final String contents; private final String formatName; private final Intent originalIntent;
    IntentResult(String contents, String formatName, Intent originalIntent) { this.contents = contents; this.formatName = formatName; this.originalIntent = originalIntent; }
    public String getContents() { return contents; }
    public String getFormatName() { return formatName; }
    public Intent getOriginalIntent() { return originalIntent; }
}
