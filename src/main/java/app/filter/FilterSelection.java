/*
 * Groups the chosen string values of one filter key and type. FilterUtils.buildSelection fills it,
 * and toItems turns it back into filter items.
 */
package app.filter;

import java.io.Serializable;
import java.util.ArrayList;

import app.filters.FilterItem;

/**
 * The values chosen for one filter (its key), as the search screen hands them to the filter screen
 * and back.
 */
public class FilterSelection implements Serializable {
    public final String key;
    public final String type;
    /**
     * Values keep the order they were added in and may repeat.
     */
    public final ArrayList<String> values = new ArrayList<>();

    public FilterSelection(String key, String type) {
        this.key = key;
        this.type = type;
    }

    /** The chosen values as the filter items the search request is built from. */
    public ArrayList<FilterItem> toItems() {
        ArrayList<FilterItem> items = new ArrayList<>();
        for (String value : values) {
            FilterItem item = new FilterItem();
            item.key = key;
            item.type = type;
            item.value = value;
            // The value doubles as the name because the selection stores no names. An empty values
            // list gives an empty item list.
            item.name = value;
            items.add(item);
        }
        return items;
    }
}
