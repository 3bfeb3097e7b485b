// Stand-in for ExoPlayer 2's DrmSessionEventListener (obfuscated b_2; a_2.e = the DRM session error callback).
package com.google.android.exoplayer2.drm;
public interface b_2 {
    interface a_2 { default void e(Exception error) {} }
}
