// Stand-in for ExoPlayer 2's VideoSize (obfuscated).
package com.google.android.exoplayer2;
public class a0_2 {}
