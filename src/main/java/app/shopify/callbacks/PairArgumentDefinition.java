package app.shopify.callbacks;

import com.shopify.buy3.b_2;

/**
 * An article found by its blog's handle and its own handle: blog(handle){articleByHandle(handle)},
 * with the fields ArticleLoadLambda maps.
 */
public final class PairArgumentDefinition implements b_2.ca_2 {
    public final String blogHandle;
    public final String articleHandle;

    /** Kind 0 is the only one. */
    public PairArgumentDefinition(String blogHandle, String articleHandle, int kind) {
        this.blogHandle = blogHandle;
        this.articleHandle = articleHandle;
    }

    @Override
    public void k(b_2.ba_2 root) {
        root.b("blog").a.append("(handle:");
        x9.g_2.a(root.a, blogHandle);
        root.a.append("){id,title,articleByHandle(handle:");
        x9.g_2.a(root.a, articleHandle);
        root.a.append("){id,title,contentHtml,excerpt,tags,blog{title},image{id,url,altText}}}");
    }
}
