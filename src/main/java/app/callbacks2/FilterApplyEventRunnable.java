package app.callbacks2;

import app.eventbus.EventHub;
import app.events.FilterAppliedEvent;

/**
 * Posts a {@link FilterAppliedEvent}.
 */
public final class FilterApplyEventRunnable implements Runnable {

    /**
     * This holds no state, so one shared instance serves every post.
     */
    public static final FilterApplyEventRunnable INSTANCE = new FilterApplyEventRunnable();

    @Override
    public void run() {
        // A new event object is posted on each run.
        EventHub.getDefault().post(new FilterAppliedEvent());
    }
}
