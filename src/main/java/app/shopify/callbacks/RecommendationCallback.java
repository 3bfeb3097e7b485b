package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.shopify.buy3.b_2.aa_2;
import com.shopify.buy3.b_2.ba_2;
import com.shopify.buy3.b_2.d9_2;

import java.util.ArrayList;
import java.util.List;

import app.share.ModelMapper;
import app.share.SessionManager;
import event.CheckoutEvent;
import io.realm.m0_2;
import io.realm.w0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.Product;

/**
 * The constructor argument order selects the behaviour. (callback, client) gives mode 0, which
 * hands the event to the main thread. (client, callback) gives mode 1, which parses
 * recommendations here. Swapping the arguments changes what invoke does.
 */
public final class RecommendationCallback implements Function1 {
    public final int mode;
    public final ba_2 client;
    public final ResultCallback callback;

    public RecommendationCallback(ResultCallback resultCallback, ba_2 client) {
        this.mode = 0;
        this.callback = resultCallback;
        this.client = client;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ResultCallback resultCallback = this.callback;
                ba_2 client = this.client;
                CheckoutEvent event = (CheckoutEvent) obj;
                new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.b_2(event, resultCallback, client));
                return Unit.INSTANCE;
            default:
                ba_2 client2 = this.client;
                ResultCallback resultCallback2 = this.callback;
                CheckoutEvent result = (CheckoutEvent) obj;
                if (result instanceof CheckoutEvent.Success) {
                    CheckoutEvent.Success success = (CheckoutEvent.Success) result;
                    if (!success.response.hasErrors || CartSession.hasUsableData(result)) {
                        // A null or empty "productRecommendations" list reports false without
                        // saving anything.
                        List<d9_2> productNodes = (List<d9_2>) ((aa_2) success.response.data).e("productRecommendations");

                        if (productNodes != null && productNodes.size() > 0) {
                            ArrayList<d9_2> arrayList = new ArrayList<>();
                            for (d9_2 productNode : productNodes) {
                                // products marked with the zakeke design tag are left out
                                if (!TextUtils.isEmpty(productNode.o()) && (TextUtils.isEmpty(productNode.o()) || productNode.o().contains("zakeke-design-tag"))) {
                                    continue;
                                }
                                arrayList.add(productNode);
                            }
                            w0_2 products = new w0_2<>();
                            for (d9_2 productNode2 : arrayList) {
                                // Null nodes, and nodes that ModelMapper turns into null, are
                                // dropped, so fewer products than nodes may be saved.
                                if (productNode2 != null) {
                                    Product product = ModelMapper.toProduct(productNode2);
                                    if (product != null) {
                                        products.add(product);
                                    }
                                }
                            }
                            m0_2.V();
                            // The callback's result comes from RecommendationSaver once saving
                            // finishes, not from this method.
                            SessionManager.saveRecommendations(products, new RecommendationSaver(resultCallback2));
                        } else {
                            resultCallback2.onResult(false);
                        }
                    } else {
                        // A success with errors and a non-success event are both reported and both
                        // answer false.
                        CheckoutErrorReporter.reportError(client2, result, "Shopify", "getProductRecommendationsById", null);
                        resultCallback2.onResult(false);
                    }
                } else {
                    CheckoutErrorReporter.reportError(client2, result, "Shopify", "getProductRecommendationsById", null);
                    resultCallback2.onResult(false);
                }
                return Unit.INSTANCE;
        }
    }

    public RecommendationCallback(ba_2 client, ResultCallback resultCallback) {
        this.mode = 1;
        this.client = client;
        this.callback = resultCallback;
    }
}
