/*
 * Writes value through Query.appendQuotedString, then appends two plain strings, all into the
 * caller's builder, which is returned for chaining.
 */
package androidx.core.view.inputmethod;

import com.shopify.graphql.support.Query;

/** Appends value as a quoted GraphQL string, then text and text2 (R8-outlined query text). */
public final class QuotedValueAndText {
    public static StringBuilder append(String value, StringBuilder sb, String text, String text2) {
        // value comes before the builder in the parameter list, unlike the other append helper.
        Query.appendQuotedString(sb, value);
        return sb.append(text).append(text2);
    }
}
