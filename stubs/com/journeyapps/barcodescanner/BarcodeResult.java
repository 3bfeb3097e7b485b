// Stand-in for zxing-android-embedded's BarcodeResult: ZXing's Result and the camera frame (SourceData) it was decoded from.
package com.journeyapps.barcodescanner;
import com.google.zxing.Result;
/**
 * Lacks the library's bitmap and result-point helpers; only getResult is kept.
 */
public class BarcodeResult {
    protected Result mResult;
    /** Protected in the library; the app's inlined code reads it. */
    public final SourceData sourceData;
    public BarcodeResult(Result result, SourceData sourceData) { this.mResult = result; this.sourceData = sourceData; }
    public Result getResult() { return mResult; }
}
