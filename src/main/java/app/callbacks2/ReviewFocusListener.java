/*
 * Restyles a review form field when its focus changes, with the kind of field fixed by the
 * constructor. Mode 0 pairs an edit text with the FrameLayout behind it, and mode 1 pairs a text
 * view with a Drawable. The view argument of onFocusChange is ignored; the stored view and
 * background are styled instead.
 */
package app.callbacks2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.belrito.R;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

public final class ReviewFocusListener implements View.OnFocusChangeListener {
    /**
     * Holds a FrameLayout in mode 0 and a Drawable in mode 1, matching the type of view, so the
     * casts in onFocusChange rely on mode.
     */
    public final Object background;
    public final CommonCreateReviewListActivity activity;
    public final Object view;
    public final int mode;

    public ReviewFocusListener(CommonCreateReviewListActivity activity, BelritoEditText editText, FrameLayout frameLayout) {
        this.mode = 0;
        this.activity = activity;
        this.view = editText;
        this.background = frameLayout;
    }

    public ReviewFocusListener(CommonCreateReviewListActivity activity, BelritoTextView textView, Drawable drawable) {
        this.mode = 1;
        this.activity = activity;
        this.view = textView;
        this.background = drawable;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (mode != 0) {
            BelritoTextView textView = (BelritoTextView) this.view;
            Drawable drawable = (Drawable) this.background;
            if (hasFocus) {
                textView.setTextColor(activity.getResources().getColor(R.color.color_59));
                com.belrito.base.util.AppUtils.applyDrawableColor(activity, drawable, activity.getResources().getColor(R.color.base_divider), 1);
            } else {
                // Losing focus only resets the text colour; the drawable keeps the tint it got on
                // focus.
                textView.setTextColor(activity.getResources().getColor(R.color.color_34));
            }
        } else {
            BelritoEditText editText = (BelritoEditText) this.view;
            FrameLayout frameLayout = (FrameLayout) this.background;
            if (hasFocus) {
                editText.setHintTextColor(activity.getResources().getColor(R.color.color_34));
                frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_59));
            } else {
                // Losing focus only resets the background; the hint colour set on focus stays.
                frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.base_divider));
            }
        }
    }
}
