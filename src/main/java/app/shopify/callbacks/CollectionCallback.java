/*
 * Reacts to the outcome of a collection load for a CartSession. Success clears the needCollection
 * pending request and signals completion. Failure shows an error dialog whose answer can trigger a
 * retry.
 */
package app.shopify.callbacks;

import app.share.BooleanCallback;
import app.share.ErrorDialogHelper;

public final class CollectionCallback implements BooleanCallback {

    // Error dialog answered with "YES": try again
    public void onAnswer(Object answer) {
        if (((String) answer).equals("YES")) {
            owner.retry();
        }
    }

    @Override
    public void onComplete(boolean confirmed) {
        if (confirmed) {
            owner.pendingRequests.remove("needCollection");
            owner.onRequestCompleted();
        } else {
            Exception e = new Exception();
            ErrorDialogHelper errorHandler = owner.errorHandler;
            // With no errorHandler nothing is shown. The fresh callback passed in is the one whose
            // onAnswer can retry.
            if (errorHandler != null) {
                errorHandler.showError(owner, e, 0, new CollectionCallback(owner, 0));
            }
        }
    }

    public final CartSession owner;

    public CollectionCallback(CartSession owner, int mode) {
        this.owner = owner;
    }
    
}
