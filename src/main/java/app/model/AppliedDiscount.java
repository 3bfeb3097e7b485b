/*
 * A Realm record of one applied discount, keyed by its code.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppliedDiscount extends RealmObject {
    @PrimaryKey
    public String code;
}
