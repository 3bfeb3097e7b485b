// Stand-in for the Shopify GraphQL support Arguments: a field's argument list.
package com.shopify.graphql.support;

public class Arguments {
    public final StringBuilder query;
    /** True until an argument is written. */
    public boolean firstArgument = true;

    public Arguments(StringBuilder query) {
        this.query = query;
    }

    /** Writes "(" before the first argument and "," before the others, then "name:". */
    public void startArgument(String name) {
        query.append(firstArgument ? '(' : ',').append(name).append(':');
        firstArgument = false;
    }

    /** Closes the list when an argument was written. */
    public static void end(Arguments arguments) {
        if (!arguments.firstArgument) arguments.query.append(')');
    }
}
