// Stand-in for ExoPlayer 2's FlagSet: an ordered set of int flags.
package com.google.android.exoplayer2.util;
public final class FlagSet {
    private final int[] flags;
    public FlagSet(int... flags) { this.flags = flags.clone(); }
    public int size() { return flags.length; }
    public int get(int index) { return flags[index]; }
}
