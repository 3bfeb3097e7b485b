/*
 * A one-method callback that receives a single boolean outcome.
 */
package kiwi;

/** The outcome of a Kiwi Sizing size-chart request: whether the shop has a chart for the product. */
public interface KiwiResultHandler {
    void onComplete(boolean success);
}
