// Stand-in for ExoPlayer 2's PlayerControlViewLayoutManager (obfuscated c0_2; n = one of its animators).
package com.google.android.exoplayer2.ui;
import android.animation.ValueAnimator;
public class c0_2 {
    public final ValueAnimator n = ValueAnimator.ofFloat(0f, 1f);
}
