/*
 * RequestQueue.cancelAll can take a RequestFilter, and this filter accepts every request it is
 * given.
 */
package app.requests;

import com.android.volley.RequestQueue;

public final class RequestFilters {
    private RequestFilters() {}

    /** The search queue carries only search and suggestion requests, so every one of them matches. */
    public static final RequestQueue.RequestFilter SUGGESTIONS = request -> true;
}
