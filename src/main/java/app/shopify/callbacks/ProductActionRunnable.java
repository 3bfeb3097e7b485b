/*
 * Bundles three deferred product-screen actions into one Runnable. The constructor chooses the
 * kind and stores an untyped target, which run casts back. Kind 0 reports failure to a
 * ResultCallback. Kind 1 sends RootQueries.REFRESH_QUERY when the app holds a checkout with an id,
 * and hands the response to a CustomerInfoLambda for the TaskController. Kind 2 ends the image
 * transition on the product detail screen.
 */
package app.shopify.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.queries.RootQueries;
import app.share.TaskController;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;

import java.util.Objects;

public final class ProductActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ProductActionRunnable(final TaskController taskController) {
        this.kind = 1;
        this.target = taskController;
    }

    public ProductActionRunnable(final Theme1ProductDetailActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ProductActionRunnable(final ResultCallback resultCallback) {
        this.kind = 0;
        this.target = resultCallback;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 2 ends up here. It shows the pager fully opaque and hides the animation image.
            default:
                final Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity)this.target;
                activity.imagePager.setAlpha(1.0f);
                activity.animationImage.setVisibility(View.GONE);
                break;
            case 1:
                final TaskController controller = (TaskController)this.target;
                // Throws early if the controller is null, before any query is sent.
                Objects.requireNonNull(controller);
                final Storefront.Checkout checkout = BelritoApplication.instance.checkout;
                // Without a checkout or its id, nothing is sent and the controller is not called
                // back from here.
                if (checkout != null && checkout.getId() != null) {
                    final Storefront.QueryRootQuery query = Storefront.query(RootQueries.REFRESH_QUERY);
                    final QueryGraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                    final CustomerInfoLambda cartCallback = new CustomerInfoLambda(controller);
                    // enqueue runs the call in the background; the lambda receives the result
                    // later.
                    call.enqueue(cartCallback);
                }
                break;
            case 0:
                ((ResultCallback)this.target).onResult(false, null);
                break;
        }
    }
}
