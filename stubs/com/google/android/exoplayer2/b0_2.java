// Stand-in for an obfuscated ExoPlayer 2 value type (b0_2; what Player.Listener's m() and one AnalyticsListener event report).
package com.google.android.exoplayer2;
public class b0_2 {}
