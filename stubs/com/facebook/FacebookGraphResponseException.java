// Stand-in for the Facebook SDK's FacebookGraphResponseException (takes the graph response under its renamed type graph.GraphResponse).
package com.facebook;
import graph.GraphResponse;
public class FacebookGraphResponseException extends FacebookException {
    public final GraphResponse graphResponse;
    public FacebookGraphResponseException(GraphResponse response, String message) { super(message); this.graphResponse = response; }
}
