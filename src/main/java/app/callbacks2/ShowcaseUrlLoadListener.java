package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import app.media.Player;

/**
 * Only completion matters: it hides the progress view and clears loading. Start and cancel are
 * ignored.
 */
public class ShowcaseUrlLoadListener implements Player.Listener {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseUrlLoadListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Player player) {
    }

    @Override
    public void onStarted(Player player) {
    }

    @Override
    public void onCompleted(Player player) {
        activity.bottomBar.setVisibility(View.GONE);
        activity.bottomBarHidden = false;
    }
}
