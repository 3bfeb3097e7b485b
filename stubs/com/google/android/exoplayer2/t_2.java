// Stand-in for ExoPlayer 2's a playback value class (obfuscated).
package com.google.android.exoplayer2;
public class t_2 {}
