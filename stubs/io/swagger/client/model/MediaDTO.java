// Stand-in for the platform API model MediaDTO (swagger-codegen): an image or video of a showcase.
package io.swagger.client.model;

public class MediaDTO {
    private String id;
    private String type;
    private Integer width;
    private Integer height;
    private String url;
    private String thumbnailUrl;

    public String getId() {
        return id;
    }

    /** "IMAGE" or "VIDEO". */
    public String getType() {
        return type;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
