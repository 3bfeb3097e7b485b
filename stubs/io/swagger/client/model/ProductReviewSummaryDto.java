// Stand-in for the platform API model ProductReviewSummaryDto (swagger-codegen).
package io.swagger.client.model;

import java.util.Map;

/** A product's average rating and review count, worked out from its reviews. */
public class ProductReviewSummaryDto {
    private String productId;
    private Double averageRating;
    private Long reviewCount;
    private Map<String, Integer> ratingDistribution;

    public Double getAverageRating() {
        return averageRating;
    }

    public Long getReviewCount() {
        return reviewCount == null ? 0L : reviewCount;
    }

    public String getProductId() {
        return productId;
    }

    /** Reviews per star, keyed "1" to "5". */
    public Map<String, Integer> getRatingDistribution() {
        return ratingDistribution;
    }
}
