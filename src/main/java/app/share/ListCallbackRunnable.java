/*
 * Stores a fetched list in SessionManager and hands it to a callback, with kind selecting what is
 * stored. On success the received list from args[0] is saved and passed on; otherwise the fallback
 * list is. The callback is always told true.
 */
package app.share;

import java.util.List;

import app.shopify.callbacks.ResultCallback;

// Saves the received list, or the fallback list, and passes it to the callback
public final class ListCallbackRunnable implements Runnable {
    /**
     * 0 saves collections, 1 products, 2 tags, and any other value saves blogs.
     */
    public final int kind;
    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final List list;

    public ListCallbackRunnable(boolean success, Object[] args, ResultCallback callback, List list, int kind) {
        this.kind = kind;
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (success) {
                    // On success args[0] must be a List. It replaces the fallback list
                    // entirely.
                    SessionManager.saveCollections((List) args[0]);
                    callback.onResult(true, args[0]);
                    return;
                }
                // On failure the fallback list is saved, so the stored data matches what the
                // callback receives.
                SessionManager.saveCollections(list);
                callback.onResult(true, list);
                return;
            case 1:
                if (success) {
                    // The same rule holds for every kind: args[0] must be a List on success.
                    SessionManager.saveProducts((List) args[0]);
                    callback.onResult(true, args[0]);
                    return;
                }
                SessionManager.saveProducts(list);
                callback.onResult(true, list);
                return;
            case 2:
                if (success) {
                    SessionManager.saveTags((List) args[0]);
                    callback.onResult(true, args[0]);
                    return;
                }
                SessionManager.saveTags(list);
                callback.onResult(true, list);
                return;
            default:
                if (success) {
                    SessionManager.saveBlogs((List) args[0]);
                    callback.onResult(true, args[0]);
                    return;
                }
                // Any kind above 2 ends here.
                SessionManager.saveBlogs(list);
                callback.onResult(true, list);
                return;
        }
    }
}
