/*
 * Checks a WebView request against a list of URL strings by comparing the full string form of the
 * request URL.
 */
package app.callbacks2;

import android.webkit.WebResourceRequest;

import java.util.ArrayList;

/**
 * Whether a request's URL is one the web view must load itself: a URL that could not be opened as
 * a native screen before is kept in the excluded list.
 */
public final class ExcludedUrlMatcher {
    private ExcludedUrlMatcher() {}

    public static boolean isExcluded(WebResourceRequest request, ArrayList<String> excludedUrls) {
        // Matching uses exact string equality, so a URL that differs only by a trailing slash or
        // its query does not match.
        return excludedUrls.contains(request.getUrl().toString());
    }
}
