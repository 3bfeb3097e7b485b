// Stand-in for the platform API model PdpRichTextResponseDto (swagger-codegen).
package io.swagger.client.model;

/** A product page's extra rich text (HTML). */
public class PdpRichTextResponseDto {
    private String productId;
    private String richText;

    public String getRichText() {
        return richText;
    }

    public String getProductId() {
        return productId;
    }
}
