// Stand-in for ExoPlayer 2's AnalyticsListener (callbacks without their arguments, all no-ops; those whose obfuscated names are still unknown keep them); EventTime.
package com.google.android.exoplayer2.analytics;
/**
 * Callbacks take no arguments here; ExoPlayer's pass the event's details.
 */
public interface AnalyticsListener {
    final class EventTime { public final long realtimeMs; public EventTime(long realtimeMs) { this.realtimeMs = realtimeMs; } }
    default void A() {}
    default void H() {}
    default void I() {}
    default void J() {}
    default void onEvents() {}
    default void P() {}
    default void f0() {}
    default void i() {}
    default void n0() {}
    default void o0() {}
    default void r() {}
}
