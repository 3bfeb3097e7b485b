package app.listeners2;

import com.belrito.base.fragment.CommonPageFragment;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the progress view and clears the loading flag once its fade ends. Start and cancel
 * change nothing.
 */
public class PageVisibilityListener implements Animator.AnimatorListener {
    public final CommonPageFragment fragment;

    public PageVisibilityListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.fragment.progressView.setVisibility(View.GONE);
        this.fragment.isLoading = false;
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
