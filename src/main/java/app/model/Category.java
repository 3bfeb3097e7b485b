/*
 * A Realm record of one collection, keyed by id, with a title, handle and image. getId,
 * getCategoryId and getCategoryID all return the id, and getName returns the title.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import model.ImageObject;

public class Category extends RealmObject {
    @PrimaryKey
    public String id;
    public String title;
    public String handle;
    public ImageObject image;

    public String getId() { return id; }
    public String getCategoryId() { return id; }
    public String getCategoryID() { return id; }
    public String getTitle() { return title; }
    public String getName() { return title; }
    public ImageObject getImage() { return image; }
}
