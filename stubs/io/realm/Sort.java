// Stand-in for Realm Java's io.realm.Sort: the order RealmQuery.sort uses.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
