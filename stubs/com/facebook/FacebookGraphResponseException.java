// Stand-in for the Facebook SDK's FacebookGraphResponseException.
package com.facebook;
public class FacebookGraphResponseException extends FacebookException {
    public final GraphResponse graphResponse;
    public FacebookGraphResponseException(GraphResponse response, String message) { super(message); this.graphResponse = response; }
}
