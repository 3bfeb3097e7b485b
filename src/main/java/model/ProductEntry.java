/*
 * An empty Realm model class with no declared fields.
 */
package model;

import io.realm.RealmObject;

public class ProductEntry extends RealmObject {}
