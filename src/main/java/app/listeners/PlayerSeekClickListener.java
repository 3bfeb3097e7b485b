/*
 * Seeks an ExoPlayer when its view is clicked, with the mode chosen at construction deciding the
 * target.
 */
package app.listeners;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Mode 0 seeks 10 seconds forward, so 5000 becomes 15000. Every other mode seeks to the start.
 */
public final class PlayerSeekClickListener implements View.OnClickListener {
    public final ExoPlayer player;
    public final int mode;
    public PlayerSeekClickListener(ExoPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The target is the current position plus 10000 ms, with no upper bound applied
                // here.
                this.player.seekTo(this.player.getCurrentPosition() + 10000);
                return;
            default:
                this.player.seekTo(0);
                return;
        }
    }
}
