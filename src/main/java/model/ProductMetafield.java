/*
 * A namespaced key and string value stored in Realm, exposed through read-only getters.
 */
package model;

import io.realm.RealmObject;

public class ProductMetafield extends RealmObject {
    public String namespace;
    public String key;
    public String value;

    public String getNamespace() { return namespace; }
    public String getKey() { return key; }
    public String getValue() { return value; }
}
