// Stand-in for the Facebook SDK's GraphRequest: only its Callback type.
package com.facebook;
public class GraphRequest {
    public interface Callback { void onCompleted(GraphResponse response); }
}
