/*
 * Carries suggestion results as a raw JSON object, null until assigned.
 */
package app.events.search;

import org.json.JSONObject;

public class SearchSuggestionsEvent {
    public JSONObject results;
}
