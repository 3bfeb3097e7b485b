/*
 * Realm record of a store's settings, one per shop domain, which is the primary key; getShopDomain
 * and getDomain both return that key.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShopSettings extends RealmObject {
    @PrimaryKey
    public String shopDomain;
    public String storefrontAccessToken;
    /** The country of the chosen store, which the Storefront prices for. */
    public String countryCode;

    public String getShopDomain() { return shopDomain; }
    public String getDomain() { return shopDomain; }
    public String getStorefrontAccessToken() { return storefrontAccessToken; }
}
