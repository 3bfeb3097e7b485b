// Stand-in for zxing-android-embedded's CameraPreview: an empty view with no camera, which counts its rotation checks.
package com.journeyapps.barcodescanner;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class CameraPreview extends FrameLayout {
    public int rotationChanges;
    public CameraPreview(Context context) { super(context); }
    public CameraPreview(Context context, AttributeSet attrs) { super(context, attrs); }
    /** Its private rotationChanged(), for the app's inlined code. */
    public static void rotationChanged(CameraPreview preview) { preview.rotationChanges++; }
    /** Its rotation callback (an anonymous RotationCallback in the library, held in its field rotationCallback; this$0 = its preview). */
    public static class RotationChangeCallback {
        public final CameraPreview this$0;
        public RotationChangeCallback(CameraPreview preview) { this.this$0 = preview; }
    }
}
