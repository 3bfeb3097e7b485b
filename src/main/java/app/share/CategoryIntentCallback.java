package app.share;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import com.belrito.base.util.AppUtils;

import app.model.Category;
import app.model.NodeOwner;

// Looks up the category by name and opens it with the prepared intent
public final class CategoryIntentCallback implements BooleanCallback {
    /**
     * Receives the lookup result, which can be null.
     */
    public final AtomicReference categoryRef;
    public final String categoryName;
    public final Intent intent;
    public final Context context;
    public final String handle;
    public final String title;
    public final ArrayList extras;
    public final NodeOwner settings;
    public final String source;

    public CategoryIntentCallback(AtomicReference atomicReference, String categoryName, Intent intent, Context context, String handle, String title, ArrayList arrayList, NodeOwner nodeOwner, String source) {
        this.categoryRef = atomicReference;
        this.categoryName = categoryName;
        this.intent = intent;
        this.context = context;
        this.handle = handle;
        this.title = title;
        this.extras = arrayList;
        this.settings = nodeOwner;
        this.source = source;
    }

    @Override
    public final void onComplete(boolean success) {
        AtomicReference atomicReference = this.categoryRef;
        String categoryName = this.categoryName;
        Intent intent = this.intent;
        Context context = this.context;
        String handle = this.handle;
        String title = this.title;
        ArrayList arrayList = this.extras;
        NodeOwner nodeOwner = this.settings;
        String source = this.source;
        // On failure nothing is opened.
        if (success) {
            // The lookup is by name. The reference is overwritten even when no category matches.
            atomicReference.set(SessionManager.findCategory(io.realm.m0_2.V(), categoryName));
            // Without a match the intent carries no categoryId, and openCategory still runs with
            // the handle, title and other arguments.
            if (atomicReference.get() != null) {
                intent.putExtra("categoryId", ((Category) atomicReference.get()).getId());
            }
            AppUtils.openCategory(context, handle, title, arrayList, nodeOwner, source, intent);
        }
    }
}
