/*
 * Holds one filter's data as a JSON object together with a string naming its source.
 */
package a9;

import org.json.JSONObject;

public class SortFilterEvent {
    public JSONObject filterData;
    public String source;
}
