/*
 * When run, moves the fragment's pager to its saved position.
 */
package tasks;

import com.belrito.base.fragment.GroupShowcaseFragment;

/** Brings the group pager back to the page it showed when the fragment was paused. */
public final class RestoreStateTask implements Runnable {
    public final GroupShowcaseFragment fragment;

    public RestoreStateTask(GroupShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Does nothing when the fragment has no view, for example once it was destroyed before the
        // task ran.
        if (fragment.getView() == null) return;
        // false turns off the page-change animation.
        fragment.getViewPager().setCurrentItem(fragment.getSavedPosition(), false);
    }
}
