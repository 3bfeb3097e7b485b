/*
 * Holds what an idle countdown needs: a main-looper Handler, the task to run on timeout, and two
 * flags, enabled and active. IdleTimerCallback keeps a reference back to its timer for the code
 * that reports changes in the active state.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs timeoutTask once playback has been inactive for a while; each change of the active state
 * (see DispatchRunnable) restarts the countdown while the timer is enabled.
 */
public final class IdleTimer {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask;
    /**
     * The timer starts enabled, while active starts false.
     */
    public boolean enabled = true;
    public boolean active;

    public IdleTimer(Runnable timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    /** Hands active-state changes back to the timer. */
    public static final class IdleTimerCallback {
        public final IdleTimer outer;

        public IdleTimerCallback(IdleTimer outer) {
            this.outer = outer;
        }
    }
}
