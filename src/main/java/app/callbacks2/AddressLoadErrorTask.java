/*
 * Runs on the address screen after an address load finishes, with mode choosing the outcome. Modes
 * 0 to 2 re-enable the next button, hide the progress bar and show an alert; any other mode fills
 * the address list from args[0] and fades in the add-new row.
 */
package app.callbacks2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.belrito.R;
import app.share.AlertDialogHelper;

import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.ArrayList;

public final class AddressLoadErrorTask implements Runnable {
    public final Object[] args;
    public final int mode;
    public final CommonChooseAdressActivity activity;

    public AddressLoadErrorTask(CommonChooseAdressActivity activity, Object[] args, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
            case 1:
            case 2: {
                activity.nextBtn.setEnabled(true);
                activity.progressBar.setVisibility(View.GONE);
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
                // Falls back to the generic error text when args is null, empty or starts with
                // null; for example args = {null} shows the generic message, while args =
                // {"Timeout"} shows Timeout.
                String message = (args == null || args.length <= 0 || args[0] == null) ? activity.getString(R.string.ann_error_has_occured) : (String) args[0];
                String okText = activity.getString(R.string.button_title_ok);
                alertDialogHelper.showMessage(message, okText.toUpperCase(), null, false);
                return;
            }
            default: {
                activity.nextBtn.setEnabled(true);
                activity.progressBar.setVisibility(View.GONE);
                activity.addressRecycler.setLayoutManager(new LinearLayoutManager(activity));
                // args[0] must be the ArrayList of addresses; the adapter is an inner class, so it
                // is bound to this activity instance.
                activity.addressRecycler.setAdapter(activity.new AddressAdapter((ArrayList) args[0]));
                YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
                CommonChooseAdressActivity.FadeInListener listener = new CommonChooseAdressActivity.FadeInListener(activity);
                builder.withListener(listener);
                builder.playOn(activity.addNewLy);
                return;
            }
        }
    }
}
