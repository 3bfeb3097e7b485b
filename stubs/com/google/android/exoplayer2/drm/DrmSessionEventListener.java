// Stand-in for ExoPlayer 2's DrmSessionEventListener and its EventDispatcher (drmSessionManagerError does nothing).
package com.google.android.exoplayer2.drm;
public interface DrmSessionEventListener {
    /**
     * Does nothing; ExoPlayer's notifies its listeners.
     */
    class EventDispatcher { public void drmSessionManagerError(Exception error) {} }
}
