package app.listeners2;

import com.belrito.base.fragment.CommonUrlFragment;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the bottom bar and clears the hiding flag once the slide ends. Start and cancel
 * change nothing.
 */
public class UrlVisibilityListener implements Animator.AnimatorListener {
    public final CommonUrlFragment fragment;

    public UrlVisibilityListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.fragment.bottomBar.setVisibility(View.GONE);
        this.fragment.isHidingBar = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
