/*
 * Ties a Lottie view's visibility to the life of its animation. The listener must be added before
 * playback starts.
 */
package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/** The add-to-cart animation shows only while it plays. */
public class AddToCartAnimationListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;

    public AddToCartAnimationListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The view is shown at start, so it is visible from the first frame.
        animationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE also frees the view's layout space. A cancelled animation ends here too, because
        // Animator calls onAnimationEnd after onAnimationCancel.
        animationView.setVisibility(View.GONE);
    }
}
