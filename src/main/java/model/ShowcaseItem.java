/*
 * A Realm record of one item in a showcase, keyed by id and linked to its showcase only by the
 * showcaseId text. It carries display texts, styling, an action, dates, position and a list of
 * details. Only the id can be read, and only order and details can be set, through methods;
 * everything else is a public field.
 */
package model;

import com.belrito.base.model.Media;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class ShowcaseItem extends RealmObject {
    @PrimaryKey
    public String id;
    public String showcaseId;
    public String name;
    public String title;
    public String subtitle;
    public String description;
    public String image;
    public Media source;
    public String link;
    public String kind;
    public String layout;
    public String style;
    public String align;
    public String background;
    public String textColor;
    public String borderColor;
    public String icon;
    public String badge;
    public String category;
    public String code;
    public String extra;
    public String price;
    public String actionType;
    public String actionValue;
    public Date date;
    public Date endDate;
    /**
     * Boxed numbers and flags, so any of these may be null rather than zero or false.
     */
    public Integer position;
    public Integer count;
    public Boolean visible;
    public Boolean featured;
    public Boolean sticky;
    public Boolean expanded;
    public Boolean hasAction;
    public Boolean order;
    public RealmList<ShowcaseDetail> details;

    public String getId() { return id; }
    public void setOrder(Boolean order) { this.order = order; }
    public void setDetails(RealmList<ShowcaseDetail> details) { this.details = details; }
}
