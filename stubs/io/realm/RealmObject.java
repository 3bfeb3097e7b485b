// Stand-in for Realm Java's io.realm.RealmObject: optional base class of models, knows whether it is a stored row.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** True on the copies the store made (still true after they are deleted). */
    transient boolean managed;

    public boolean isManaged() {
        return managed;
    }

    /** False once a stored object has been deleted; true for objects never stored. */
    public boolean isValid() {
        return !managed || Realm.isStored(this);
    }

    public void deleteFromRealm() {
        if (!managed) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        Realm.requireTransaction();
        if (!Realm.unlink(this)) throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
    }
}
