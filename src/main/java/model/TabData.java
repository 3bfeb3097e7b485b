/*
 * A keyless Realm record naming a page id, namespace and key, with read-only getters.
 */
package model;

import io.realm.RealmObject;

public class TabData extends RealmObject {
    public String pageId;
    public String namespace;
    public String key;

    public String getPageId() { return pageId; }
    public String getNamespace() { return namespace; }
    public String getKey() { return key; }
}
