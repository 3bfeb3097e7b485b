/*
 * Posts a new ProfileEvent to the default EventBus each time it runs, and one shared instance
 * serves every caller.
 */
package app.listeners2;

import app.events.ProfileEvent;
import org.greenrobot.eventbus.EventBus;

public final class ProfileEventPoster implements Runnable {
    public static final ProfileEventPoster instance = new ProfileEventPoster();

    @Override
    public final void run() {
        EventBus.getDefault().post(new ProfileEvent());
    }
}
