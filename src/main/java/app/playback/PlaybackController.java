package app.playback;

import android.media.session.MediaSession;

/** Holds the media session that playback turns on and off. */
public final class PlaybackController {
    public final MediaSession player;

    public PlaybackController(MediaSession player) {
        this.player = player;
    }
}
