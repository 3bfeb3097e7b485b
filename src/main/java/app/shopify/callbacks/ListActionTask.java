package app.shopify.callbacks;

import app.share.SessionManager;

import java.util.List;

/**
 * mode chooses which SessionManager store runs before the callback. Mode 0 skips storing.
 */
public final class ListActionTask implements Runnable {

    public final ResultCallback callback;
    public final List items;
    public final int mode;

    /**
     * This constructor always uses mode 0, which reports the list without storing it.
     */
    public ListActionTask(ResultCallback callback, List items) {
        this.mode = 0;
        this.callback = callback;
        this.items = items;
    }

    public ListActionTask(List list, ResultCallback resultCallback, int mode) {
        this.mode = mode;
        // Every branch assigns the same fields, so mode only matters in run.
        switch (this.mode) {
            case 1:
            case 2:
            case 3:
                this.items = list;
                this.callback = resultCallback;
                return;
            default:
                this.items = list;
                this.callback = resultCallback;
                return;
        }
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                this.callback.onResult(true, this.items);
                return;
            case 1:
                List list = this.items;
                ResultCallback resultCallback = this.callback;
                SessionManager.storeItems(list);
                // The store call returns before onResult, and onResult always gets true.
                resultCallback.onResult(true, list);
                return;
            case 2:
                List list2 = this.items;
                ResultCallback resultCallback2 = this.callback;
                SessionManager.storeItems(list2);
                resultCallback2.onResult(true, list2);
                return;
            case 3:
                List list3 = this.items;
                ResultCallback resultCallback3 = this.callback;
                SessionManager.storeItems(list3);
                resultCallback3.onResult(true, list3);
                return;
            default:
                // Any mode outside 0 to 3, negative values included, stores through storeItems.
                List list4 = this.items;
                ResultCallback resultCallback4 = this.callback;
                SessionManager.storeItems(list4);
                resultCallback4.onResult(true, list4);
                return;
        }
    }
}
