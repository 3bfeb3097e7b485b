package app.callbacks2;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.anim.AnimationType;
import app.anim.ViewAnimator;
import com.belrito.R;
import app.share.AlertDialogHelper;

import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.ArrayList;

/**
 * Modes 0, 1 and 2 behave the same: re-enable Next, hide the progress, show the message. Any other
 * mode fills the address list.
 */
public final class AddressLoadErrorTask implements Runnable {
    public final Object[] args;
    public final int mode;
    public final CommonChooseAdressActivity activity;

    /**
     * Every branch stores the same two fields.
     */
    public AddressLoadErrorTask(CommonChooseAdressActivity activity, Object[] args, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.activity = activity;
                this.args = args;
                return;
            case 2:
                this.activity = activity;
                this.args = args;
                return;
            default:
                this.activity = activity;
                this.args = args;
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CommonChooseAdressActivity activity = this.activity;
                Object[] args = this.args;
                // Next is re-enabled so the user can try again after the error.
                activity.nextBtn.setEnabled(true);
                activity.progressBar.setVisibility(8);
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
                // The first arg must be a String. If it is missing or null, the generic error is
                // used.
                String str = (args == null || args.length <= 0 || args[0] == null) ? activity.getString(R.string.ann_error_has_occured) : (String) args[0];
                String string = activity.getString(R.string.button_title_ok);
                alertDialogHelper.showMessage(str, string.toUpperCase(), null, false);
                return;
            }
            case 1: {
                CommonChooseAdressActivity activity2 = this.activity;
                Object[] args2 = this.args;
                activity2.nextBtn.setEnabled(true);
                activity2.progressBar.setVisibility(8);
                AlertDialogHelper alertDialogHelper2 = new AlertDialogHelper(activity2);
                String str2 = (args2 == null || args2.length <= 0 || args2[0] == null) ? activity2.getString(R.string.ann_error_has_occured) : (String) args2[0];
                String string2 = activity2.getString(R.string.button_title_ok);
                alertDialogHelper2.showMessage(str2, string2.toUpperCase(), null, false);
                return;
            }
            case 2: {
                CommonChooseAdressActivity activity3 = this.activity;
                Object[] args3 = this.args;
                activity3.nextBtn.setEnabled(true);
                activity3.progressBar.setVisibility(8);
                AlertDialogHelper alertDialogHelper3 = new AlertDialogHelper(activity3);
                String str3 = (args3 == null || args3.length <= 0 || args3[0] == null) ? activity3.getString(R.string.ann_error_has_occured) : (String) args3[0];
                String string3 = activity3.getString(R.string.button_title_ok);
                alertDialogHelper3.showMessage(str3, string3.toUpperCase(), null, false);
                return;
            }
            // args[0] must be an ArrayList. Null or empty args throw here.
            default: {
                CommonChooseAdressActivity activity4 = this.activity;
                Object[] args4 = this.args;
                activity4.nextBtn.setEnabled(true);
                activity4.progressBar.setVisibility(8);
                activity4.addressRecycler.setLayoutManager(new LinearLayoutManager(activity4));
                // AddressAdapter is an inner class, so it needs the activity instance.
                activity4.addressRecycler.setAdapter(activity4.new AddressAdapter((ArrayList) args4[0]));
                ViewAnimator.Builder builder = ViewAnimator.with(AnimationType.FadeIn);
                CommonChooseAdressActivity.FadeInListener listener = new CommonChooseAdressActivity.FadeInListener(activity4);
                // The listener is added before start so that it receives the fade-in callbacks.
                builder.listeners.add(listener);
                builder.start(activity4.addNewLy);
                return;
            }
        }
    }
}
