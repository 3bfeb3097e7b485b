/*
 * Pairs a search query with its result count; both are stored as given and may be null.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

public class SearchPayload extends BasePayload {
    @SerializedName("search_query")
    private String searchQuery;

    @SerializedName("search_results")
    private Integer searchResults;

    public SearchPayload(String searchQuery, Integer searchResults) {
        this.searchQuery = searchQuery;
        this.searchResults = searchResults;
    }
}
