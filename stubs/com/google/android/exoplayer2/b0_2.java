// Stand-in for ExoPlayer 2's PlaybackParameters (obfuscated).
package com.google.android.exoplayer2;
public class b0_2 {}
