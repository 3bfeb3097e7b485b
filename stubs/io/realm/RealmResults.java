// Stand-in for Realm Java's io.realm.RealmResults: the stored objects a query found, as a List.
package io.realm;

import java.util.ArrayList;

/**
 * Unlike Realm Java's RealmResults, this list accepts add and remove.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults() {
    }

    /** Deletes these objects from the store and empties this list; true if any was deleted. */
    public boolean deleteAllFromRealm() {
        Realm.requireTransaction();
        boolean deleted = false;
        for (E row : this) deleted |= Realm.unlink(row);
        clear();
        return deleted;
    }
}
