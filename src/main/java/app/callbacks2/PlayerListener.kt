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
    override fun onPlayerStateChanged(z: Boolean, i: Int) {
        // Playback state 4: the media has ended
        if (i == 4) {
            // Hiding the container removes the whole player once playback has ended.
            container.visibility = View.GONE
        }
    }

    /**
     * The thumbnail and placeholder are hidden only when z is true. The container and overlay are
     * shown regardless.
     */
    override fun onIsPlayingChanged(z: Boolean) {
        if (z) {
            thumbnail.visibility = View.GONE
            placeholder.visibility = View.GONE
        }
        playerView.setControllerHideOnTouch(true)
        container.visibility = View.VISIBLE
        overlay.visibility = View.VISIBLE
    }
}
