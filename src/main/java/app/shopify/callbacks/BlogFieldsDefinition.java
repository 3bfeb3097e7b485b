package app.shopify.callbacks;

import com.belrito.base.util.AppUtils;
import com.shopify.buy3.b_2;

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

    public void a(b_2.x_2 blog) {
        blog.b("title");
        blog.b("handle");
        blog.b("articles").a.append("(first:").append(AppUtils.getPageSize());
        if (cursor != null) {
            blog.a.append(",after:");
            x9.g_2.a(blog.a, cursor);
        }
        blog.a.append("){pageInfo{hasNextPage},edges{cursor,node{id,handle,title,excerpt,contentHtml,publishedAt,tags,")
                .append("authorV2{name},blog{title},image{id,url,altText}}}}");
    }
}
