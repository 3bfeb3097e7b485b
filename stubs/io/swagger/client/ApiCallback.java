// Stand-in for the swagger-codegen ApiCallback<T> of the platform API client (io.swagger.client), R8 names b/d for progress kept.
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Callback of an asynchronous platform API call. It runs on the client's background thread, as in
 * the generated client.
 *
 * <p>The app's callbacks implement the result under two spellings: the generated names
 * {@code onFailure}/{@code onSuccess} and their R8 names {@code a}/{@code c}. Each pair defaults to
 * the other, so a callback overrides whichever pair it uses and the client always calls
 * {@code onFailure}/{@code onSuccess}. Progress has only the R8 names: {@code b} is download
 * (response) progress and {@code d} upload (request body) progress.
 */
public interface ApiCallback<T> {

    /** The request failed: an HTTP error status, or no answer at all (status 0). */
    default void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Guard.enter(this, "onFailure/a");
        try {
            a(e, statusCode, responseHeaders);
        } finally {
            Guard.exit(this);
        }
    }

    /** The request succeeded with the deserialized body (null for an empty body). */
    default void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        Guard.enter(this, "onSuccess/c");
        try {
            c(result, statusCode, responseHeaders);
        } finally {
            Guard.exit(this);
        }
    }

    /** R8 name of {@link #onFailure}. */
    default void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Guard.enter(this, "onFailure/a");
        try {
            onFailure(e, statusCode, responseHeaders);
        } finally {
            Guard.exit(this);
        }
    }

    /** R8 name of {@link #onSuccess}. */
    default void c(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        Guard.enter(this, "onSuccess/c");
        try {
            onSuccess(result, statusCode, responseHeaders);
        } finally {
            Guard.exit(this);
        }
    }

    /** Download progress (generated name onDownloadProgress). */
    void b(long bytesRead, long contentLength, boolean done);

    /** Upload progress (generated name onUploadProgress). */
    void d(long bytesWritten, long contentLength, boolean done);

    /** Stops the two default spellings from calling each other forever when a callback overrides neither. */
    final class Guard {
        private static final ThreadLocal<java.util.IdentityHashMap<Object, String>> ACTIVE =
                ThreadLocal.withInitial(java.util.IdentityHashMap::new);

        private Guard() {
        }

        static void enter(Object callback, String pair) {
            java.util.IdentityHashMap<Object, String> active = ACTIVE.get();
            if (pair.equals(active.get(callback))) {
                throw new AbstractMethodError(callback.getClass().getName() + " implements neither name of " + pair);
            }
            active.put(callback, pair);
        }

        static void exit(Object callback) {
            ACTIVE.get().remove(callback);
        }
    }
}
