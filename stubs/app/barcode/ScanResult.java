// Stand-in for zxing-android-embedded's BarcodeResult (renamed): the decoded result and the camera frame it came from.
package app.barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import java.util.Map;
public class ScanResult {
    /** ZXing's Result. */
    public static final class Decoded {
        public final String text; public final byte[] rawBytes; public final BarcodeFormat format; public final Map<ResultMetadataType, Object> resultMetadata;
        public Decoded(String text, byte[] rawBytes, BarcodeFormat format, Map<ResultMetadataType, Object> resultMetadata) { this.text = text; this.rawBytes = rawBytes; this.format = format; this.resultMetadata = resultMetadata; }
    }
    /** The camera frame image (RawImageData). */
    public static final class Image {
        public final byte[] bytes; private final int width, height;
        public Image(byte[] bytes, int width, int height) { this.bytes = bytes; this.width = width; this.height = height; }
        public int width() { return width; }
        public int height() { return height; }
    }
    /** The camera frame (SourceData). */
    public static final class Frame {
        public final Image image; public final int imageFormat; public final int rotation;
        public Frame(Image image, int imageFormat, int rotation) { this.image = image; this.imageFormat = imageFormat; this.rotation = rotation; }
    }
    public final Decoded result; public final Frame frameData;
    public ScanResult(Decoded result, Frame frameData) { this.result = result; this.frameData = frameData; }
}
