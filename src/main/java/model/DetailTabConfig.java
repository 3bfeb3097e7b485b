/*
 * Three Realm-stored flags, each false until set.
 */
package model;

import io.realm.RealmObject;

public class DetailTabConfig extends RealmObject {
    public boolean descriptionOutsideTabs;
    public boolean titleUppercase;
    public boolean pageTabsEnabled;

    public boolean isDescriptionOutsideTabs() { return descriptionOutsideTabs; }
    public boolean isTitleUppercase() { return titleUppercase; }
    public boolean isPageTabsEnabled() { return pageTabsEnabled; }
}
