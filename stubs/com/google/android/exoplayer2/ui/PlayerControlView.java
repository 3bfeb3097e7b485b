// Stand-in for ExoPlayer 2's PlayerControlView (updateProgress = its posted progress update); shows nothing.
package com.google.android.exoplayer2.ui;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class PlayerControlView extends FrameLayout {
    public int updates;
    public PlayerControlView(Context context) { super(context); }
    public PlayerControlView(Context context, AttributeSet attrs) { super(context, attrs); }
    /**
     * Only counts calls; ExoPlayer's redraws the position and time bar.
     */
    public void updateProgress() { updates++; }
}
