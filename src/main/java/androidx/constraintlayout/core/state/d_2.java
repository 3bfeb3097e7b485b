package androidx.constraintlayout.core.state;

import com.belrito.base.util.AppUtils;
import com.shopify.buy3.b_2;

import app.shopify.callbacks.NodeFieldsDefinition;

/**
 * A collection found by its handle. Kind 1 also reads its first page of products; kind 2 reads
 * the collection alone.
 */
public final class d_2 implements b_2.ca_2 {
    public final String handle;
    public final int kind;

    public d_2(String handle, int kind) {
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void k(b_2.ba_2 root) {
        root.b("collectionByHandle").a.append("(handle:");
        x9.g_2.a(root.a, handle);
        root.a.append("){id,title,handle,image{url}");
        if (kind == 1) {
            root.a.append(",products(first:").append(AppUtils.getPageSize()).append("){edges{cursor,node{");
            new NodeFieldsDefinition().a(new b_2.p9_2(root.a));
            root.a.append("}}}");
        }
        root.a.append('}');
    }
}
