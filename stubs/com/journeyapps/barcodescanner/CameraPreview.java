// Stand-in for zxing-android-embedded's CameraPreview: an empty view with no camera (obfuscated a = rotation-changed step; c = its listener).
package com.journeyapps.barcodescanner;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class CameraPreview extends FrameLayout {
    public int rotationChanges;
    public CameraPreview(Context context) { super(context); }
    public CameraPreview(Context context, AttributeSet attrs) { super(context, attrs); }
    public static void a(CameraPreview preview) { preview.rotationChanges++; }
    public static class c {
        public final CameraPreview this$0;
        public c(CameraPreview preview) { this.this$0 = preview; }
    }
}
