/*
 * A Realm object holding a DetailTabConfig and a list of DetailTab2. getDetailTabs and
 * getPageItems return the same list.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class DetailTab extends RealmObject {
    public DetailTabConfig config;
    public RealmList<DetailTab2> tabs = new RealmList<>();

    public DetailTabConfig getSettings() { return config; }
    public RealmList<DetailTab2> getDetailTabs() { return tabs; }
    public RealmList<DetailTab2> getPageItems() { return tabs; }
}
