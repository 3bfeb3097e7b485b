/*
 * Converts a review summary DTO into the app's ProductReviewSummary and passes it as the single
 * result of a success. A failure is reported with the product id and endpoint, and the callback
 * then hears false with no results.
 */
package app.shopify.callbacks;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.Map;

import app.model.ProductReviewSummary;

public class ProductReviewSummaryCallback implements ApiCallback {
    public final ResultCallback callback;
    public final String endpoint;
    public final String productId;

    public ProductReviewSummaryCallback(String productId, String endpoint, ResultCallback callback) {
        this.productId = productId;
        this.endpoint = endpoint;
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
        ProductReviewSummaryDto productReviewSummaryDto = (ProductReviewSummaryDto) result;
        ProductReviewSummary productReviewSummary = new ProductReviewSummary();
        // These zero defaults stand when the DTO is null, so a success always carries a summary
        // object.
        productReviewSummary.averageRating = 0.0f;
        productReviewSummary.reviewCount = 0L;
        if (productReviewSummaryDto != null) {
            ProductReviewSummary summary = new ProductReviewSummary();
            // A null average rating becomes 0.0; for example, a DTO with average 4.5 and 12
            // reviews yields 4.5f and 12.
            summary.averageRating = productReviewSummaryDto.getAverageRating() != null ? productReviewSummaryDto.getAverageRating().floatValue() : 0.0f;
            summary.reviewCount = productReviewSummaryDto.getReviewCount();
            productReviewSummary = summary;
        }
        this.callback.onResult(true, productReviewSummary);
    }

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        // The error report labels the product id with a shopifyProductId: prefix and records the
        // endpoint.
        CheckoutErrorReporter.reportApiError(android.support.v4.media.StringBuilders.of("shopifyProductId:").append(this.productId).toString(), apiException, "Northwind", "/api/integration/productReviewSummary", this.endpoint);
        this.callback.onResult(false, new Object[0]);
    }
}
