// Stand-in for ExoPlayer 2's AnalyticsListener (obfuscated callbacks without their arguments, all no-ops); a_2 = EventTime.
package com.google.android.exoplayer2.analytics;
public interface AnalyticsListener {
    final class a_2 { public final long realtimeMs; public a_2(long realtimeMs) { this.realtimeMs = realtimeMs; } }
    default void A() {}
    default void H() {}
    default void I() {}
    default void J() {}
    default void K() {}
    default void P() {}
    default void f0() {}
    default void i() {}
    default void n0() {}
    default void o0() {}
    default void r() {}
}
