/*
 * A Realm record of one entry inside a showcase item, keyed by id, with image, link, price, code
 * and discount texts plus generic extra fields; only its type has a getter.
 */
package model;

import com.belrito.base.model.Media;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShowcaseDetail extends RealmObject {
    @PrimaryKey
    public String id;
    public String type;
    public String productId;
    public Media image;
    public String url;
    public String redirect;
    public String price;
    public String code;
    public String label;
    public String quantity;
    public String discountCode;
    public String discountValue;
    /**
     * Boxed Booleans, so visible and selected may be null as well as true or false.
     */
    public Boolean visible;
    public Boolean selected;
    public String extra;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;

    public String getType() { return type; }
}
