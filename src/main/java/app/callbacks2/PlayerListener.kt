/*
 * Keeps a video's surrounding views in step with ExoPlayer playback: starting to play hides the
 * thumbnail and placeholder, and reaching the end hides the whole container.
 */
package app.callbacks2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

class PlayerListener(
    val container: RelativeLayout,
    val thumbnail: ImageView,
    val placeholder: ImageView,
    val playerView: PlayerView,
    val overlay: ImageView
) : Player.Listener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only STATE_ENDED acts here; buffering, ready and idle leave the container as it is.
        if (playbackState == Player.STATE_ENDED) {
            container.visibility = View.GONE
        }
    }

    /**
     * The thumbnail and placeholder are hidden only while playing. The container and overlay are
     * shown regardless.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            thumbnail.visibility = View.GONE
            placeholder.visibility = View.GONE
        }
        // These lines run on every change, including when playback stops.
        playerView.setControllerHideOnTouch(true)
        container.visibility = View.VISIBLE
        overlay.visibility = View.VISIBLE
    }
}
