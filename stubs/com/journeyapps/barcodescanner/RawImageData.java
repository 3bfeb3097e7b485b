// Stand-in for zxing-android-embedded's RawImageData: a camera frame's bytes and size.
package com.journeyapps.barcodescanner;
/**
 * Lacks the library's crop and rotate helpers.
 */
public class RawImageData {
    private final byte[] data; private final int width, height;
    public RawImageData(byte[] data, int width, int height) { this.data = data; this.width = width; this.height = height; }
    public byte[] getData() { return data; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
