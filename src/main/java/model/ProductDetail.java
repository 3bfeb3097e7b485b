/*
 * An empty Realm model class with no fields of its own.
 */
package model;

import io.realm.RealmObject;

public class ProductDetail extends RealmObject {}
