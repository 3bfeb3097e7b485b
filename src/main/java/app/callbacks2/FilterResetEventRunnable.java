/*
 * Posts a new FilterChangedEvent to the default EventBus on every run; the stateless INSTANCE can
 * serve all callers.
 */
package app.callbacks2;

import org.greenrobot.eventbus.EventBus;
import app.events.FilterChangedEvent;

/**
 * Posts a {@link FilterChangedEvent}.
 */
public final class FilterResetEventRunnable implements Runnable {

    public static final FilterResetEventRunnable INSTANCE = new FilterResetEventRunnable();

    @Override
    public void run() {
        EventBus.getDefault().post(new FilterChangedEvent());
    }
}
