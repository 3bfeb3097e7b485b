/*
 * A stateless Runnable that posts a new TabbarEvent on the default EventBus each time it runs.
 */
package handlers;

import events.TabbarEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Runs once the profile screen that showed an empty list has closed: the tab screen under it
 * goes back to its home tab.
 */
public final class FinishRunnable implements Runnable {
    /**
     * Holds no state, so one shared instance is reused and the constructor is private.
     */
    public static final FinishRunnable INSTANCE = new FinishRunnable();

    private FinishRunnable() {}

    @Override
    public void run() {
        EventBus.getDefault().post(new TabbarEvent());
    }
}
