/*
 * A Realm object with id and title strings; there is no primary key.
 */
package model;

import io.realm.RealmObject;

public class NoteObject extends RealmObject {
    public String id;
    public String title;
}
