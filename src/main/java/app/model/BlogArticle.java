/*
 * A Realm record of one blog article, keyed by id, holding its blog's title, HTML content,
 * excerpt, note and images. getName returns the title, and getDescription returns the HTML
 * content.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import model.ImageObject;
import model.NoteObject;

public class BlogArticle extends RealmObject {
    @PrimaryKey
    public String id;
    public String blogTitle;
    public String title;
    public String contentHtml;
    public String excerpt;
    public NoteObject note;
    /**
     * Initialised so that a newly built, unmanaged article has an empty image list instead of
     * null.
     */
    public RealmList<ImageObject> images = new RealmList<>();

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getName() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return contentHtml; }
    public void setContent(String content) { this.contentHtml = content; }

    /** What an article lookup answers: the article id first. */
    public Object[] toResultArgs() { return new Object[]{id}; }
}
