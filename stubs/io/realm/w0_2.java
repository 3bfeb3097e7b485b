// Stand-in for Realm Java's io.realm.RealmList under its obfuscated name w0_2.
package io.realm;

public class w0_2<E> extends RealmList<E> {
}
