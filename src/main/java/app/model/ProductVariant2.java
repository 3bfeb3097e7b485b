/*
 * A Realm record of one product variant, keyed by the variant id. It holds the owning product's
 * id, a title, price and currency, stock, availability, a note, an inventory item and the selected
 * options as links. Most getters are aliases: getId and getVariantId both return id, getPrice and
 * getPriceAmount both return price, and four getters return the same selectedOptions list.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import model.LinkObject;

public class ProductVariant2 extends RealmObject {
    @PrimaryKey
    public String id;
    public String productId;
    public String title;
    /**
     * The boxed price and stock can be null, so callers that unbox getPrice or
     * getQuantityAvailable must check them first.
     */
    public Double price;
    public String currency;
    public Integer quantityAvailable;
    public String note;
    public String inventoryItem;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    public boolean availableForSale;
    /**
     * Initialised so that a new, unmanaged variant has an empty options list instead of null.
     */
    public RealmList<LinkObject> selectedOptions = new RealmList<>();

    public String getId() { return id; }
    public String getVariantId() { return id; }
    public String getVariantProductId() { return productId; }
    public String getTitle() { return title; }
    public Double getPrice() { return price; }
    public Double getPriceAmount() { return price; }
    public String getCurrency() { return currency; }
    public Integer getQuantityAvailable() { return quantityAvailable; }
    public String getNote() { return note; }
    public String getInventoryItem() { return inventoryItem; }
    public boolean isAvailableForSale() { return availableForSale; }
    public RealmList<LinkObject> getSelectedOptions() { return selectedOptions; }
    public RealmList<LinkObject> getOptions() { return selectedOptions; }
    public RealmList<LinkObject> getVariantInfos() { return selectedOptions; }
    public RealmList<LinkObject> getLinks() { return selectedOptions; }
}
