// Stand-in for ExoPlayer 2's AudioRendererEventListener (obfuscated a_2; e = onSkipSilenceEnabledChanged) and its EventDispatcher a_3.
package com.google.android.exoplayer2.audio;
public interface a_2 {
    default void e(boolean skipSilenceEnabled) {}
    final class a_3 {
        public final a_2 b;
        public a_3(a_2 listener) { this.b = listener; }
    }
}
