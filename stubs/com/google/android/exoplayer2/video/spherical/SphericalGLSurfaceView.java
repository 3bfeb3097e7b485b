// Stand-in for ExoPlayer 2's SphericalGLSurfaceView (360° video); renders nothing. Its fields carry both the public and the obfuscated names.
package com.google.android.exoplayer2.video.spherical;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import java.util.concurrent.CopyOnWriteArrayList;
/**
 * A plain View that never calls its listeners; ExoPlayer's is a GLSurfaceView that renders and
 * reports its surface.
 */
public class SphericalGLSurfaceView extends View {
    /** VideoSurfaceListener: w = onVideoSurfaceDestroyed. */
    public interface VideoSurfaceListener {
        default void onVideoSurfaceCreated(Surface surface) {}
        default void w(Surface surface) {}
    }
    public final CopyOnWriteArrayList<VideoSurfaceListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();
    /** The same listener list under its obfuscated name. */
    public final CopyOnWriteArrayList<VideoSurfaceListener> a = videoSurfaceListeners;
    public SurfaceTexture surfaceTexture, n;
    public Surface surface, o;
    public SphericalGLSurfaceView(Context context) { super(context); }
    public SphericalGLSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }
}
