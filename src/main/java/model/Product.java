/*
 * Holds one catalogue product as a Realm object keyed by its id, with its prices, flags, tag and
 * collection names, variants, options, metafields and media. Many getters are aliases that read
 * the same field, so callers using different names always see one value. Only the title and
 * description can be set through methods; everything else is written through the public fields.
 */
package model;

import app.model.ProductVariant2;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Product extends RealmObject {
    /**
     * Realm keeps one record per id value, and getId, getProductId and getShopifyId all return
     * this same field.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String description;
    public String handle;
    public String vendor;
    public String productType;
    public String imageUrl;
    public String url;
    public String shareUrl;
    public String alternateShareUrl;
    /**
     * Boxed, so price and compareAtPrice may be null when no amount was stored, and unboxing them
     * without a check throws.
     */
    public Double price;
    public Double compareAtPrice;
    public String currency;
    /**
     * These display strings sit beside the numeric price and currency, and nothing here derives
     * one from the other.
     */
    public String formattedPrice;
    public String formattedOriginalPrice;
    public boolean availableForSale;
    public boolean favorite;
    /**
     * Each list starts empty, so a new unmanaged product never returns null from its list getters.
     */
    public RealmList<String> tags = new RealmList<>();
    public RealmList<String> collections = new RealmList<>();
    public RealmList<ProductVariant2> variants = new RealmList<>();
    public RealmList<VariantOption> variantOptions = new RealmList<>();
    public RealmList<ProductMetafield> metafields = new RealmList<>();
    public RealmList<com.belrito.base.model.Media> media = new RealmList<>();
    /**
     * A single variant reference kept apart from the variants list; nothing here ties it to an
     * element of that list.
     */
    public ProductVariant2 selectedVariant;

    public String getId() { return id; }
    public String getProductId() { return id; }
    public String getShopifyId() { return id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * setName writes the same title field as setTitle.
     */
    public void setName(String name) { this.title = name; }
    public void setDescription(String description) { this.description = description; }
    public String getHtmlDescription() { return description; }
    public String getHandle() { return handle; }
    public String getVendor() { return vendor; }
    public String getProductType() { return productType; }
    /**
     * getContentType is another name for productType.
     */
    public String getContentType() { return productType; }
    public String getImageUrl() { return imageUrl; }
    public String getUrl() { return url; }
    public String getProductUrl() { return url; }
    public String getShareUrl() { return shareUrl; }
    public String getAlternateShareUrl() { return alternateShareUrl; }
    public Double getPrice() { return price; }
    public Double getPriceAmount() { return price; }
    public Double getCompareAtPrice() { return compareAtPrice; }
    public String getCurrency() { return currency; }
    public String getFormattedPrice() { return formattedPrice; }
    public String getFormattedOriginalPrice() { return formattedOriginalPrice; }
    public boolean isAvailableForSale() { return availableForSale; }
    public boolean isFavorite() { return favorite; }
    public RealmList<String> getTags() { return tags; }
    /**
     * getTagNames and getTags return the same list object, so a change made through one shows
     * through the other.
     */
    public RealmList<String> getTagNames() { return tags; }
    public RealmList<String> getCollections() { return collections; }
    public RealmList<ProductVariant2> getVariants() { return variants; }
    public RealmList<VariantOption> getVariantOptions() { return variantOptions; }
    public RealmList<VariantOption> getVariantTypes() { return variantOptions; }
    public RealmList<ProductMetafield> getMetafields() { return metafields; }
    public RealmList<com.belrito.base.model.Media> getMediaList() { return media; }
}
