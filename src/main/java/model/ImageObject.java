/*
 * A Realm object holding one url string.
 */
package model;

import io.realm.RealmObject;

public class ImageObject extends RealmObject {
    public String url;

    public String getUrl() { return url; }
}
