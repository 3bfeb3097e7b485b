/*
 * Joins two callback interfaces into one action. onResult drops its results and passes only the
 * flag to onComplete. onComplete ignores the flag and posts a SocialMediaSaveRunnable to the main
 * looper, so the same settings object is stored whatever the translation outcome.
 */
package app.share;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks2.ThreadCallback;
import models.SocialMediaSettings;

/**
 * Ends the translation of the social media settings: whether or not it succeeded, the settings
 * are stored on the main thread (SocialMediaSaveRunnable) and start-up goes on.
 */
public final class SocialMediaTranslationCallback implements BooleanCallback, app.shopify.callbacks.ResultCallback {
    public final ThreadCallback callback;
    public final SocialMediaSettings settings;

    public SocialMediaTranslationCallback(ThreadCallback callback, SocialMediaSettings settings) {
        this.callback = callback;
        this.settings = settings;
    }

    @Override
    public void onComplete(boolean success) {
        new Handler(Looper.getMainLooper()).post(new SocialMediaSaveRunnable(settings, callback));
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        onComplete(success);
    }
}
