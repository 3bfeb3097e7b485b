package app.shopify.callbacks;

/**
 * Both modes do the same work.
 */
public final class RefreshCallback implements ResultCallback {
    public final int mode;
    public final CartSession owner;
    public final String key;

    public RefreshCallback(CartSession owner, String key, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.key = key;
    }

    // Drops the finished key from the pending set and refreshes the session
    @Override
    public final void onResult(boolean success, Object[] results) {
        // success and results are ignored. The key leaves pendingRequests and the session refreshes
        // even after a failure.
        if (owner.pendingRequests.contains(key)) {
            owner.pendingRequests.remove(key);
        }
        owner.onRequestCompleted();
    }
}
