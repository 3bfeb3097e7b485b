// Stand-in for the platform API model ChatMessageRequestDto (swagger-codegen): a chat message to send.
package io.swagger.client.model;

public class ChatMessageRequestDto {
    private String text;
    private String imageUrl;
    private String productId;

    public ChatMessageRequestDto() {
    }

    public ChatMessageRequestDto(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
