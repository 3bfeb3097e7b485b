/*
 * An empty Realm model class with nothing declared inside it.
 */
package model;

import io.realm.RealmObject;

public class o_2 extends RealmObject {}
