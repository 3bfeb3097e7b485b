/*
 * A Realm record of one showcase section keyed by id, with its texts, enabled and hidden flags,
 * optional start and end dates, and its groups and items.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class ShowcaseEntity extends RealmObject {
    @PrimaryKey
    public String id;
    public String type;
    public Boolean enabled;
    public Boolean hidden;
    public String titleText;
    public String subtitleText;
    public Date startDate;
    public Date endDate;
    public boolean tabScrollable;
    /**
     * Unlike the lists in Product, these are not initialised, so groups and items are null until
     * set.
     */
    public RealmList<ShowcaseGroup> groups;
    public RealmList<ShowcaseItem> items;

    /**
     * getTitle returns titleText; subtitleText has no getter.
     */
    public String getTitle() { return titleText; }
    public Date getStartDate() { return startDate; }
    public Date getEndDate() { return endDate; }
    public boolean isTabScrollable() { return tabScrollable; }
    public RealmList<ShowcaseGroup> getShowcaseGroups() { return groups; }
}
