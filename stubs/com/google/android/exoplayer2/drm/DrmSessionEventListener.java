// Stand-in for ExoPlayer 2's DrmSessionEventListener (a_2.e = the DRM session error callback, obfuscated).
package com.google.android.exoplayer2.drm;
public interface DrmSessionEventListener {
    interface a_2 { default void e(Exception error) {} }
}
