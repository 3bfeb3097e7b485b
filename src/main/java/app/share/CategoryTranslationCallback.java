/*
 * Applies LangShop's answer, on success, to the categories that were sent for translation, then
 * hands the whole list on.
 */
package app.share;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;
import app.shopify.callbacks.ResultCallback;
import parsing.JsonItem;

/**
 * LangShop's answer for the categories it was asked about (translated) is applied to them; the
 * callback always gets true and the whole list, translated or not.
 */
public final class CategoryTranslationCallback implements ResultCallback {
    public final ArrayList<JsonItem> items;
    public final List<Category> translated;
    public final List<Category> list;
    public final ResultCallback callback;

    public CategoryTranslationCallback(ArrayList<JsonItem> items, List<Category> translated, List<Category> list,
                                       ResultCallback callback) {
        this.items = items;
        this.translated = translated;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // Only on success is the first result cast to JSONObject and parsed against the requested
        // items. The categories in translated are changed in place, and they are expected to be
        // part of list.
        if (success) TranslationHelper.applyCollections(translated, TranslationHelper.parseItems((JSONObject) results[0], items));
        // Also runs on failure, so a failed translation never fails the caller: the categories
        // simply go out untranslated, as a single result argument.
        callback.onResult(true, list);
    }
}
