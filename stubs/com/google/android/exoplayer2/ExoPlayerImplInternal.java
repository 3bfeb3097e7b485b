// Stand-in for ExoPlayer 2's ExoPlayerImplInternal and its PlaybackInfoUpdateListener (no callbacks used).
package com.google.android.exoplayer2;
public class ExoPlayerImplInternal { public interface PlaybackInfoUpdateListener {} }
