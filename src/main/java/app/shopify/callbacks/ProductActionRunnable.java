package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.queries.RootQueries;
import app.share.TaskController;
import com.shopify.buy3.GraphCall;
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
            // Kind 2 ends up here. It shows the pager fully opaque and sets the animation image to
            // 8, which is View.GONE.
            default:
                final Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity)this.target;
                activity.imagePager.setAlpha(1.0f);
                activity.animationImage.setVisibility(8);
                break;
            case 1:
                final TaskController controller = (TaskController)this.target;
                final int mode = TaskController.mode;
                // A null controller fails here, before any query is built.
                Objects.requireNonNull(controller);
                final Storefront.Checkout checkout = BelritoApplication.instance.checkout;
                // The refresh runs only when a checkout with an id exists. Otherwise nothing
                // happens and no callback fires.
                if (checkout != null && checkout.getId() != null) {
                    final Storefront.QueryRootQuery query = Storefront.query(RootQueries.REFRESH_QUERY);
                    final GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                    // The query is enqueued asynchronously, and its result goes to this callback.
                    final CustomerInfoLambda cartCallback = new CustomerInfoLambda(controller);
                    ((QueryGraphCall) call).enqueue(cartCallback);
                }
                break;
            case 0:
                ((ResultCallback)this.target).onResult(false, null);
                break;
        }
    }
}
