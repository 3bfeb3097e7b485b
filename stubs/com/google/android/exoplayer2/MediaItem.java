// Stand-in for ExoPlayer 2's MediaItem.
package com.google.android.exoplayer2;
public class MediaItem {}
