package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

public final class PhotoTouchListener implements View.OnTouchListener {
    public final Theme2ShowPhotoActivity activity;

    public PhotoTouchListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Lifting a finger while zoomed out below 1x closes the photo, except when opened from
        // chat.
        if (event.getAction() == MotionEvent.ACTION_UP && activity.imageView.getCurrentZoom() < 1.0f && !"chat".equals(activity.source)) {
            activity.onBackPressed();
            return false;
        }
        return false;
    }
}
