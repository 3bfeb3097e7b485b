package model;

import io.realm.RealmObject;

public class VariantOption extends RealmObject {
    public String value;

    public String getName() { return value; }
    public void setValue(String value) { this.value = value; }
}
