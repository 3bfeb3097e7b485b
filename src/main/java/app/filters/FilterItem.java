/*
 * One filter or one of its values. Values hold their own children the same way, so filters form a
 * tree.
 */
package app.filters;

import java.util.ArrayList;

public class FilterItem {
    public String id;
    public String name;
    public String key;
    public String value;
    public String type;
    public boolean showExactRating;
    public ArrayList<FilterItem> values = new ArrayList<>();

    public String getName() { return name; }
}
