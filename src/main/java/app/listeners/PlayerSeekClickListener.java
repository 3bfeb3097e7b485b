package app.listeners;

import android.view.View;

import com.google.android.exoplayer2.w_2;

/**
 * Mode 0 passes S() plus 10000 to Y(), so 5000 becomes 15000. Every other mode passes 0.
 */
public final class PlayerSeekClickListener implements View.OnClickListener {
    public final w_2 player;
    public final int mode;
    public PlayerSeekClickListener(w_2 player, int mode) {
        this.mode = mode;
        this.player = player;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                w_2 exoPlayer = this.player;
                exoPlayer.Y(exoPlayer.S() + 10000);
                return;
                default: this.player.Y(0);
                return;
        }
    }
}
