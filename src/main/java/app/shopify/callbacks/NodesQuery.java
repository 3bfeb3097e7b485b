package app.shopify.callbacks;

import app.nodes.NodeDefinitions;
import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 hands the ids to the writer with the shared node definitions. Any other kind writes
 * nodes(ids:[...]) explicitly.
 */
public final class NodesQuery implements b_2.ca_2 {
    public final int kind;
    public final ArrayList ids;

    public NodesQuery(final ArrayList ids, final int kind) {
        this.kind = kind;
        this.ids = ids;
    }

    @Override
    public final void k(final b_2.ba_2 nodeWriter) {
        switch (kind) {
            default:
                final List ids = this.ids;
                nodeWriter.b("nodes");
                nodeWriter.a.append("(");
                nodeWriter.a.append("ids");
                nodeWriter.a.append(":");
                nodeWriter.a.append('[');
                // An empty separator before the first id avoids a leading comma. An empty list
                // gives ids:[], and ids must not be null here.
                String separator = "";
                for (final x9.e_2 id : (List<x9.e_2>) ids) {
                    nodeWriter.a.append(separator);
                    x9.g_2.a(nodeWriter.a, id.a);
                    separator = ",";
                }
                nodeWriter.a.append(']');
                nodeWriter.a.append(")");
                nodeWriter.a.append('{');
                new b_2.y7_2(nodeWriter.a).f(new NodeFieldsDefinition());
                nodeWriter.a.append('}');
                break;
            case 0:
                nodeWriter.f(this.ids, NodeDefinitions.NODES);
        }
    }
}
