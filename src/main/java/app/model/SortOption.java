/*
 * One sort choice with a title, a sort key, a direction and whether it is selected; it is
 * Serializable.
 */
package app.model;

import java.io.Serializable;

public class SortOption implements Serializable {
    public String title;
    public Object sortKey;
    public Boolean reverse;
    public Object node;
    public boolean descending;
    public boolean selected;

    public SortOption() {}

    /**
     * Uses the one string as both the title and the node; the other fields keep their defaults, so
     * reverse stays null.
     */
    public SortOption(String node) {
        this.title = node;
        this.node = node;
    }

    public void setSelected(boolean selected) { this.selected = selected; }
}
