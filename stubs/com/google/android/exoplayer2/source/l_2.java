// Stand-in for an ExoPlayer 2 media-source internal (obfuscated l_2, x() = its posted step); there is no source to advance.
package com.google.android.exoplayer2.source;
public class l_2 {
    public int steps;
    public void x() { steps++; }
}
