// Stand-in for the platform API model ProductReviewCreateDto (swagger-codegen): a review to post.
package io.swagger.client.model;

import java.util.List;

/**
 * This stub offers plain getters, setters and a six-argument constructor that leaves images null;
 * swagger-codegen models also carry fluent setters, equals, hashCode and toString.
 */
public class ProductReviewCreateDto {
    private String productId;
    private Integer rating;
    private String title;
    private String content;
    private String authorName;
    private String email;
    private List<String> images;

    public ProductReviewCreateDto() {
    }

    public ProductReviewCreateDto(String productId, Integer rating, String title, String content,
                                  String authorName, String email) {
        this.productId = productId;
        this.rating = rating;
        this.title = title;
        this.content = content;
        this.authorName = authorName;
        this.email = email;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
