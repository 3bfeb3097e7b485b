/*
 * Wraps the outcome of a shipping update in a Runnable that hands it to ActionRunnable. It keeps
 * only the fragment, the success flag and the result array.
 */
package shipping;

import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.ActionRunnable;
import app.share.TranslationHelper;

/**
 * The checkout's answer to a shipping address (ProductTabsCallback), on the UI thread: handled as
 * the shipping step's result (ActionRunnable), which keeps the address and goes back, or shows the
 * error.
 */
public final class ShippingUpdateTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Object[] results;

    /** The address input, its id and the parser are not stored and have no effect. */
    public ShippingUpdateTask(CommonShippingFragment fragment, boolean success, com.shopify.buy3.Storefront.MailingAddressInput address,
                              String addressId, TranslationHelper parser, Object[] results) {
        this.fragment = fragment;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        // A null result array is replaced by an empty one for the answer argument, while the
        // original array, possibly null, is passed as the last argument.
        Object[] answer = results == null ? new Object[0] : results;
        new ActionRunnable(fragment, success, answer, results).run();
    }
}
