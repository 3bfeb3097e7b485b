/*
 * Moves a result from whatever thread delivers it onto the UI thread, wrapped in a BackgroundTask
 * built for the owner given at construction. The mode is fixed by which constructor ran, and
 * onResult casts the single target field back to that type.
 */
package app.callbacks2;

import app.shopify.callbacks.ResultCallback;
import app.tasks2.BackgroundTask;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

/**
 * Result callback that hands the result to a {@link BackgroundTask} on the UI thread,
 * either of a choose-address activity (mode 0) or of a loyalty fragment's activity.
 */
public final class ResultDispatcher implements ResultCallback {

    public final int mode;
    public final Object target;

    public ResultDispatcher(final CommonChooseAdressActivity activity) {
        this.mode = 0;
        this.target = activity;
    }

    public ResultDispatcher(final LoyaltyLionFragment fragment) {
        this.mode = 1;
        this.target = fragment;
    }

    @Override
    public void onResult(final boolean success, final Object[] objects) {
        switch (mode) {
            case 0: {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                activity.runOnUiThread(new BackgroundTask(activity, success, objects));
                break;
            }
            default: {
                LoyaltyLionFragment fragment = (LoyaltyLionFragment) target;
                // A fragment not attached to an activity returns null here, and the result is then
                // dropped without running the task.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new BackgroundTask(fragment, success, objects));
                }
                break;
            }
        }
    }
}
