// Stand-in for the platform API model ProductReviewResponseWrapper (swagger-codegen): one page of a product's reviews.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;

public class ProductReviewResponseWrapper {
    private Long totalCount;
    private Integer page;
    private Integer size;
    private List<ProductReview> reviews;

    /** All reviews of the product, over every page. */
    public Long getTotalCount() {
        return totalCount == null ? 0L : totalCount;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public List<ProductReview> getReviews() {
        if (reviews == null) {
            reviews = new ArrayList<>();
        }
        return reviews;
    }
}
