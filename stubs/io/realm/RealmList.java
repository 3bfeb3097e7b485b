// Stand-in for Realm Java's io.realm.RealmList: the list models keep linked objects and values in.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
