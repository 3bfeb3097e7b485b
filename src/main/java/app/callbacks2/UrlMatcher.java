/*
 * Tests a web request by a plain, case-sensitive substring search of its full URL, so the part may
 * sit anywhere in the path or query.
 */
package app.callbacks2;

import android.webkit.WebResourceRequest;

/** Whether a web view request's URL contains a path or prefix such as "/account/login". */
public final class UrlMatcher {
    private UrlMatcher() {}

    public static boolean matches(WebResourceRequest request, String part) {
        return request.getUrl().toString().contains(part);
    }
}
