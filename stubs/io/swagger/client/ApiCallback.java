// Stand-in for the swagger-codegen ApiCallback<T> of the platform API client (io.swagger.client).
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Callback of an asynchronous platform API call. It runs on the client's background thread, as in
 * the generated client.
 */
public interface ApiCallback<T> {

    /** The request failed: an HTTP error status, or no answer at all (status 0). */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /** The request succeeded with the deserialized body (null for an empty body). */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /** Upload (request body) progress. */
    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    /** Download (response) progress. */
    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
