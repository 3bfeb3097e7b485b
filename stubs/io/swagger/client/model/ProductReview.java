// Stand-in for the platform API model ProductReview (swagger-codegen).
package io.swagger.client.model;

import com.google.gson.annotations.JsonAdapter;

import io.swagger.client.DateTimeTypeAdapter;

import org.joda.time.DateTime;

import java.util.List;

/** One product review with its helpful/unhelpful vote counts. */
public class ProductReview {
    private String id;
    private String productId;
    private Integer rating;
    private String title;
    private String content;
    private String authorName;
    private Boolean verifiedBuyer;
    private Long likeCount;
    private Long dislikeCount;
    @JsonAdapter(DateTimeTypeAdapter.class)
    private DateTime createdAt;
    private List<String> images;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorName() {
        return authorName;
    }

    public boolean isVerifiedBuyer() {
        return verifiedBuyer != null && verifiedBuyer;
    }

    public Long getLikeCount() {
        return likeCount == null ? 0L : likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getDislikeCount() {
        return dislikeCount == null ? 0L : dislikeCount;
    }

    public void setDislikeCount(Long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public List<String> getImages() {
        return images;
    }
}
