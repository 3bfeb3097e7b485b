/*
 * An empty Realm model class declaring no fields of its own.
 */
package model;

import io.realm.RealmObject;

public class ParentObject extends RealmObject {}
