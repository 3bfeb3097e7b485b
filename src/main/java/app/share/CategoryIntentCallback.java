/*
 * Opens a category screen after a preceding load reports success. The category is looked up by
 * name in the default Realm. When found, its id is added to the prepared intent, and
 * AppUtils.openCategory does the navigation. On failure nothing is opened.
 */
package app.share;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import com.belrito.base.util.AppUtils;

import app.model.Category;
import app.model.SortOption;

// Looks up the category by name and opens it with the prepared intent
public final class CategoryIntentCallback implements BooleanCallback {
    /**
     * Shared with the caller, so the looked-up Category, or null, stays visible outside this
     * callback.
     */
    public final AtomicReference categoryRef;
    public final String categoryName;
    public final Intent intent;
    public final Context context;
    public final String handle;
    public final String title;
    public final ArrayList extras;
    public final SortOption sortOption;
    public final String source;

    public CategoryIntentCallback(AtomicReference categoryRef, String categoryName, Intent intent, Context context, String handle, String title, ArrayList extras, SortOption sortOption, String source) {
        this.categoryRef = categoryRef;
        this.categoryName = categoryName;
        this.intent = intent;
        this.context = context;
        this.handle = handle;
        this.title = title;
        this.extras = extras;
        this.sortOption = sortOption;
        this.source = source;
    }

    @Override
    public final void onComplete(boolean success) {
        if (success) {
            // The lookup can return null; the category then opens without a "categoryId" extra and
            // relies on the handle and title.
            categoryRef.set(SessionManager.findCategory(io.realm.Realm.getDefaultInstance(), categoryName));
            if (categoryRef.get() != null) {
                intent.putExtra("categoryId", ((Category) categoryRef.get()).getId());
            }
            AppUtils.openCategory(context, handle, title, extras, sortOption, source, intent);
        }
    }
}
