/*
 * Handles one page of a collection's products from a Storefront GraphQL call and keeps requesting
 * pages until a configured limit is reached or the collection runs out. Each page is appended to
 * the products gathered so far and trimmed to config.limit. The combined list is then either
 * passed to CartSession.loadAutomaticProducts with the last edge's cursor, or added to the shared
 * products list and turned into PRODUCT showcase details cached under config.key. A failed call,
 * or an errored response without usable data, is reported and sets loaded.
 */
package app.shopify.callbacks;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import model.Product;
import model.ShowcaseDetail;
import model.QueryParams;
import app.share.BooleanCallback;
import app.share.ModelMapper;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import io.realm.RealmList;

public class AutomaticProductsLoader implements Runnable {

    public final GraphCallResult result;
    public final Storefront.QueryRootQuery query;
    public final AtomicBoolean loaded;
    public final BooleanCallback callback;
    /**
     * Products gathered from earlier pages, which loadAutomaticProducts passes back in. It may be
     * null, in which case this page starts the list.
     */
    public final RealmList existing;
    public final QueryParams config;
    public final List products;
    public final HashMap cache;

    public AutomaticProductsLoader(GraphCallResult result, Storefront.QueryRootQuery query, AtomicBoolean loaded, BooleanCallback callback, RealmList existing, QueryParams config, List products, HashMap cache) {
        this.result = result;
        this.query = query;
        this.loaded = loaded;
        this.callback = callback;
        this.existing = existing;
        this.config = config;
        this.products = products;
        this.cache = cache;
    }

    @Override
    public void run() {
        if (result instanceof GraphCallResult.Success) {
            // Errors alone do not fail the load: a response with errors still takes the success
            // path when CartSession.hasUsableData accepts it.
            if (((GraphCallResult.Success) result).response.hasErrors && !CartSession.hasUsableData(result)) {
                CheckoutErrorReporter.reportError(this.query, this.result, "Shopify", "loadAutomaticProducts", null);
                this.loaded.set(true);
                this.callback.onComplete(true);
            } else {
                // The query must select a node that is a Collection, or this cast throws.
                Storefront.Collection collection = (Storefront.Collection) ((Storefront.QueryRoot) ((GraphCallResult.Success) this.result).response.data).getNode();
                if (collection != null && collection.getProducts() != null && collection.getProducts().getEdges() != null && collection.getProducts().getEdges().size() > 0) {
                    // Cursor of the last edge, used to request the next page.
                    String cursor = collection.getProducts().getEdges().get(collection.getProducts().getEdges().size() - 1).getCursor();
                    RealmList realmList = new RealmList<>();
                    RealmList<Product> pageProducts = ModelMapper.toProducts(collection.getProducts().getEdges());
                    if (existing != null) {
                        realmList.addAll(existing);
                        int size = this.existing.size();
                        // Trims the page so the total lands exactly on the limit. Example: limit
                        // 20 with 15 existing and 10 on this page gives 25 > 20, so only the first
                        // 5 page products are added.
                        if (pageProducts.size() + size > this.config.limit.intValue()) {
                            realmList.addAll(pageProducts.subList(0, this.config.limit.intValue() - this.existing.size()));
                        } else {
                            realmList.addAll(pageProducts);
                        }
                    } else {
                        realmList.addAll(pageProducts);
                    }
                    // Another page is fetched only while below the limit and the connection's
                    // getPageInfo().getHasNextPage() is set.
                    if (realmList.size() < this.config.limit.intValue() && collection.getProducts().getPageInfo().getHasNextPage()) {
                        // Hands the combined list and cursor on so the next page continues from
                        // them. The callback is not called on this path.
                        CartSession.loadAutomaticProducts(this.loaded, this.products, this.cache, this.callback, this.config, realmList, cursor);
                    } else {
                        this.products.addAll(realmList);
                        RealmList details = new RealmList<>();
                        if (realmList.size() > 0) {
                            for (Product product : (RealmList<Product>) realmList) {
                                ShowcaseDetail detail = new ShowcaseDetail();
                                // Each detail id joins the showcase key's id, the product id and
                                // the current time in milliseconds, so ids differ between loads of
                                // the same product.
                                detail.id = this.config.key.getId() + product.getId() + System.currentTimeMillis();
                                detail.productId = product.getId();
                                detail.type = "PRODUCT";
                                details.add(detail);
                            }
                        }
                        // Replaces any earlier entry for this key. An empty list is stored if no
                        // products were collected.
                        this.cache.put(this.config.key, details);
                        this.callback.onComplete(true);
                    }
                } else {
                    // An empty or missing collection finishes without touching products, cache or
                    // loaded.
                    this.callback.onComplete(true);
                }
            }
        }
        else {
            // A call that did not succeed is reported the same way as an errored response, and the
            // loop stops.
            CheckoutErrorReporter.reportError(this.query, result, "Shopify", "loadAutomaticProducts", null);
            this.loaded.set(true);
            this.callback.onComplete(true);
        }
    }
}
