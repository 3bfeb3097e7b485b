// Stand-in for ExoPlayer 2's MediaLoadData.
package com.google.android.exoplayer2.source;
public class MediaLoadData {}
