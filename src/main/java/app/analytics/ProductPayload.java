/*
 * Describes a product for analytics, filled from a Product in the constructor. Optional variant
 * details are added through chainable setters that return the same instance.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

import model.Product;
import app.model.ProductVariant2;

import com.belrito.base.util.AppUtils;

public class ProductPayload extends BasePayload {
    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_handle")
    private String productHandle;

    @SerializedName("product_title")
    private String productTitle;

    @SerializedName("vendor")
    private String vendor;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("url")
    private String url;

    @SerializedName("variant_id")
    private String variantId;

    @SerializedName("variant_title")
    private String variantTitle;

    /**
     * Both prices start at zero, but the constructor overwrites them with the product's values,
     * which may be null.
     */
    @SerializedName("price")
    private Double price = 0D;

    @SerializedName("compare_at_price")
    private Double compareAtPrice = 0D;

    @SerializedName("currency")
    private String currency;

    /**
     * The product must be non-null, because every field is read from it directly.
     */
    public ProductPayload(Product product) {
        this.url = product.getProductUrl();
        this.imageUrl = product.getImageUrl();
        this.productTitle = product.getTitle();
        this.vendor = product.getVendor();
        this.productId = AppUtils.extractId(product.getId());
        this.price = product.getPrice();
        this.compareAtPrice = product.getCompareAtPrice();
        this.currency = product.getCurrency();
        this.productHandle = product.getHandle();
    }

    /**
     * Stores the id as given, without passing it through extractId as productId is.
     */
    public ProductPayload withVariantId(String variantId) {
        this.variantId = variantId;
        return this;
    }

    public ProductPayload withVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
        return this;
    }

    /**
     * Sets only the variant title and leaves variantId unchanged. A null variant changes nothing.
     */
    public ProductPayload withVariant(ProductVariant2 productVariant) {
        if (productVariant != null) {
            this.variantTitle = productVariant.getTitle();
        }

        return this;
    }
}
