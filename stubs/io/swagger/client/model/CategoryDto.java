// Stand-in for the platform API model CategoryDto (swagger-codegen): a category of the app's menu, tied to a Shopify collection.
package io.swagger.client.model;

public class CategoryDto {
    private String categoryId;
    private String collectionId;
    private String name;
    private String content;
    private String imageUrl;
    private Integer position;

    public String getCategoryId() {
        return categoryId;
    }

    /** The Shopify collection id (gid or number). */
    public String getCollectionId() {
        return collectionId;
    }

    public String getName() {
        return name;
    }

    /** Extra text (HTML) shown with the category; what translation sends. */
    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getPosition() {
        return position;
    }
}
