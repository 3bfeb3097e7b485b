package app.shopify.callbacks;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.graph.CheckoutEvent;
import model.Product;
import model.ShowcaseDetail;
import model.QueryParams;
import app.share.BooleanCallback;
import app.share.ModelMapper;
import com.shopify.buy3.b_2;
import io.realm.RealmList;

/**
 * Handles one page of an automatic showcase load. It gathers products across pages up to
 * config.limit, then fills products and the cache entry.
 */
public class AutomaticProductsLoader implements Runnable {

    public final CheckoutEvent event;
    public final b_2.ba_2 query;
    public final AtomicBoolean loaded;
    public final BooleanCallback callback;
    public final RealmList existing;
    public final QueryParams config;
    public final List products;
    public final HashMap cache;

    public AutomaticProductsLoader(CheckoutEvent event, b_2.ba_2 query, AtomicBoolean atomicBoolean, BooleanCallback callback, RealmList existing, QueryParams config, List list, HashMap hashMap) {
        this.event = event;
        this.query = query;
        this.loaded = atomicBoolean;
        this.callback = callback;
        this.existing = existing;
        this.config = config;
        this.products = list;
        this.cache = hashMap;
    }

    @Override
    public void run() {
        CheckoutEvent result = this.event;
        // Non-completed events are reported, mark loading done and still complete with true.
        if (result instanceof CheckoutEvent.Completed) {
            // Responses with errors that isRecoverable accepts fall through and are read like
            // successes.
            if (((CheckoutEvent.Completed) result).response.hasErrors && !CartSession.hasUsableData(result)) {
                CheckoutErrorReporter.reportError(this.query, this.event, "Shopify", "loadAutomaticProducts", null);
                this.loaded.set(true);
                this.callback.onComplete(true);
            } else {
                b_2.t2_2 collection = (b_2.t2_2) ((b_2.aa_2) ((CheckoutEvent.Completed) this.event).response.data).q();
                // A missing or empty page completes without touching products or the cache.
                if (collection != null && collection.n() != null && collection.n().n() != null && collection.n().n().size() > 0) {
                    // Cursor of the last edge, used to request the next page.
                    String cursor = ((b_2.i9_2) collection.n().n().get(collection.n().n().size() - 1)).n();
                    RealmList realmList = new RealmList<>();
                    RealmList<Product> pageProducts = ModelMapper.toProducts(collection.n().n());
                    RealmList existing = this.existing;
                    if (existing != null) {
                        realmList.addAll(existing);
                        int size = this.existing.size();
                        // Trims the page to fit the limit. With limit 10, 7 existing and 5 on the
                        // page, subList(0, 3) adds 3. config.limit must not be null.
                        if (pageProducts.size() + size > this.config.limit.intValue()) {
                            realmList.addAll(pageProducts.subList(0, this.config.limit.intValue() - this.existing.size()));
                        } else {
                            realmList.addAll(pageProducts);
                        }
                    } else {
                        // The first page is not trimmed, so it may exceed the limit on its own.
                        realmList.addAll(pageProducts);
                    }
                    // Another page is fetched only while below the limit and the connection's
                    // p().n() is set.
                    if (realmList.size() < this.config.limit.intValue() && collection.n().p().n()) {
                        // The accumulated list and last cursor are passed on. The callback fires
                        // only on the final page.
                        CartSession.loadAutomaticProducts(this.loaded, this.products, this.cache, this.callback, this.config, realmList, cursor);
                    } else {
                        this.products.addAll(realmList);
                        RealmList details = new RealmList<>();
                        if (realmList.size() > 0) {
                            for (Product product : (RealmList<Product>) realmList) {
                                ShowcaseDetail detail = new ShowcaseDetail();
                                // Adding the current time makes ids differ between loads of the
                                // same product.
                                detail.id = this.config.key.getId() + product.getId() + System.currentTimeMillis();
                                detail.productId = product.getId();
                                detail.type = "PRODUCT";
                                details.add(detail);
                            }
                        }
                        // Replaces any earlier entry under the same key.
                        this.cache.put(this.config.key, details);
                        this.callback.onComplete(true);
                    }
                } else {
                    this.callback.onComplete(true);
                }
            }
        }
        else {
            CheckoutErrorReporter.reportError(this.query, result, "Shopify", "loadAutomaticProducts", null);
            this.loaded.set(true);
            this.callback.onComplete(true);
        }
    }
}
