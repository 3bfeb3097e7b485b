package app.shopify.callbacks;

import android.text.Html;

import app.graph.CheckoutEvent;
import app.response.GraphError;

import java.util.List;

/**
 * Sends the first error of a Success result as plain text. errorIndex 0 reads response.errors, and
 * any other value reads the first checkoutUserErrors entry.
 */
public final class ErrorMessageTask implements Runnable {

    public final CheckoutEvent result;
    public final OperationCallback callback;
    public final int errorIndex;

    public ErrorMessageTask(OperationCallback callback, CheckoutEvent result, int errorIndex) {
        this.errorIndex = errorIndex;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.errorIndex) {
            case 0:
                // The list must hold at least one entry. Html.fromHtml drops the markup, so the
                // callback receives plain text.
                this.callback.onResult(false, Html.fromHtml(((GraphError) ((CheckoutEvent.Success) this.result).response.errors.get(0)).message).toString());
                return;
            default:
                this.callback.onResult(false, Html.fromHtml(((com.shopify.buy3.b_2.s2_2) ((List) ((com.shopify.buy3.b_2.u7_2) ((CheckoutEvent.Success) this.result).response.data).r().e("checkoutUserErrors")).get(0)).n()).toString());
                return;
        }
    }
}
