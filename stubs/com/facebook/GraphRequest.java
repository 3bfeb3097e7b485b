// Stand-in for the Facebook SDK's GraphRequest: only its callback type (obfuscated b_2, b = onCompleted).
package com.facebook;
import graph.GraphResponse;
public class GraphRequest {
    public interface b_2 { void b(GraphResponse response); }
}
