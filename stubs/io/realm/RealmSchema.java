// Stand-in for Realm Java's io.realm.RealmSchema: only g(Class) (getTable), which BasketCheckoutTask calls as realm.q.g(..).e().
package io.realm;

import io.realm.internal.Table;

public class RealmSchema {

    private final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    /** getTable (obfuscated name). */
    public Table g(Class<?> clazz) {
        return new Table(realm, clazz);
    }
}
