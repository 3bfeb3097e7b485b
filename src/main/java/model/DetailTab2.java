/*
 * A Realm object with a type string and a TabData. getData and getMetafieldInfo return the same
 * object.
 */
package model;

import io.realm.RealmObject;

public class DetailTab2 extends RealmObject {
    public String type;
    public TabData data;

    public String getType() { return type; }
    public TabData getData() { return data; }
    public TabData getMetafieldInfo() { return data; }
}
