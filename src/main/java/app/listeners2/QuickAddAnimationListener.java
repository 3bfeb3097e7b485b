/*
 * Disables the quick-add sheet's add-to-cart button while an animation runs. When the animation
 * ends, it re-enables the button, hides the progress view and dismisses the sheet.
 */
package app.listeners2;

import android.view.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public class QuickAddAnimationListener extends AnimatorListenerAdapter {
    public final QuickAddToCartBottomSheetFragment fragment;

    public QuickAddAnimationListener(QuickAddToCartBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Any exception from these three steps is caught and dropped. A failure skips the steps
        // after it, so their order matters: the button is re-enabled before the dismiss is tried.
        try {
            this.fragment.addToCartButton.setEnabled(true);
            this.fragment.progressView.setVisibility(View.GONE);
            this.fragment.dismiss();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.fragment.addToCartButton.setEnabled(false);
    }
}
