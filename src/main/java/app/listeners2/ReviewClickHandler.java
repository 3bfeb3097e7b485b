/*
 * Handles two clicks on the review screen, chosen by mode. Each one opens a screen for a result,
 * but only while the loading layout is not visible.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.fragment.CommonReviewFragment;

public final class ReviewClickHandler implements View.OnClickListener {
    // 0 opens the order note screen, anything else the shipping selection screen
    public final int mode;
    public final CommonReviewFragment fragment;

    public ReviewClickHandler(CommonReviewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Clicks are ignored while the loading layout is on screen.
                if (fragment.loadingLayout.getVisibility() != View.VISIBLE) {
                    // The request code 800 comes back in the fragment's onActivityResult and tells
                    // the order note reply apart from the shipping reply, which uses 500.
                    fragment.startActivityForResult(new Intent(fragment.getContext(), CommonOrderNoteActivity.class), 800);
                    return;
                }
                return;
            default:
                // The same loading check guards the shipping screen. A layout that is INVISIBLE or
                // GONE lets the click through.
                if (fragment.loadingLayout.getVisibility() != View.VISIBLE) {
                    fragment.startActivityForResult(new Intent(fragment.getActivity(), CommonSelectShippingActivity.class), 500);
                    return;
                }
                return;
        }
    }
}
