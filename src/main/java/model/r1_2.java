/*
 * An empty Realm model class with nothing declared inside it.
 */
package model;

import io.realm.RealmObject;

public class r1_2 extends RealmObject {}
