package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * UI step of the basket screen: mode 0 creates the checkout, mode 1 re-enables the discount
 * controls, any other mode reloads the basket.
 */
public final class BasketUiRunnable implements Runnable {

    public final int mode;
    public final CommonBasketActivity activity;

    public BasketUiRunnable(final CommonBasketActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Modes other than 0 and 1, including 2, reload the basket.
        switch (mode) {
            case 0:
                // false is passed here, while BasketActionRunnable mode 2 passes true when no cart
                // exists.
                activity.createCheckout(false);
                break;
            case 1:
                activity.discountButton.setEnabled(true);
                activity.discountInput.setEnabled(true);
                break;
            default:
                activity.refreshBasket();
                break;
        }
    }
}
