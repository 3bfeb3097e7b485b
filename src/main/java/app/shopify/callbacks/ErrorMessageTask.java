/*
 * Turns the first error of a GraphQL call into a plain-text message for OperationCallback, and it
 * always reports failure.
 */
package app.shopify.callbacks;

import android.text.Html;

import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.Error;

import java.util.List;

/**
 * Sends the first error of a Success result as plain text. kind 0 reads response.errors, and
 * any other value reads the first checkoutUserErrors entry.
 */
public final class ErrorMessageTask implements Runnable {

    public final GraphCallResult result;
    public final OperationCallback callback;
    public final int kind;

    public ErrorMessageTask(OperationCallback callback, GraphCallResult result, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Html.fromHtml strips markup from the server message. The get(0) call needs a
                // non-empty errors list, or it throws IndexOutOfBoundsException.
                this.callback.onResult(false, Html.fromHtml(((Error) ((GraphCallResult.Success) this.result).response.errors.get(0)).message).toString());
                return;
            default:
                // This needs a Success whose data is a Mutation with a checkoutDiscountCodeApplyV2
                // payload holding at least one checkoutUserErrors entry. Otherwise a cast or index
                // exception is thrown on the thread that runs this task.
                this.callback.onResult(false, Html.fromHtml(((com.shopify.buy3.Storefront.CheckoutUserError) ((List) ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success) this.result).response.data).getCheckoutDiscountCodeApplyV2().get("checkoutUserErrors")).get(0)).getMessage()).toString());
                return;
        }
    }
}
