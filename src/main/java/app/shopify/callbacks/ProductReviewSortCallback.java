/*
 * Turns a review sort-options API response, a list of strings, into SortOption objects and passes
 * them on as a success. A failure is reported with the product id and forwarded along with its
 * exception and status code.
 */
package app.shopify.callbacks;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.SortOption;

public class ProductReviewSortCallback implements ApiCallback {
    public final ResultCallback callback;
    public final String productId;

    public ProductReviewSortCallback(String productId, ResultCallback callback) {
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public void onDownloadProgress(long bytes, long total, boolean done) {
    }

    @Override
    public void onUploadProgress(long bytes, long total, boolean done) {
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map map) {
        List list = (List) result;
        List arrayList = new ArrayList();
        // A null or empty list still reports success, with an empty list as the single result.
        if (list != null && list.size() > 0) {
            for (String option : (List<String>) list) {
                arrayList.add(new SortOption(option));
            }
        }
        // The whole list is passed as one result value, not spread across the varargs.
        this.callback.onResult(true, arrayList);
    }

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        CheckoutErrorReporter.reportApiError("", apiException, "Northwind", "/api/integration/productReview/sortOptions", this.productId);
        // On failure the results are the ApiException and then the status code.
        this.callback.onResult(false, apiException, Integer.valueOf(statusCode));
    }
}
