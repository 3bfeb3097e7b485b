// Stand-in for ExoPlayer 2's PlayerControlViewLayoutManager (n = one of its animators, obfuscated).
package com.google.android.exoplayer2.ui;
import android.animation.ValueAnimator;
public class PlayerControlViewLayoutManager {
    public final ValueAnimator n = ValueAnimator.ofFloat(0f, 1f);
}
