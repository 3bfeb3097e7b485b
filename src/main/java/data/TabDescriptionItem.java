/*
 * A plain holder for a tab's title, description and contentType. contentType has no accessor and
 * is used as a public field.
 */
package data;

public class TabDescriptionItem {
    public String title;
    public String description;
    public String contentType;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
