/*
 * Links an animation on the showcase URL screen to the activity's bottom-bar state and acts only
 * once that animation ends.
 */
package app.callbacks2;

import android.animation.Animator;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

/**
 * Only completion matters: it hides the bottom bar and clears bottomBarHidden. Start and cancel are
 * ignored.
 */
public class ShowcaseUrlLoadListener implements Animator.AnimatorListener {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseUrlLoadListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The bar ends up gone however it looked when the animation started.
        activity.bottomBar.setVisibility(View.GONE);
        activity.bottomBarHidden = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
