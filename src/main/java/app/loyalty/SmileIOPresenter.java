/*
 * Takes the boolean result of a sign-in started from the loyalty fragment and posts it, together
 * with this presenter, to a DispatchRunnable on that fragment's UI thread.
 */
package app.loyalty;

import com.belrito.base.fragment.loyalty.SmileIOFragment;

import app.audio.DispatchRunnable;
import app.share.BooleanCallback;

/** A sign-in from the Smile.io page came back: a signed-in customer reloads the page. */
public final class SmileIOPresenter implements BooleanCallback {
    public final SmileIOFragment fragment;

    public SmileIOPresenter(SmileIOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean success) {
        // When the fragment is no longer attached to an activity, getActivity() returns null,
        // there is no UI thread to post to and the result is dropped.
        if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(new DispatchRunnable(this, success));
    }
}
