package androidx.core.view.inputmethod;

import com.shopify.graphql.support.Query;

/** Appends value as a quoted GraphQL string, then b and c (R8-outlined query text). */
public final class c_2 {
    public static StringBuilder a(String value, StringBuilder sb, String b, String c) {
        Query.appendQuotedString(sb, value);
        return sb.append(b).append(c);
    }
}
