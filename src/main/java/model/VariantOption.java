/*
 * A Realm record of one option value and whether it is disabled; getName returns the value field,
 * not a separate name.
 */
package model;

import io.realm.RealmObject;

public class VariantOption extends RealmObject {
    public String value;

    public String getName() { return value; }
    public void setValue(String value) { this.value = value; }

    /** The option value can't be chosen with the rest of the selection. */
    public boolean disabled;

    public void setDisabled(boolean disabled) { this.disabled = disabled; }
}
