// Stand-in for Realm Java's io.realm.internal.Table: only clear(), which deletes every stored object of its class.
package io.realm.internal;

import io.realm.Realm;

public class Table {

    private final Realm realm;
    private final Class<?> clazz;

    public Table(Realm realm, Class<?> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Needs a transaction. */
    public void clear() {
        realm.delete(clazz);
    }
}
