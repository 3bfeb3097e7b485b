/*
 * An empty Realm model class, declaring no fields or methods.
 */
package model;

import io.realm.RealmObject;

public class g_2 extends RealmObject {}
