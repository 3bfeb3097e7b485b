// Stand-in for the platform API model PdpRichTextResponseDto (swagger-codegen), R8 name a kept.
package io.swagger.client.model;

/** A product page's extra rich text (HTML). */
public class PdpRichTextResponseDto {
    private String productId;
    private String richText;

    /** R8 name of {@link #getRichText}. */
    public String a() {
        return richText;
    }

    public String getRichText() {
        return richText;
    }

    public String getProductId() {
        return productId;
    }
}
