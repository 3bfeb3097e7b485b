/*
 * Builds search, autocomplete and suggestion URLs for whichever search service AppSettings
 * enables, and sends GET requests for them through one shared Volley queue. Each builder checks
 * isSearchSpringEnabled, then isBigCommerceEnabled, then isSearchServerEnabled, so the first
 * enabled flag wins, and it returns an empty string when none is set. requestSearch follows the
 * same order and pairs a success handler and an error handler with mode numbers for each service.
 * It cancels every queued request before adding the new one. toStarRating turns a rating range
 * filter into a whole star count.
 */
package app.shopify.callbacks;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront.ProductCollectionSortKeys;
import app.share.SessionManager;
import app.filters.FilterItem;
import io.realm.Realm;
import app.model.AppSettings;
import app.model.SortOption;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class SearchApi{
    /**
     * Created lazily by getRequestQueue and then reused by every request, so cancelAll reaches
     * every request sent through this class.
     */
    public static RequestQueue queue;
    /**
     * If no service flag is set, nothing is sent and callback is never invoked.
     */
    public static void requestSearch(String url, ResultCallback callback){
        if (AppSettings.isSearchSpringEnabled()) {
            // Modes 0 and 1 are this branch's success and error handlers; the two ResponseHandler
            // constructors take callback and url in opposite order.
            JsonObjectRequest jsonSearchObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new ResponseHandler(callback, url, 0), new ResponseHandler(url, callback, 1));
            // Cancel runs before add and the filter matches every request, so earlier searches
            // still in the queue are cancelled and Volley delivers none of their responses.
            SearchApi.getRequestQueue().cancelAll(request -> true);
            SearchApi.getRequestQueue().add(jsonSearchObjectRequest);
        } else if (AppSettings.isBigCommerceEnabled()) {
            // Same flow, with modes 2 and 3.
            JsonObjectRequest jsonSearchObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new ResponseHandler(callback, url, 2), new ResponseHandler(url, callback, 3));
            SearchApi.getRequestQueue().cancelAll(request -> true);
            SearchApi.getRequestQueue().add(jsonSearchObjectRequest);
        } else if (AppSettings.isSearchServerEnabled()) {
            JsonObjectRequest jsonSearchObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new ResponseHandler(callback, url, 4), new ResponseHandler(url, callback, 5));
            SearchApi.getRequestQueue().cancelAll(request -> true);
            SearchApi.getRequestQueue().add(jsonSearchObjectRequest);
        }
    }
    /**
     * page is sent as given in the first two branches, while the isSearchServerEnabled branch
     * turns it into a zero-based start index; a null sortOption adds no sort.
     */
    public static String buildAutocompleteUrl(@Nullable String query, @Nullable String collectionId, ArrayList<FilterItem> filterItems, int page, SortOption sortOption){
        String urlString = "";
        // A sort option whose node is of class ProductCollectionSortKeys is treated as no sort option
        sortOption = (sortOption == null || sortOption.node == null || sortOption.node.getClass() != ProductCollectionSortKeys.class) ? sortOption : null;

        // resultsPerPage is read from the settings in the default Realm on every call.
        if (AppSettings.isSearchSpringEnabled()) {
            // The query is URL-encoded. The other SearchSpring values (collection id, filter keys
            // and values) are appended as given, so callers must pass text that is already valid
            // in a query string.
            urlString = "https://api.searchspring.net/api/search/autocomplete.json?siteId=" + AppSettings.getSearchSpringSiteId() + "&resultsFormat=native&resultsPerPage=" +
                    SessionManager.getSettings(Realm.getDefaultInstance()).getResultsPerPage() + "&bgfilter.ss_hidden=0";
            if (!TextUtils.isEmpty(query)) {
                // Only the query goes through Uri.encode here; the other branches encode with
                // URLEncoder and utf-8.
                urlString += "&q=" + Uri.encode(query);
            }
            if (!TextUtils.isEmpty(collectionId)) {
                urlString += "&bgfilter.collection_id=" + collectionId;
            }
            if (filterItems != null && filterItems.size() > 0) {
                for (FilterItem item : filterItems) {
                    urlString += "&filter." + item.key + "=" + item.value;
                }
            }
            // Example: page 3 appends &page=3, and a node whose text is price with descending true
            // appends &sort.price=desc.
            urlString += "&page=" + (page);
            if (sortOption != null && sortOption.node != null) {
                urlString += "&sort." + sortOption.node + "=" + (sortOption.descending ? "desc" : "asc");
            }
        } else if (AppSettings.isBigCommerceEnabled()) {
            // The shop domain and results per page come from the default Realm. This branch uses
            // the search endpoint, while buildSearchUrl uses the filter endpoint.
            urlString = "https://services.mybcapps.com/bc-sf-filter/search?shop=" + SessionManager.getShop(Realm.getDefaultInstance()).getShopDomain() + "&page=" + page +
                    "&limit=" + SessionManager.getSettings(Realm.getDefaultInstance()).getResultsPerPage() + "&build_filter_tree=true";
            try {
                if (!TextUtils.isEmpty(query)) {
                    urlString += "&q=" + URLEncoder.encode(query, "utf-8");
                }
                if (filterItems != null && filterItems.size() > 0) {
                    // A filter of type collection replaces the collection scope instead of adding
                    // a parameter; when several are present, the last one wins.
                    String currentCollectionId = collectionId;
                    for (FilterItem item : filterItems) {
                        if (item.type != null && item.type.equals("collection")) {
                            currentCollectionId = item.value;
                        } else if (!TextUtils.isEmpty(item.type)
                                && "review_ratings".equals(item.type)) {
                            if (item.showExactRating) {
                                urlString += "&pf_r_review_ratings_show_exact_rating=true";
                            } else {
                                urlString += "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            // Rating filters send a show-exact flag plus a star count from
                            // toStarRating instead of the raw value; for example, the value 3.5:5
                            // becomes 4.
                            urlString += "&" + URLEncoder.encode(item.key, "utf-8") + "=" + toStarRating(item);
                        } else {
                            urlString += "&" + URLEncoder.encode(item.key, "utf-8") + "=" + URLEncoder.encode(item.value, "utf-8");
                        }
                    }
                    // The chosen collection is written back so that the collection_scope step
                    // below uses it.
                    collectionId = currentCollectionId;
                }
                if (!TextUtils.isEmpty(collectionId)) {
                    urlString += "&collection_scope=" + collectionId;
                }
                // Only a non-empty String node is sent as the sort value; any other node type adds
                // no sort.
                if (sortOption != null && sortOption.node != null && sortOption.node instanceof String && !TextUtils.isEmpty((String) sortOption.node)) {
                    urlString += "&sort=" + sortOption.node;
                }
                if (AppUtils.shouldIncludeCurrency()) {
                    // The shop currency code is lowercased with Locale.ENGLISH, so the text does
                    // not depend on the device locale.
                    urlString += "&currency=" + BelritoApplication.instance.getShop().currencyCode.toLowerCase(Locale.ENGLISH);
                }

                // Both availability parameters are sent on every call and are set to true only
                // when isAvailableOnly holds.
                if (AppSettings.isAvailableOnly()) {
                    urlString += "&product_available=true&variant_available=true";
                } else {
                    urlString += "&product_available=false&variant_available=false";
                }
            } catch (Exception e) {
                // the URL built so far is returned
            }
        } else if (AppSettings.isSearchServerEnabled()) {
            String searchServerApiKey = AppSettings.getSearchServerApiKey();
            // page is one-based here: page 1 gives start index 0 and page 3 gives &startIndex=20.
            // Page 0 becomes -1 and is clamped to 0.
            int currentPage = page - 1;
            urlString = "https://searchserverapi.com/getwidgets?apiKey=" + searchServerApiKey;
            // Ten results per page, matching the factor 10 used for startIndex.
            urlString += "&maxResults=10&facets=true&suggestions=true";
            if (currentPage == -1) {
                currentPage = 0;
            }
            if (currentPage > 0) {
                urlString += "&startIndex=" + (10 * currentPage);
            }
            try {
                if (!TextUtils.isEmpty(query)) {
                    urlString += "&q=" + URLEncoder.encode(query, "utf-8");
                }
                if (!TextUtils.isEmpty(collectionId)) {
                    urlString += "&restrictBy[collections]=" + collectionId;
                }

                if (filterItems != null && filterItems.size() > 0) {
                    // attr keeps the previous typed filter's key, so consecutive items with the
                    // same key are joined with a bar; for example, color red then color blue gives
                    // &restrictBy[color]=red|blue.
                    String attr = "";
                    for (FilterItem item : filterItems) {
                        if (item.type != null) {
                            if (item.type.equals("price")) {
                                // Price values have their colon-separated bounds rewritten with a
                                // comma, so 10:50 becomes 10,50.
                                urlString += "&restrictBy[" + item.key + "]=" + item.value.replace(":", ",");
                            } else {
                                if (attr.equals(item.key)) {
                                    urlString += "|" + item.value;
                                } else {
                                    urlString += "&restrictBy[" + item.key + "]=" + item.value;
                                }
                            }
                            attr = item.key;
                        } else {
                            // Untyped items are sent as plain encoded key=value pairs and leave
                            // attr unchanged.
                            urlString += "&" + URLEncoder.encode(item.key, "utf-8") + "=" + URLEncoder.encode(item.value, "utf-8");
                        }
                    }
                }
                if (sortOption != null && sortOption.node != null && sortOption.node instanceof String && !TextUtils.isEmpty((String) sortOption.node)) {
                    // The node string is appended whole after the ampersand, so it must already
                    // carry its own key=value text.
                    urlString += "&" + sortOption.node;
                }
                if (AppSettings.isInStockOnly()) {
                    urlString += "&restrictBy[stock_status]=In Stock";
                }
            } catch (Exception e) {
                // the URL built so far is returned
            }
        }
        return urlString;
   }
    public static String buildSuggestUrl(String query, @Nullable String collectionId){
        String urlString = "";
        if(AppSettings.isSearchSpringEnabled()) {
            // No query or collection is attached in this branch.
            urlString = "https://suggest.searchspring.net/api/suggest/query";
        }  else if (AppSettings.isBigCommerceEnabled()) {
            String shopDomain = SessionManager.getShop(Realm.getDefaultInstance()).getShopDomain();
            try {
                // If query is null, URLEncoder.encode throws before the assignment completes, and
                // the catch returns the empty string.
                urlString = "https://services.mybcapps.com/bc-sf-filter/search/suggest?shop=" + shopDomain + "&q=" + URLEncoder.encode(query, "utf-8") + "&build_filter_tree=true";
                if (!TextUtils.isEmpty(collectionId)) {
                    urlString += "&collection_scope=" + collectionId;
                }

                if (AppSettings.isAvailableOnly()) {
                    urlString += "&product_available=true&variant_available=true";
                } else {
                    urlString += "&product_available=false&variant_available=false";
                }
            } catch (Exception e){
                // the URL built so far is returned
            }
        } else if (AppSettings.isSearchServerEnabled()) {
            urlString = "https://searchserverapi.com/getwidgets?apiKey=" +
                    AppSettings.getSearchServerApiKey() + "&maxResults=10&suggestions=true" + "&";
            try {
                if (!TextUtils.isEmpty(query)) {
                    urlString += "&q=" + URLEncoder.encode(query, "utf-8");
                }
                if (!TextUtils.isEmpty(collectionId)) {
                    urlString += "&restrictBy[collections]=" + collectionId;
                }
                if (AppSettings.isInStockOnly()) {
                    urlString += "&restrictBy[stock_status]=In Stock";
                }
            } catch (Exception e) {
                // the URL built so far is returned
            }
        }
        return urlString;
    }
    /**
     * Uses the same services and order as buildAutocompleteUrl, but takes no text query and calls
     * the filter endpoints.
     */
    public static String buildSearchUrl(@Nullable String collectionId, ArrayList<FilterItem> filterItems, int page, SortOption sortOption){
        String urlString = "";
        // A sort option whose node is of class ProductCollectionSortKeys is treated as no sort option
        sortOption = (sortOption == null || sortOption.node == null || sortOption.node.getClass() != ProductCollectionSortKeys.class) ? sortOption : null;

        if (AppSettings.isSearchSpringEnabled()) {
            // Differs from the autocomplete URL only in the search.json endpoint and in having no
            // q parameter.
            urlString = "https://api.searchspring.net/api/search/search.json?siteId=" + AppSettings.getSearchSpringSiteId() + "&resultsFormat=native&resultsPerPage=" + SessionManager.getSettings(Realm.getDefaultInstance()).getResultsPerPage() + "&bgfilter.ss_hidden=0";
            if (!TextUtils.isEmpty(collectionId)) {
                urlString += "&bgfilter.collection_id=" + collectionId;
            }
            if (filterItems != null && filterItems.size() > 0) {
                for (FilterItem item : filterItems) {
                    urlString += "&filter." + item.key + "=" + item.value;
                }
            }
            urlString += "&page=" + (page);
            if (sortOption != null && sortOption.node != null) {
                urlString += "&sort." + sortOption.node + "=" + (sortOption.descending ? "desc" : "asc");
            }
        } else if (AppSettings.isBigCommerceEnabled()) {
            urlString = "https://services.mybcapps.com/bc-sf-filter/filter?shop=" + SessionManager.getShop(Realm.getDefaultInstance()).getShopDomain()
                    + "&page=" + page + "&limit=" + SessionManager.getSettings(Realm.getDefaultInstance()).getResultsPerPage() + "&build_filter_tree=true";
            try {
                if (filterItems != null && filterItems.size() > 0) {
                    String currentCollectionId = collectionId;
                    for (FilterItem item : filterItems) {
                        if (item.type != null && item.type.equals("collection")) {
                            currentCollectionId = item.value;
                        } else if (!TextUtils.isEmpty(item.type)
                                && "review_ratings".equals(item.type)) {
                            if (item.showExactRating) {
                                urlString += "&pf_r_review_ratings_show_exact_rating=true";
                            } else {
                                urlString += "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            urlString += "&" + URLEncoder.encode(item.key, "utf-8") + "=" + toStarRating(item);
                        } else {
                            urlString += "&" + URLEncoder.encode(item.key, "utf-8") + "=" + URLEncoder.encode(item.value, "utf-8");
                        }
                    }
                    collectionId = currentCollectionId;
                }

                if (!TextUtils.isEmpty(collectionId)) {
                    urlString += "&collection_scope=" + collectionId;
                }
                if (sortOption != null && sortOption.node != null && sortOption.node instanceof String && !TextUtils.isEmpty((String) sortOption.node)) {
                    urlString += "&sort=" + sortOption.node;
                }
                if (AppUtils.shouldIncludeCurrency()) {
                    urlString += "&currency=" + BelritoApplication.instance.getShop().currencyCode.toLowerCase(Locale.ENGLISH);
                }
                if (AppSettings.isAvailableOnly()) {
                    urlString += "&product_available=true&variant_available=true";
                } else {
                    urlString += "&product_available=false&variant_available=false";
                }
            } catch (Exception e) {
                // the URL built so far is returned
            }
        }else if (AppSettings.isSearchServerEnabled()) {
            urlString = "https://searchserverapi.com/getwidgets?apiKey=" +
                    AppSettings.getSearchServerApiKey() + "&maxResults=10&facets=true";
            // Unlike the autocomplete builder, page is zero-based here: page 0 adds no startIndex
            // and page 2 gives &startIndex=20.
            if (page != 0) {
                urlString += "&startIndex=" + (10 * page);
            }
            try {
                if (!TextUtils.isEmpty(collectionId)) {
                    urlString += "&restrictBy[collections]=" + collectionId;
                }

                if (filterItems != null && filterItems.size() > 0) {
                    String attr = "";
                    for (FilterItem item : filterItems) {
                        if (item.type != null) {
                            if (item.type.equals("price")) {
                                urlString += "&restrictBy[" + item.key + "]=" + item.value.replace(":", ",");
                            } else {
                                if (attr.equals(item.key)) {
                                    urlString += "|" + item.value;
                                } else {
                                    urlString += "&restrictBy[" + item.key + "]=" + item.value;
                                }
                            }
                            attr = item.key;
                        } else {
                            urlString += "&" + URLEncoder.encode(item.key, "utf-8") + "=" + URLEncoder.encode(item.value, "utf-8");
                        }
                    }
                }
                if (AppSettings.isInStockOnly()) {
                    urlString += "&restrictBy[stock_status]=In Stock";
                }
                if (sortOption != null && sortOption.node != null && sortOption.node instanceof String && !TextUtils.isEmpty((String) sortOption.node)) {
                    urlString += "&" + sortOption.node;
                }
            } catch (Exception e) {
                // the URL built so far is returned
            }
        }
        return urlString;
    }
    /**
     * Reads the lower bound before a colon or a dash in the filter value and rounds it to a star
     * count from 1 to 5; for example, 2.5-5 gives 3 and 4.2:5 gives 4. A value with neither
     * separator leaves d at 0 and gives 1.
     */
    public static int toStarRating(FilterItem filterItem) {
        double d = 0.0;
        if(filterItem.value.contains(":")){
            d = AppUtils.toDouble(filterItem.value.split(":")[0]);
        } else if(filterItem.value.contains("-")){
            d = AppUtils.toDouble(filterItem.value.split("-")[0]);
        }
        if (d < 1.5) {
            return 1;
        } else if (d > 1.49 && d < 2.5) {
            return 2;
        } else if (d > 2.49 && d < 3.5) {
            return 3;
        } else if (d > 3.49 && d < 4.5) {
            return 4;
        } else if (d > 4.49) {
            return 5;
        }
        // Reached only when d is NaN, since every other double falls into one of the ranges above.
        return 1;
    }

    /**
     * Builds the queue from the application context on the first call and returns the same queue
     * afterwards.
     */
    public static RequestQueue getRequestQueue() {
        if(queue == null) {
            queue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }
        return queue;
    }

}
