// Stand-in for the Shopify GraphQL support Query base: writes selections into a shared builder.
package com.shopify.graphql.support;

public abstract class Query<T extends Query<T>> {
    public final StringBuilder _queryBuilder;
    private boolean firstSelection = true;

    protected Query(StringBuilder queryBuilder) {
        this._queryBuilder = queryBuilder;
    }

    /** A comma before every selection but the first on this object. */
    @SuppressWarnings("unchecked")
    public T startField(String fieldName) {
        if (!firstSelection) _queryBuilder.append(',');
        firstSelection = false;
        _queryBuilder.append(fieldName);
        return (T) this;
    }

    /** Writes "... on typeName{"; the caller closes it. */
    public void startInlineFragment(String typeName) {
        startField("... on ")._queryBuilder.append(typeName).append('{');
    }

    /** A GraphQL string literal with escapes. */
    public static void appendQuotedString(StringBuilder query, String string) {
        query.append('"');
        for (char c : string.toCharArray()) {
            switch (c) {
                case '"': case '\\': query.append('\\').append(c); break;
                case '\n': query.append("\\n"); break;
                case '\r': query.append("\\r"); break;
                case '\t': query.append("\\t"); break;
                default:
                    if (c < 0x20) query.append(String.format("\\u%04x", (int) c)); else query.append(c);
            }
        }
        query.append('"');
    }

    @Override
    public String toString() {
        return _queryBuilder.toString();
    }
}
