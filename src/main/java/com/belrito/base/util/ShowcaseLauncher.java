/*
 * Immutable holder whose fields are set once in the constructor; neither is checked, so either may
 * be null.
 */
package com.belrito.base.util;

import android.app.Activity;

/** A showcase opened in an activity: where its product lists are shown and which showcase they belong to. */
public final class ShowcaseLauncher {
    public final Activity activity;
    public final String showcaseId;

    public ShowcaseLauncher(Activity activity, String showcaseId) {
        this.activity = activity;
        this.showcaseId = showcaseId;
    }
}
