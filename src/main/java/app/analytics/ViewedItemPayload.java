/*
 * Describes a viewed product or collection for analytics, looked up by id in the default Realm.
 * The item type string decides which set of fields is filled.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;

import app.share.SessionManager;

import app.model.Category;
import model.Product;

import com.belrito.base.util.AppUtils;

public class ViewedItemPayload extends BasePayload {
    @SerializedName("product_id")
    private String productId;

    @SerializedName("collection_id")
    private String collectionId;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("product_title")
    private String productTitle;

    @SerializedName("collection_title")
    private String collectionTitle;

    @SerializedName("url")
    private String url;

    public ViewedItemPayload(String id,
                             String itemType) {
        // Any item type other than "PRODUCT" or "CATEGORY" leaves every own field null.
        if ("PRODUCT".equals(itemType)) {
            Product product = SessionManager.getProduct(Realm.getDefaultInstance(), id);
            // The reduced id is set even when the lookup finds nothing, so a missing product still
            // yields a productId with no title, image or url.
            this.productId = String.valueOf(AppUtils.extractId(id));
            if (product != null) {
                this.productTitle = product.getTitle();
                this.imageUrl = product.getImageUrl();
                this.url = product.getUrl();
            }
        } else if ("CATEGORY".equals(itemType)) {
            Category category = SessionManager.getCategory(Realm.getDefaultInstance(), id);
            this.collectionId = String.valueOf(AppUtils.extractId(id));
            if (category != null) {
                this.collectionTitle = category.getTitle();
                this.imageUrl = category.getImage().getUrl();
            }
        }
    }
}
