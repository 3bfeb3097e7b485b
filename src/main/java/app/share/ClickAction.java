/*
 * One click listener type serving several screens. Each constructor stores its target and a kind
 * code from 0 to 5, and onClick switches on that code to cast the target back and act on it. Kind
 * 0 dismisses a dialog and kind 1 skips video forward. Kinds 2 and 3 go back, kind 4 posts a
 * selection event, and kind 5 returns a category fragment to its host's main view.
 */
package app.share;

import android.os.Handler;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import events.TabbarEvent;
import handlers.FinishRunnable;
import selection.SelectionEvent;
import selection.SelectionSource;
import org.greenrobot.eventbus.EventBus;

// Click listener shared by several screens; kind selects the action to run
public final class ClickAction implements View.OnClickListener {
    /**
     * Set only by the constructors and must match the runtime type of target, since onClick casts
     * without checking.
     */
    public final int kind;
    public final Object target;

    public ClickAction(BelritoAlertDialogBuilder builder) {
        this.kind = 0;
        this.target = builder;
    }

    public ClickAction(ExoPlayer player) {
        this.kind = 1;
        this.target = player;
    }

    public ClickAction(Theme1MainTabbarActivity mainTabbarActivity) {
        this.kind = 2;
        this.target = mainTabbarActivity;
    }

    public ClickAction(Theme1ProductDetailActivity productDetailActivity) {
        this.kind = 3;
        this.target = productDetailActivity;
    }

    public ClickAction(SelectionSource selectionSource) {
        this.kind = 4;
        this.target = selectionSource;
    }

    public ClickAction(Theme1CategoryFragment categoryFragment) {
        this.kind = 5;
        this.target = categoryFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 5 has no case label and falls to default, so any code other than 0 to 4 is handled
        // as a category fragment.
        switch (this.kind) {
            case 0:
                ((BelritoAlertDialogBuilder) this.target).dialog.dismiss();
                return;
            case 1: {
                // Skip ten seconds forward
                ExoPlayer player = (ExoPlayer) this.target;
                // Positions are in milliseconds, so 10000 is ten seconds. From 42000 ms playback
                // moves to 52000 ms.
                player.seekTo(player.getCurrentPosition() + 10000L);
                return;
            }
            case 2: {
                Theme1MainTabbarActivity activity = (Theme1MainTabbarActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 3: {
                // Held as ComponentActivity only to call onBackPressed; it behaves the same as
                // kind 2.
                ComponentActivity activity = (Theme1ProductDetailActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 4: {
                SelectionSource selectionSource = (SelectionSource) this.target;
                EventBus bus = EventBus.getDefault();
                SelectionEvent event = new SelectionEvent();
                // The event carries the source's current selection at click time, not at
                // construction time.
                event.selection = selectionSource.selection;
                bus.post(event);
                return;
            }
            default: {
                Fragment fragment = (Theme1CategoryFragment) this.target;
                // getActivity() is null once the fragment is detached; none of the instanceof
                // checks then match, and the click does nothing.
                if (fragment.getActivity() instanceof Theme1MainActivity) {
                    ((Theme1MainActivity) fragment.getActivity()).selectTab(0);
                    ((Theme1MainActivity) fragment.getActivity()).mainContentView.setVisibility(View.VISIBLE);
                    ((Theme1MainActivity) fragment.getActivity()).secondaryContentView.setVisibility(View.GONE);
                } else if (fragment.getActivity() instanceof CommonProfileDetailActivity) {
                    // The FinishRunnable is queued for 50 ms later, while the activity finishes
                    // immediately.
                    new Handler().postDelayed(FinishRunnable.INSTANCE, 50L);
                    fragment.getActivity().finish();
                } else if (fragment.getActivity() instanceof Theme1MainTabbarActivity) {
                    // In the tab-bar host, the return is left to whoever subscribes to
                    // TabbarEvent.
                    EventBus.getDefault().post(new TabbarEvent());
                }
                return;
            }
        }
    }
}
