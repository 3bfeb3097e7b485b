// Stand-in for ExoPlayer 2's TrackSelectionArray.
package com.google.android.exoplayer2.trackselection;
public class TrackSelectionArray {}
