/*
 * Returns AppSettings.isSessionActive(), but first throws NullPointerException when
 * AppSession.getInstance() returns null.
 */
package app.callbacks2;

import app.model.AppSettings;

import com.belrito.base.util.AppSession;

import java.util.Objects;

public final class SessionCheck {
    public static boolean isSessionValid() {
        Objects.requireNonNull(AppSession.getInstance());
        return AppSettings.isSessionActive();
    }
}
