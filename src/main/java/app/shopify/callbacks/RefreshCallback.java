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
        switch (this.mode) {
            case 0:
                CartSession cartSession = this.owner;
                String str = this.key;
                if (cartSession.pendingRequests.contains(str)) {
                    cartSession.pendingRequests.remove(str);
                }
                cartSession.onRequestCompleted();
                return;
            default:
                CartSession cartSession2 = this.owner;
                String str2 = this.key;
                if (cartSession2.pendingRequests.contains(str2)) {
                    cartSession2.pendingRequests.remove(str2);
                }
                cartSession2.onRequestCompleted();
                return;
        }
    }
}
