// Stand-in for ExoPlayer 2's MediaMetadata.
package com.google.android.exoplayer2;
public class MediaMetadata {}
