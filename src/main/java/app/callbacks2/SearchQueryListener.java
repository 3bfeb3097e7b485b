/*
 * Feeds a search field's typing and submissions into the search screen. Each text change resets
 * paging to page 0 and opens the search view if it is closed. Empty text posts a
 * SearchSuggestionsEvent with null results, while other text asks one suggestion backend, picked
 * by AppSettings, with a MainThreadResultCallback for the results. Submitting a non-empty query
 * starts a full search and closes the suggestions.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import app.collections.MapBuilder;
import org.greenrobot.eventbus.EventBus;
import app.events.search.SearchSuggestionsEvent;
import com.shopify.buy3.QueryGraphCall;
import app.model.AppSettings;
import app.requests.RequestFilters;
import app.search.PredictiveSearchQuery;
import app.shopify.callbacks.JsonRequestWithHeaders;
import app.shopify.callbacks.ResponseHandler;
import app.shopify.callbacks.SearchApi;
import app.shopify.callbacks.SearchQueryCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.android.volley.Request;

import org.json.JSONObject;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final IntegrationSearchFilterActivity activity;

    public SearchQueryListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextChange(String newText) {
        this.activity.currentPage = 0;
        if (!this.activity.searchOpen) {
            this.activity.openSearch();
        }
        if (TextUtils.isEmpty(newText)) {
            EventBus dispatcher = EventBus.getDefault();
            SearchSuggestionsEvent event = new SearchSuggestionsEvent();
            event.results = null;
            dispatcher.post(event);
        } else {
            Context context = this.activity.getContext();
            String scope = this.activity.searchScope;
            MainThreadResultCallback resultCallback = new MainThreadResultCallback(this);
            // preparedScope is the scope after AppUtils.extractId; only the scoped-suggest option
            // below uses the raw scope.
            String preparedScope = AppUtils.extractId(scope);
            // Backends are checked in a fixed order and the first enabled one wins: site search,
            // suggest, scoped suggest, then predictive; if none is enabled, no request is sent.
            if (AppSettings.isSiteSearchEnabled()) {
                String suggestUrl = SearchApi.buildSuggestUrl(newText, preparedScope);
                // The POST body is JSON holding siteId, the typed query and suggestionCount 4, so
                // four suggestions are requested.
                HashMap params = MapBuilder.of("siteId", AppSettings.getSiteId(), "query", newText);
                params.put("suggestionCount", 4);
                JSONObject body = new JSONObject(params);
                JsonRequestWithHeaders request = new JsonRequestWithHeaders(Request.Method.POST, suggestUrl, body, new ResponseHandler(resultCallback, suggestUrl, 6), new ResponseHandler(suggestUrl, resultCallback, 7));
                // Pending requests matching the SUGGESTIONS filter are cancelled before the new
                // one is queued, so a response for older text is not delivered after newer typing.
                SearchApi.getRequestQueue().cancelAll(RequestFilters.SUGGESTIONS);
                SearchApi.getRequestQueue().add(request);
            } else if (AppSettings.isSuggestSearchEnabled()) {
                SearchApi.requestSearch(SearchApi.buildSuggestUrl(newText, preparedScope), resultCallback);
            } else if (AppSettings.isScopedSuggestSearchEnabled()) {
                SearchApi.requestSearch(SearchApi.buildSuggestUrl(newText, scope), resultCallback);
            } else if (AppSettings.isPredictiveSearchEnabled()) {
                // context is cast to Activity, so for this branch the search activity's context
                // must be an Activity.
                Activity activity = (Activity) context;
                ArrayList types = new ArrayList();
                types.add(com.shopify.buy3.Storefront.PredictiveSearchType.COLLECTION);
                types.add(com.shopify.buy3.Storefront.PredictiveSearchType.PRODUCT);
                types.add(com.shopify.buy3.Storefront.PredictiveSearchType.QUERY);
                ArrayList fields = new ArrayList();
                fields.add(com.shopify.buy3.Storefront.SearchableField.TITLE);
                fields.add(com.shopify.buy3.Storefront.SearchableField.BODY);
                fields.add(com.shopify.buy3.Storefront.SearchableField.PRODUCT_TYPE);
                fields.add(com.shopify.buy3.Storefront.SearchableField.AUTHOR);
                fields.add(com.shopify.buy3.Storefront.SearchableField.VENDOR);
                fields.add(com.shopify.buy3.Storefront.SearchableField.TAG);
                fields.add(com.shopify.buy3.Storefront.SearchableField.VARIANTS_TITLE);
                fields.add(com.shopify.buy3.Storefront.SearchableField.VARIANTS_SKU);
                fields.add(com.shopify.buy3.Storefront.SearchableField.VARIANTS_BARCODE);
                // Predictive search asks for collections, products and query suggestions, matching
                // the text against nine product fields; SearchQueryCallback receives the query,
                // the activity and resultCallback.
                com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(AppUtils.getDirectives(),
                        new PredictiveSearchQuery(newText, fields, types));
                QueryGraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                SearchQueryCallback searchQueryCallback = new SearchQueryCallback(query, activity, resultCallback);
                call.enqueue(searchQueryCallback);
            }
        }
        // Returning true tells SearchView the listener handled the change, so it takes no default
        // action.
        return true;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextSubmit(String query) {
        this.activity.currentPage = 0;
        // An empty submission does nothing beyond resetting the page to 0.
        if (!TextUtils.isEmpty(query)) {
            this.activity.search(query);
            this.activity.closeSuggestions();
        }
        return true;
    }
}
