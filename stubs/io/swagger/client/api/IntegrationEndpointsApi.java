// Stand-in for the swagger-codegen IntegrationEndpointsApi of the platform API: product reviews and product-page rich text.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.PdpRichTextResponseDto;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewCreateDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.Collections;
import java.util.List;

/**
 * Needs a token (ApiClient.setAccessToken). Product ids may be numbers, Shopify gids or base64 gids; the
 * server keys them by the number.
 */
@SuppressWarnings("rawtypes")
public class IntegrationEndpointsApi {
    public final ApiClient apiClient;

    public IntegrationEndpointsApi() {
        this(new ApiClient());
    }

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * GET /api/integration/productReviewSummary?productId= ; the callback gets a
     * {@link ProductReviewSummaryDto} worked out from the product's reviews (0 and 0 when none).
     */
    public void getProductReviewSummaryAsync(String productId, ApiCallback callback) throws ApiException {
        ApiClient.require(productId, "productId", "getProductReviewSummary");
        apiClient.executeAsync("GET", "/api/integration/productReviewSummary", ApiClient.query("productId", productId),
                null, ProductReviewSummaryDto.class, callback);
    }

    /**
     * GET /api/integration/productReview?productId=&page=&size=&sort= ; the callback gets a
     * {@link ProductReviewResponseWrapper}. page counts from 0 (default 0), size defaults to 10,
     * sort is one of the sort options (default NEWEST; another gives 400).
     */
    public void getProductReviewsAsync(String productId, Integer page, Integer size, String sort,
                                       ApiCallback callback) throws ApiException {
        ApiClient.require(productId, "productId", "getProductReviews");
        apiClient.executeAsync("GET", "/api/integration/productReview",
                ApiClient.query("productId", productId, "page", page, "size", size, "sort", sort), null,
                ProductReviewResponseWrapper.class, callback);
    }

    /** GET /api/integration/productReview/sortOptions ; the callback gets a {@code List<String>}. */
    public void getProductReviewSortOptionsAsync(ApiCallback callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/integration/productReview/sortOptions", null, null,
                new TypeToken<List<String>>() { }.getType(), callback);
    }

    /**
     * POST /api/integration/productReview ; the callback gets the new {@link ProductReview} (201),
     * which the list and the summary then include; 400 for a rating outside 1-5 or no content.
     */
    public void createProductReviewAsync(ProductReviewCreateDto body, ApiCallback callback) throws ApiException {
        ApiClient.require(body, "productReviewCreateDto", "createProductReview");
        apiClient.executeAsync("POST", "/api/integration/productReview", null, body, ProductReview.class, callback);
    }

    /**
     * POST /api/integration/productReview/{reviewId}/vote {helpful} ; the callback gets the review
     * with its likeCount (helpful) or dislikeCount raised by one; 404 for an unknown review.
     */
    public void voteProductReviewAsync(String reviewId, Boolean helpful, ApiCallback callback) throws ApiException {
        ApiClient.require(reviewId, "reviewId", "voteProductReview");
        ApiClient.require(helpful, "helpful", "voteProductReview");
        apiClient.executeAsync("POST", "/api/integration/productReview/" + ApiClient.escape(reviewId) + "/vote", null,
                Collections.singletonMap("helpful", helpful), ProductReview.class, callback);
    }

    /**
     * GET /api/integration/pdpRichText?productId=&productHandle= ; the callback gets a
     * {@link PdpRichTextResponseDto}, or fails 404 when the product has none.
     */
    public void getPdpRichTextAsync(String productId, String productHandle, ApiCallback callback)
            throws ApiException {
        apiClient.executeAsync("GET", "/api/integration/pdpRichText",
                ApiClient.query("productId", productId, "productHandle", productHandle), null,
                PdpRichTextResponseDto.class, callback);
    }
}
