package app.listeners;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Mode 0 passes S() plus 10000 to Y(), so 5000 becomes 15000. Every other mode passes 0.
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
                ExoPlayer exoPlayer = this.player;
                exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 10000);
                return;
                default: this.player.seekTo(0);
                return;
        }
    }
}
