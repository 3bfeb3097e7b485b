/*
 * A Realm record holding only a group id, with no primary key.
 */
package model;

import io.realm.RealmObject;

public class ShowcaseGroup extends RealmObject {
    public String id;

    public String getId() { return id; }
}
