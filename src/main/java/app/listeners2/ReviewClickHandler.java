package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Opens the order note or shipping selection screen from the review, but only while no loading is
 * shown.
 */
public final class ReviewClickHandler implements View.OnClickListener {
    // 0 opens the order note screen, anything else the shipping selection screen
    public final int mode;
    public final CommonReviewFragment fragment;

    public ReviewClickHandler(CommonReviewFragment commonReviewFragment, int mode) {
        this.mode = mode;
        this.fragment = commonReviewFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CommonReviewFragment commonReviewFragment = fragment;
                // 0 is View.VISIBLE, so clicks are ignored while the loading layout is on screen.
                if (commonReviewFragment.loadingLayout.getVisibility() != 0) {
                    // Request code 800 identifies the order note result in onActivityResult. 500
                    // below identifies shipping.
                    commonReviewFragment.startActivityForResult(new Intent(commonReviewFragment.getContext(), CommonOrderNoteActivity.class), 800);
                    return;
                }
                return;
            default:
                CommonReviewFragment commonReviewFragment2 = fragment;
                if (commonReviewFragment2.loadingLayout.getVisibility() != 0) {
                    commonReviewFragment2.startActivityForResult(new Intent(commonReviewFragment2.getActivity(), CommonSelectShippingActivity.class), 500);
                    return;
                }
                return;
        }
    }
}
