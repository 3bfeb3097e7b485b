// Stand-in for ExoPlayer 2's VideoSize.
package com.google.android.exoplayer2.video;
public class VideoSize {
    public final int width, height;
    public VideoSize(int width, int height) { this.width = width; this.height = height; }
}
