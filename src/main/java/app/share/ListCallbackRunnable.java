package app.share;

import java.util.List;

import app.shopify.callbacks.ResultCallback;

// Saves the received list, or the fallback list, and passes it to the callback
public final class ListCallbackRunnable implements Runnable {
    /**
     * 0 collections, 1 products, 2 tags, any other value blogs. The kind picks the SessionManager
     * save method.
     */
    public final int kind;
    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final List list;

    public ListCallbackRunnable(boolean success, Object[] args, ResultCallback resultCallback, List list, int kind) {
        this.kind = kind;
        // Every kind stores the same fields.
        if (kind != 1) {
            if (kind != 2) {
                this.success = success;
                this.args = args;
                this.callback = resultCallback;
                this.list = list;
                return;
            }
            this.success = success;
            this.args = args;
            this.callback = resultCallback;
            this.list = list;
            return;
        }
        this.success = success;
        this.args = args;
        this.callback = resultCallback;
        this.list = list;
    }

    @Override
    public final void run() {
        // Each case saves before calling back, so the stored data matches what the callback
        // receives. The callback always gets true.
        switch (this.kind) {
            case 0:
                boolean ok = this.success;
                Object[] results = this.args;
                ResultCallback resultCallback = this.callback;
                List list = this.list;
                if (ok) {
                    // On success results[0] must be a List. It replaces the fallback list
                    // entirely.
                    SessionManager.saveCollections((List) results[0]);
                    resultCallback.onResult(true, results[0]);
                    return;
                }
                // On failure the fallback list is saved and passed on in its place.
                SessionManager.saveCollections(list);
                resultCallback.onResult(true, list);
                return;
            case 1:
                boolean ok2 = this.success;
                Object[] results2 = this.args;
                ResultCallback resultCallback2 = this.callback;
                List list2 = this.list;
                if (ok2) {
                    SessionManager.saveProducts((List) results2[0]);
                    resultCallback2.onResult(true, results2[0]);
                    return;
                }
                SessionManager.saveProducts(list2);
                resultCallback2.onResult(true, list2);
                return;
            case 2:
                boolean ok3 = this.success;
                Object[] results3 = this.args;
                ResultCallback resultCallback3 = this.callback;
                List list3 = this.list;
                if (ok3) {
                    SessionManager.saveTags((List) results3[0]);
                    resultCallback3.onResult(true, results3[0]);
                    return;
                }
                SessionManager.saveTags(list3);
                resultCallback3.onResult(true, list3);
                return;
            default:
                boolean ok4 = this.success;
                Object[] results4 = this.args;
                ResultCallback resultCallback4 = this.callback;
                List list4 = this.list;
                if (ok4) {
                    SessionManager.saveBlogs((List) results4[0]);
                    resultCallback4.onResult(true, results4[0]);
                    return;
                }
                SessionManager.saveBlogs(list4);
                resultCallback4.onResult(true, list4);
                return;
        }
    }
}
