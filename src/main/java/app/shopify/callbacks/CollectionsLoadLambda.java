/*
 * Handles one page of a Storefront collections query. It maps each collection edge into the app
 * model and appends the results to a list shared across pages. Then it either asks CartSession to
 * load the next page from the last edge's cursor or, on the last page, passes the whole list to
 * translation and saving. The callback, context and accumulating list are handed on to each next
 * page load, so the list grows page by page. Failed calls and GraphQL errors are reported under
 * loadShopifyCollections and end with the callback receiving false.
 */
package app.shopify.callbacks;

import android.content.Context;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.graphql.support.AbstractResponse;
import app.share.BooleanCallback;
import app.share.ModelMapper;
import app.callbacks2.DispatchCallback;
import app.share.TranslationRequests;

public final class CollectionsLoadLambda implements Function1 {
    public final BooleanCallback callback;
    /**
     * Shared accumulator: every page appends its mapped collections here, and the last page
     * translates and saves the whole list.
     */
    public final ArrayList collections;
    public final Context context;
    /**
     * Kept for the error reports.
     */
    public final com.shopify.buy3.Storefront.QueryRootQuery query;

    public CollectionsLoadLambda(com.shopify.buy3.Storefront.QueryRootQuery query, BooleanCallback callback, ArrayList collections, Context context) {
        this.query = query;
        this.callback = callback;
        this.collections = collections;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        if (!(result instanceof GraphCallResult.Success)) {
            CheckoutErrorReporter.reportError(this.query, result, "Shopify", "loadShopifyCollections", null);
            this.callback.onComplete(false);
        } else {
            GraphResponse response = ((GraphCallResult.Success) result).response;
            if (response.hasErrors) {
                CheckoutErrorReporter.reportError(this.query, result, "Shopify", "loadShopifyCollections", null);
                this.callback.onComplete(false);
            } else {
                AbstractResponse data = (com.shopify.buy3.Storefront.QueryRoot) response.data;
                AbstractResponse connection = (com.shopify.buy3.Storefront.CollectionConnection) data.get("collections");
                ArrayList edges = (ArrayList) ((com.shopify.buy3.Storefront.CollectionConnection) data.get("collections")).getEdges();
                // An empty edge list ends the load with true and skips the translate-and-save
                // step, even if earlier pages filled collections.
                if (edges.size() > 0) {
                    // Categories from the application object are passed to each mapCollection
                    // call.
                    List<CategoryDto> categories = BelritoApplication.instance.categories;
                    io.realm.RealmList mapped = new io.realm.RealmList<>();
                    for (com.shopify.buy3.Storefront.CollectionEdge edge : (ArrayList<com.shopify.buy3.Storefront.CollectionEdge>) edges) {
                        // Null edges and null nodes are skipped rather than failing the page.
                        if (edge != null && edge.getNode() != null) {
                            mapped.add(ModelMapper.mapCollection(edge.getNode(), categories));
                        }
                    }
                    this.collections.addAll(mapped);
                    // The last edge's cursor marks where the next page starts; with 3 edges, for
                    // example, it is the cursor of edges.get(2).
                    String cursor = (String) ((com.shopify.buy3.Storefront.CollectionEdge) edges.get(edges.size() - 1)).get("cursor");
                    // Keep paging while more collections exist, otherwise store what was collected
                    if (((com.shopify.buy3.Storefront.PageInfo) connection.get("pageInfo")).getHasNextPage()) {
                        CartSession.loadCollections(this.context, cursor, this.callback, this.collections);
                    } else {
                        io.realm.Realm.getDefaultInstance();
                        // Translated first when a translation service is on (DispatchCallback saves them then).
                        TranslationRequests.translateCategories(this.collections,
                                new DispatchCallback(new CartSession.CollectionsSaveCallback(this.callback), this.collections));
                    }
                } else {
                    this.callback.onComplete(true);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
