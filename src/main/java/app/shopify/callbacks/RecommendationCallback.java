/*
 * Handles the result of a product recommendations query in one of two modes, fixed at
 * construction. Mode 0 only posts the event, callback and query to the main looper in a runnable.
 * Mode 1 reads the productRecommendations list from a successful response, drops products whose
 * description contains the design tag, and maps the rest with ModelMapper. It then saves them
 * through SessionManager.saveRecommendations, using a RecommendationSaver that wraps the callback.
 * Errors without usable data, and results that are not a success, are reported and answered with
 * callback.onResult(false).
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront.Product;
import com.shopify.buy3.Storefront.QueryRoot;
import com.shopify.buy3.Storefront.QueryRootQuery;

import java.util.ArrayList;
import java.util.List;

import app.share.ModelMapper;
import app.share.SessionManager;
import io.realm.Realm;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The constructor argument order selects the behaviour. (callback, query) gives mode 0, which
 * hands the event to the main thread. (query, callback) gives mode 1, which parses
 * recommendations here. Swapping the arguments changes what invoke does.
 */
public final class RecommendationCallback implements Function1 {
    /**
     * Holds 0 or 1, set only by the constructor used; invoke treats any value other than 0 as mode
     * 1.
     */
    public final int mode;
    public final QueryRootQuery query;
    public final ResultCallback callback;

    public RecommendationCallback(ResultCallback callback, QueryRootQuery query) {
        this.mode = 0;
        this.callback = callback;
        this.query = query;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                GraphCallResult event = (GraphCallResult) obj;
                new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.AnswerRunnable(event, callback, query));
                return Unit.INSTANCE;
            default:
                GraphCallResult result = (GraphCallResult) obj;
                if (result instanceof GraphCallResult.Success) {
                    GraphCallResult.Success success = (GraphCallResult.Success) result;
                    // Proceeds when the response has no errors, or when it has errors but
                    // CartSession.hasUsableData still accepts the result.
                    if (!success.response.hasErrors || CartSession.hasUsableData(result)) {
                        List<Product> productNodes = (List<Product>) ((QueryRoot) success.response.data).get("productRecommendations");

                        // A null or empty list counts as no recommendations and answers false
                        // without saving anything.
                        if (productNodes != null && productNodes.size() > 0) {
                            ArrayList<Product> shownNodes = new ArrayList<>();
                            for (Product productNode : productNodes) {
                                // products marked with the zakeke design tag are left out
                                if (!TextUtils.isEmpty(productNode.getDescription()) && (TextUtils.isEmpty(productNode.getDescription()) || productNode.getDescription().contains("zakeke-design-tag"))) {
                                    // The test reduces to a non-empty description that contains
                                    // the tag, so a product with an empty or null description is
                                    // kept.
                                    continue;
                                }
                                shownNodes.add(productNode);
                            }
                            RealmList products = new RealmList<>();
                            for (Product shownNode : shownNodes) {
                                // Null entries, and products that ModelMapper.toProduct maps to
                                // null, are skipped, so the saved list can be shorter than
                                // shownNodes.
                                if (shownNode != null) {
                                    model.Product product = ModelMapper.toProduct(shownNode);
                                    if (product != null) {
                                        products.add(product);
                                    }
                                }
                            }
                            Realm.getDefaultInstance();
                            // On this path callback is not called directly; it is handed to
                            // SessionManager wrapped in a RecommendationSaver.
                            SessionManager.saveRecommendations(products, new RecommendationSaver(callback));
                        } else {
                            callback.onResult(false);
                        }
                    } else {
                        CheckoutErrorReporter.reportError(query, result, "Shopify", "getProductRecommendationsById", null);
                        callback.onResult(false);
                    }
                } else {
                    CheckoutErrorReporter.reportError(query, result, "Shopify", "getProductRecommendationsById", null);
                    callback.onResult(false);
                }
                return Unit.INSTANCE;
        }
    }

    public RecommendationCallback(QueryRootQuery query, ResultCallback callback) {
        this.mode = 1;
        this.query = query;
        this.callback = callback;
    }
}
