/*
 * Holds only the nested FullscreenListener interface; the private constructor keeps the outer
 * class from being created.
 */
package app.share;

/** A screen whose web view can play its content full screen (a video). */
public final class WebViewHost {
    private WebViewHost() {}

    /** Hears the web view enter or leave full screen. */
    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }
}
