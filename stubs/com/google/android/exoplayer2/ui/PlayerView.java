// Stand-in for ExoPlayer 2's PlayerView: an empty frame that holds a player and the controller setting.
package com.google.android.exoplayer2.ui;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;
public class PlayerView extends FrameLayout {
    private Player player;
    public boolean controllerHideOnTouch = true;
    public PlayerView(Context context) { super(context); }
    public PlayerView(Context context, AttributeSet attrs) { super(context, attrs); }
    public PlayerView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public Player getPlayer() { return player; }
    /**
     * Only stores the player; ExoPlayer's also attaches it to its video surface and controls.
     */
    public void setPlayer(Player player) { this.player = player; }
    public void setControllerHideOnTouch(boolean hide) { controllerHideOnTouch = hide; }
}
