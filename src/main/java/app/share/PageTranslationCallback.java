/*
 * Writes a translated name and description back into one Page when a translation request returns,
 * then passes the page on to the wrapped callback.
 */
package app.share;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.callbacks.ResultCallback;
import model.Page;
import parsing.JsonItem;

public class PageTranslationCallback implements ResultCallback
{
    /**
     * The items sent in the request, needed to parse the reply against them.
     */
    public final ArrayList<JsonItem> list;
    public final Page page;
    public final ResultCallback callback;

    public PageTranslationCallback(final ArrayList list, final Page page, final ResultCallback callback) {
        this.list = list;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... result) {
        if (success) {
            // Only entries of type "page" count: keyName sets the name, keyDesc the description,
            // and any other key is skipped.
            for (final JsonItem jsonItem : TranslationHelper.parseItems((JSONObject)result[0], this.list)) {
                if (jsonItem.type.equals("page")) {
                    if (jsonItem.key.equals("keyName")) {
                        this.page.setName(jsonItem.value);
                    }
                    else {
                        if (!jsonItem.key.equals("keyDesc")) {
                            continue;
                        }
                        this.page.setDescription(jsonItem.value);
                    }
                }
            }
            // Both branches report success with the page, so on failure the caller still gets the
            // page, unchanged.
            this.callback.onResult(true, this.page);
        }
        else {
            this.callback.onResult(true, this.page);
        }
    }
}
