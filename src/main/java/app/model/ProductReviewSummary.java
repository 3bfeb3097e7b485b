/*
 * A product's average rating and review count; the count is boxed and can therefore be null.
 */
package app.model;

public class ProductReviewSummary {
    public float averageRating;
    public Long reviewCount;
}
