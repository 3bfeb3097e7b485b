/*
 * A Realm object type with no fields of its own.
 */
package model;

import io.realm.RealmObject;

public class ListEntry extends RealmObject {}
