// Stand-in for ExoPlayer 2's TrackSelectionParameters (obfuscated).
package com.google.android.exoplayer2.trackselection;
public class f_2 {}
