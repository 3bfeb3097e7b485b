/*
 * Acts as a ResultCallback that clears one named request from a CartSession. It ignores success
 * and results alike.
 */
package data;

import app.shopify.callbacks.CartSession;
import app.shopify.callbacks.ResultCallback;

/**
 * Ends one start-up request of a CartSession once its list is stored: the request (for example
 * "showcase") leaves pendingRequests and the session goes on. A failed save ends the request too,
 * so the store still opens with what the database holds.
 */
public final class ListEntityCallback implements ResultCallback {
    public final CartSession session;
    public final String request;

    /** mode (0: the list had entries, 1: it was empty) is not stored and has no effect. */
    public ListEntityCallback(CartSession session, String request, int mode) {
        this.session = session;
        this.request = request;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // The request is removed before onRequestCompleted, so the session no longer counts it
        // when it continues.
        session.pendingRequests.remove(request);
        session.onRequestCompleted();
    }
}
