package app.shopify.callbacks;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.SortOption;

/**
 * Maps the returned sort option strings to SortOption objects.
 */
public class ProductReviewSortCallback implements ApiCallback {
    public final ResultCallback callback;
    public final String productId;

    public ProductReviewSortCallback(String str, ResultCallback resultCallback) {
        this.productId = str;
        this.callback = resultCallback;
    }

    /**
     * Progress callbacks are ignored.
     */
    @Override
    public void b(long bytes, long total, boolean done) {
    }

    @Override
    public void d(long bytes, long total, boolean done) {
    }

    @Override
    public void onSuccess(Object result, int i, Map map) {
        List list = (List) result;
        List arrayList = new ArrayList();
        // A null or empty result still reports success, with an empty list.
        if (list != null && list.size() > 0) {
            for (String str : (List<String>) list) {
                arrayList.add(new SortOption(str));
            }
        }
        this.callback.onResult(true, arrayList);
    }

    @Override
    public void onFailure(ApiException apiException, int i, Map map) {
        CheckoutErrorReporter.reportApiError("", apiException, "Northwind", "/api/integration/productReview/sortOptions", this.productId);
        // On failure the results are the exception and then the status code.
        this.callback.onResult(false, apiException, Integer.valueOf(i));
    }
}
