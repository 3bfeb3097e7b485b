/*
 * Builds one query-root selection in which the article is looked up inside the blog found by
 * blogHandle, so the article handle is only matched within that blog. The kind argument is not
 * kept.
 */
package app.shopify.callbacks;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * An article found by its blog's handle and its own handle: blog(handle){articleByHandle(handle)},
 * with the fields ArticleLoadLambda maps.
 */
public final class PairArgumentDefinition implements Storefront.QueryRootQueryDefinition {
    public final String blogHandle;
    public final String articleHandle;

    /** Kind 0 is the only one. */
    public PairArgumentDefinition(String blogHandle, String articleHandle, int kind) {
        this.blogHandle = blogHandle;
        this.articleHandle = articleHandle;
    }

    @Override
    public void define(Storefront.QueryRootQuery root) {
        // Each handle goes in through appendQuotedString as a string literal; the literal pieces
        // around them open and close the parentheses and braces in matching pairs.
        root.startField("blog")._queryBuilder.append("(handle:");
        Query.appendQuotedString(root._queryBuilder, blogHandle);
        root._queryBuilder.append("){id,title,articleByHandle(handle:");
        Query.appendQuotedString(root._queryBuilder, articleHandle);
        root._queryBuilder.append("){id,title,contentHtml,excerpt,tags,blog{title},image{id,url,altText}}}");
    }
}
