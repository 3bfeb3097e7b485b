/*
 * Two public fields, filled by whoever builds the event; the class has no logic.
 */
package app.searchevents;

import org.json.JSONObject;

/**
 * Holds either the JSON answer of a search service or the Storefront predictiveSearch result.
 */
public class SearchResultEvent {
    public JSONObject json;
    public Object predictiveSearch;
}
