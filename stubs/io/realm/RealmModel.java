// Stand-in for Realm Java's io.realm.RealmModel: marks model classes whose linked objects are stored with them.
package io.realm;

public interface RealmModel {
}
