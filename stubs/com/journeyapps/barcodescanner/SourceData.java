// Stand-in for zxing-android-embedded's SourceData: a camera frame, its image format and rotation (fields the library keeps
// private; the app's inlined code reads them).
package com.journeyapps.barcodescanner;
/**
 * Has no crop rectangle or bitmap conversion, unlike the library's SourceData.
 */
public class SourceData {
    public final RawImageData data; public final int imageFormat; public final int rotation;
    public SourceData(byte[] data, int dataWidth, int dataHeight, int imageFormat, int rotation) { this.data = new RawImageData(data, dataWidth, dataHeight); this.imageFormat = imageFormat; this.rotation = rotation; }
}
