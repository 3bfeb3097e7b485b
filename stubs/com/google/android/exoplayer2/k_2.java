// Stand-in for an obfuscated ExoPlayer 2 type (k_2) and its listener interface e_2 (no callbacks used).
package com.google.android.exoplayer2;
public class k_2 { public interface e_2 {} }
