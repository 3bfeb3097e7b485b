package app.shopify.callbacks;

import com.shopify.buy3.b_2;

import java.util.HashSet;

/**
 * Kind 0 selects a blog by handle. Any other kind selects a node by id and reads it through a Blog
 * fragment.
 */
public final class BlogQuery implements b_2.ca_2 {
    public final String articles;
    public final int kind;
    public final String handle;

    public BlogQuery(final String handle, final String articles, final int kind) {
        this.kind = kind;
        this.handle = handle;
        this.articles = articles;
    }

    @Override
    public final void k(final b_2.ba_2 writer) {
        switch (kind) {
            default:
                // In this branch the handle field holds the node id.
                final String id = handle;
                final String blogArticles = articles;
                writer.b("node");
                writer.a.append("(");
                writer.a.append("id");
                writer.a.append(":");
                x9.g_2.a(writer.a, id);
                writer.a.append(")");
                writer.a.append('{');
                final StringBuilder builder = writer.a;
                // This wraps the same builder, so the fragment text lands in the writer's output.
                new b_2.y7_2(builder).c("Blog");
                new BlogFieldsDefinition(blogArticles, 4).a(new b_2.x_2(builder));
                builder.append('}');
                writer.a.append('}');
                return;
            case 0:
                final String blogHandle = handle;
                final String blogFields = articles;
                writer.b("blog");
                // Parentheses are written only when a handle is given. A null handle yields
                // blog{...} with no argument list.
                int noArguments = 1;
                final StringBuilder query = writer.a;
                final HashSet hashSet = new HashSet();
                if (blogHandle != null) {
                    if (!hashSet.add("handle")) {
                        throw new RuntimeException("Already specified argument handle");
                    }
                    query.append('(');
                    query.append("handle");
                    query.append(':');
                    x9.g_2.a(writer.a, blogHandle);
                    noArguments = 0;
                }
                if (noArguments == 0) {
                    query.append(')');
                }
                writer.a.append('{');
                new BlogFieldsDefinition(blogFields, 1).a(new b_2.x_2(query));
                writer.a.append('}');
                return;
        }
    }
}
