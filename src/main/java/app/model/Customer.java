/*
 * A Realm record of a customer, keyed by id, with email, the access token and the token's expiry.
 * getShopifyId is another name for getId, and the expiry has no getter here.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Customer extends RealmObject {
    @PrimaryKey
    public String id;
    public String email;
    public String accessToken;
    public Date accessTokenExpiresAt;

    public String getId() { return id; }
    public String getShopifyId() { return id; }
    public String getEmail() { return email; }
    public String getAccessToken() { return accessToken; }
}
