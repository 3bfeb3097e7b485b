package app.shopify.callbacks;

import app.share.SessionManager;

import java.util.List;

/**
 * Mode 0 reports the list as it is; any other mode stores it through SessionManager first.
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

    public ListActionTask(List items, ResultCallback callback, int mode) {
        this.mode = mode;
        // The fields are the same for every mode; mode only matters in run.
        this.items = items;
        this.callback = callback;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                this.callback.onResult(true, this.items);
                return;
            default:
                // Any mode but 0, negative values included, stores the list before onResult, and
                // onResult always gets true.
                SessionManager.storeItems(this.items);
                this.callback.onResult(true, this.items);
                return;
        }
    }
}
