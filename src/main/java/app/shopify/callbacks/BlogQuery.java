/*
 * Writes the root field of a Storefront GraphQL query for a blog straight into the query builder's
 * text, with kind choosing the form. Kind 0 selects blog, filtered by handle when one is given.
 * Other kinds select the node with the given id and read it as a Blog. In both forms
 * BlogFieldsDefinition writes the nested blog fields from the cursor and a mode number, and the
 * braces appended by hand must stay balanced with its output.
 */
package app.shopify.callbacks;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import java.util.HashSet;

public final class BlogQuery implements Storefront.QueryRootQueryDefinition {
    public final String cursor;
    public final int kind;
    public final String handle;

    public BlogQuery(final String handle, final String cursor, final int kind) {
        this.kind = kind;
        this.handle = handle;
        this.cursor = cursor;
    }

    @Override
    public final void define(final Storefront.QueryRootQuery writer) {
        switch (kind) {
            default:
                // In this form the handle field carries a node id, and the cursor goes to
                // BlogFieldsDefinition with mode 4.
                final String id = handle;
                final String blogArticles = cursor;
                writer.startField("node");
                writer._queryBuilder.append("(");
                writer._queryBuilder.append("id");
                writer._queryBuilder.append(":");
                Query.appendQuotedString(writer._queryBuilder, id);
                writer._queryBuilder.append(")");
                writer._queryBuilder.append('{');
                final StringBuilder builder = writer._queryBuilder;
                // startInlineFragment opens the Blog fragment. The first closing brace below ends
                // that fragment and the second ends the node selection.
                new Storefront.NodeQuery(builder).startInlineFragment("Blog");
                new BlogFieldsDefinition(blogArticles, 4).define(new Storefront.BlogQuery(builder));
                builder.append('}');
                writer._queryBuilder.append('}');
                return;
            case 0:
                final String blogHandle = handle;
                final String blogFields = cursor;
                writer.startField("blog");
                int noArguments = 1;
                final StringBuilder query = writer._queryBuilder;
                // The set is new on each call and only ever receives handle, so the
                // duplicate-argument check cannot fire in this method.
                final HashSet hashSet = new HashSet();
                if (blogHandle != null) {
                    if (!hashSet.add("handle")) {
                        throw new RuntimeException("Already specified argument handle");
                    }
                    query.append('(');
                    query.append("handle");
                    query.append(':');
                    Query.appendQuotedString(writer._queryBuilder, blogHandle);
                    noArguments = 0;
                }
                // The argument list is closed only if it was opened. With a null handle, blog is
                // written with no parentheses and mode 1 fields.
                if (noArguments == 0) {
                    query.append(')');
                }
                writer._queryBuilder.append('{');
                new BlogFieldsDefinition(blogFields, 1).define(new Storefront.BlogQuery(query));
                writer._queryBuilder.append('}');
                return;
        }
    }
}
