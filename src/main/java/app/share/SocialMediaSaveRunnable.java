/*
 * Runs on the main thread once SocialMediaTranslationCallback posts it. It writes the settings
 * object into the default Realm in one transaction and then reports true, with no results, to the
 * start-up callback, so start-up goes on after every translation.
 */
package app.share;

import app.callbacks2.ThreadCallback;
import io.realm.Realm;
import models.SocialMediaSettings;

/** Stores the social media settings, then tells the start-up callback. */
public final class SocialMediaSaveRunnable implements Runnable {
    public final SocialMediaSettings settings;
    public final ThreadCallback callback;

    public SocialMediaSaveRunnable(SocialMediaSettings settings, ThreadCallback callback) {
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void run() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(settings);
        realm.commitTransaction();
        callback.onResult(true, null);
    }
}
