/*
 * Writes a Storefront nodes query for a list of IDs, with kind choosing how. Kind 0 uses the
 * builder's typed nodes method with the shared NodeDefinitions.NODES fields. Other kinds write the
 * ids argument by hand and select fields only through a Product fragment built by
 * NodeFieldsDefinition.
 */
package app.shopify.callbacks;

import app.nodes.NodeDefinitions;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.List;

public final class NodesQuery implements Storefront.QueryRootQueryDefinition {
    public final int kind;
    public final ArrayList ids;

    public NodesQuery(final ArrayList ids, final int kind) {
        this.kind = kind;
        this.ids = ids;
    }

    @Override
    public final void define(final Storefront.QueryRootQuery nodeWriter) {
        switch (kind) {
            default:
                nodeWriter.startField("nodes");
                nodeWriter._queryBuilder.append("(");
                nodeWriter._queryBuilder.append("ids");
                nodeWriter._queryBuilder.append(":");
                nodeWriter._queryBuilder.append('[');
                // Ids are quoted and comma-separated with no trailing comma, so two ids give
                // ["a","b"]. An empty list writes [].
                String separator = "";
                for (final ID id : (List<ID>) ids) {
                    nodeWriter._queryBuilder.append(separator);
                    Query.appendQuotedString(nodeWriter._queryBuilder, id.id);
                    separator = ",";
                }
                nodeWriter._queryBuilder.append(']');
                nodeWriter._queryBuilder.append(")");
                nodeWriter._queryBuilder.append('{');
                // Fields are requested only inside a Product fragment, from NodeFieldsDefinition.
                new Storefront.NodeQuery(nodeWriter._queryBuilder).onProduct(new NodeFieldsDefinition());
                nodeWriter._queryBuilder.append('}');
                break;
            case 0:
                nodeWriter.nodes(this.ids, NodeDefinitions.NODES);
        }
    }
}
