/*
 * One callback carrying only a boolean outcome, with no results attached.
 */
package app.share;

/**
 * A single success flag. Not the same role as app.shopify.callbacks.ResultCallback: several classes
 * implement this one next to BooleanCallback or OperationCallback with a different body.
 */
public interface ResultCallback {
    void onResult(boolean success);
}
