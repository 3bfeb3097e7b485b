/*
 * Holds shared Task listeners. The place-fetch failure logs under a fixed tag, and a null
 * exception message is logged as the text null.
 */
package app.common;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class TaskListeners {
    private TaskListeners() {}

    /** A place whose details can't be fetched is only logged; the address form stays as it is. */
    public static final OnFailureListener fetchPlaceFailure =
            e -> Log.e("PlaceClickHandler", "Place not found: " + e.getMessage());
}
