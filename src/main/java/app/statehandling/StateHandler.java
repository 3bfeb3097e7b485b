/*
 * Plain holder of one MediaSession reference, set once at construction.
 */
package app.statehandling;

import android.media.session.MediaSession;

/** Holds the media session whose active state follows the player's state. */
public final class StateHandler {
    public final MediaSession mediaSession;

    public StateHandler(MediaSession mediaSession) {
        this.mediaSession = mediaSession;
    }
}
