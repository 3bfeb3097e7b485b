/*
 * A Realm object holding one value string with a getter and setter.
 */
package model;

import io.realm.RealmObject;

public class LinkObject extends RealmObject {
    public String value;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
