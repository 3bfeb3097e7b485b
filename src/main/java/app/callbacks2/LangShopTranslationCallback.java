/*
 * Receives a translation result as a JSONObject and maps it through TranslationHelper.parseItems
 * against the requested items. Titles are written into one of the two channels of the settings:
 * index 1 picks the primary channel and any other index the secondary one. Only items of type
 * social change a title.
 */
package app.callbacks2;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayList;

import app.share.TranslationHelper;
import app.shopify.callbacks.ResultCallback;
import models.SocialChannel;
import models.SocialMediaSettings;
import parsing.JsonItem;

/**
 * The translated titles of the store's contact channels (TranslationHelper.collectTexts) go into the
 * settings; then the callback hears true. A failed translation keeps the titles as they were.
 */
public final class LangShopTranslationCallback implements ResultCallback {
    public final ArrayList<JsonItem> items;
    public final SocialMediaSettings settings;
    public final ResultCallback callback;

    public LangShopTranslationCallback(ArrayList<JsonItem> items, SocialMediaSettings settings, ResultCallback callback) {
        this.items = items;
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // Any first result that is not a JSONObject is handled like a failure, so no title
        // changes.
        if (success && results != null && results.length > 0 && results[0] instanceof JSONObject) {
            for (JsonItem item : TranslationHelper.parseItems((JSONObject) results[0], items)) {
                SocialChannel channel = item.index == 1 ? settings.primaryChannel : settings.secondaryChannel;
                // A channel that is null in the settings is skipped.
                if (channel != null && item.type.equals("social")) channel.title = item.value;
            }
        }
        // Called once after the loop with no results, so the outcome of the translation never
        // reaches the callback.
        callback.onResult(true);
    }
}
