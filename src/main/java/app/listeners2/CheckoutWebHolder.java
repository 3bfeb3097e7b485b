/*
 * Links a web checkout screen to a client object. The holder and the client refer to each other
 * and are built in one step.
 */
package app.listeners2;

import com.belrito.base.activity.CommonWebCheckoutActivity;

/**
 * The web checkout page that TaskRunnable presses "continue" on: its client reaches the holder
 * (holder), whose host screen has the web view.
 */
public final class CheckoutWebHolder {
    public final CommonWebCheckoutActivity host;
    public final Client client;

    public CheckoutWebHolder(CommonWebCheckoutActivity host) {
        this.host = host;
        // host is assigned first, so the client receives a holder whose host is already set.
        this.client = new Client(this);
    }

    public static final class Client {
        public final CheckoutWebHolder holder;

        /**
         * Package-private, so only code in this package can create a client.
         */
        Client(CheckoutWebHolder holder) {
            this.holder = holder;
        }
    }
}
