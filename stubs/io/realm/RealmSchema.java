// Stand-in for Realm Java's io.realm.RealmSchema: only getTable(Class), which BasketCheckoutTask calls as realm.schema.getTable(..).clear().
package io.realm;

import io.realm.internal.Table;

public class RealmSchema {

    private final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    public Table getTable(Class<?> clazz) {
        return new Table(realm, clazz);
    }
}
