// Stand-in for the Shopify Buy SDK GraphError: why a call failed.
package com.shopify.buy3;

/**
 * Only two kinds exist here; the SDK also has HTTP, parse, operation and canceled-call errors.
 */
public abstract class GraphError extends Exception {
    GraphError(String message, Throwable cause) {
        super(message, cause);
    }

    /** The network could not be reached. */
    public static final class NetworkError extends GraphError {
        public NetworkError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** Any other failure. */
    public static final class Unknown extends GraphError {
        public Unknown(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
