/*
 * A Realm row for a page, keyed by id. Several accessors are aliases over the same fields: getName
 * and setName use title, getDescription and setDescription use bodyHtml, and getLink returns url.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Page extends RealmObject {
    @PrimaryKey
    public String id;
    public String title;
    public String handle;
    public String bodyHtml;
    public String url;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getName() { return title; }
    public void setName(String name) { this.title = name; }
    public String getDescription() { return bodyHtml; }
    public void setDescription(String description) { this.bodyHtml = description; }
    public String getBodyHtml() { return bodyHtml; }
    public String getUrl() { return url; }
    public String getLink() { return url; }
}
