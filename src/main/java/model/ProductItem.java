/*
 * A keyless Realm record holding two plain text fields and no methods.
 */
package model;

import io.realm.RealmObject;

public class ProductItem extends RealmObject {
    /** The product's title and description, as shown (translated when a translation came). */
    public String title;
    public String description;
}
