// Stand-in for Realm Java's io.realm.internal.Table: only e() (clear), which deletes every stored object of its class.
package io.realm.internal;

import io.realm.Realm;

public class Table {

    private final Realm realm;
    private final Class<?> clazz;

    public Table(Realm realm, Class<?> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** clear (obfuscated name); needs a transaction. */
    public void e() {
        realm.delete(clazz);
    }
}
