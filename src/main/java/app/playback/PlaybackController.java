/*
 * Wraps a single MediaSession reference that is set once, in the constructor.
 */
package app.playback;

import android.media.session.MediaSession;

/** Holds the media session that playback turns on and off. */
public final class PlaybackController {
    public final MediaSession mediaSession;

    public PlaybackController(MediaSession mediaSession) {
        this.mediaSession = mediaSession;
    }
}
