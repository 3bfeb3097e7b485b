/*
 * Packs one of four deferred UI actions into a Runnable. The constructor overload picks an integer
 * kind and stores its argument as an untyped target, and run switches on that kind to cast the
 * target back and act on it. A target only works through the constructor that accepts its type,
 * because run's cast for each kind matches that constructor.
 */
package app.shopify.callbacks;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.loading.LoadCallback;
import app.share.AlertDialogHelper;
import com.belrito.theme1.activity.Theme1MainActivity;

public final class ActivityActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityActionRunnable(final LoadCallback loadCallback) {
        this.kind = 0;
        this.target = loadCallback;
    }

    public ActivityActionRunnable(final AlertDialogHelper alertDialogHelper) {
        this.kind = 1;
        this.target = alertDialogHelper;
    }

    public ActivityActionRunnable(final Activity target) {
        this.kind = 2;
        this.target = target;
    }

    public ActivityActionRunnable(final Theme1MainActivity target) {
        this.kind = 3;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 3, from the Theme1MainActivity constructor, lands here. Any kind without its
            // own case also casts the target to that activity.
            default:
                ((Theme1MainActivity)this.target).refresh();
                return;
            case 0:
                ((LoadCallback)this.target).onLoaded(null, null);
                return;
            case 1:
                // The helper's context must be an Activity, or this cast throws a
                // ClassCastException.
                final Activity activity = (Activity) ((AlertDialogHelper)this.target).context;
                // The phone-call permission is requested only when the platform does not want a
                // rationale shown first; otherwise nothing is requested. Request code 203
                // identifies this request in the activity's permission result.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CALL_PHONE }, 203);
                }
                return;
            case 2:
                ((Activity)this.target).finishAffinity();
                return;
        }
    }
}
