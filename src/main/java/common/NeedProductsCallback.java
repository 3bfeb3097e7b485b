/*
 * A one-method callback that receives a single boolean outcome.
 */
package common;

public interface NeedProductsCallback {
    void onNeedProductsResult(boolean result);
}
