// Stand-in for ExoPlayer 2's AudioRendererEventListener and its EventDispatcher.
package com.google.android.exoplayer2.audio;
public interface AudioRendererEventListener {
    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
    final class EventDispatcher {
        public final AudioRendererEventListener listener;
        /**
         * Takes no Handler, unlike ExoPlayer's, which also needs one.
         */
        public EventDispatcher(AudioRendererEventListener listener) { this.listener = listener; }
    }
}
