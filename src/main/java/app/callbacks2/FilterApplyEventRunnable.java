/*
 * Posts a new FilterAppliedEvent to the default EventBus on every run; the stateless INSTANCE can
 * serve all callers.
 */
package app.callbacks2;

import org.greenrobot.eventbus.EventBus;
import app.events.FilterAppliedEvent;

/**
 * Posts a {@link FilterAppliedEvent}.
 */
public final class FilterApplyEventRunnable implements Runnable {

    public static final FilterApplyEventRunnable INSTANCE = new FilterApplyEventRunnable();

    @Override
    public void run() {
        EventBus.getDefault().post(new FilterAppliedEvent());
    }
}
