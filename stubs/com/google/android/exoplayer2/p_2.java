// Stand-in for ExoPlayer 2's MediaItem (obfuscated).
package com.google.android.exoplayer2;
public class p_2 {}
