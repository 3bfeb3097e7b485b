/*
 * An empty Realm model class with nothing declared inside it.
 */
package model;

import io.realm.RealmObject;

public class m1_2 extends RealmObject {}
