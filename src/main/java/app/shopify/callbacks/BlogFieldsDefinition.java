/*
 * Writes the GraphQL selection for a blog into the BlogQuery's builder: title and handle, then an
 * articles connection paged by AppUtils.getPageSize, with pageInfo and each edge's cursor and
 * article fields, which BlogArticlesCallback reads.
 */
package app.shopify.callbacks;

import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * A blog and one page of its articles, starting after the given article cursor (the first page
 * when it is null).
 */
public final class BlogFieldsDefinition {
    public final String cursor;

    /** The kind (1 for a blog found by handle, 4 for one found by id) selects the same fields. */
    public BlogFieldsDefinition(String cursor, int kind) {
        this.cursor = cursor;
    }

    public void define(Storefront.BlogQuery blog) {
        blog.startField("title");
        blog.startField("handle");
        // The arguments are appended by hand so that after: is added only when a cursor exists;
        // appendQuotedString writes the cursor as an escaped string literal.
        blog.startField("articles")._queryBuilder.append("(first:").append(AppUtils.getPageSize());
        if (cursor != null) {
            blog._queryBuilder.append(",after:");
            Query.appendQuotedString(blog._queryBuilder, cursor);
        }
        // Closes the argument list and the selection in one string; the closing braces must
        // balance the articles, edges and node braces opened here.
        blog._queryBuilder.append("){pageInfo{hasNextPage},edges{cursor,node{id,handle,title,excerpt,contentHtml,publishedAt,tags,")
                .append("authorV2{name},blog{title},image{id,url,altText}}}}");
    }
}
