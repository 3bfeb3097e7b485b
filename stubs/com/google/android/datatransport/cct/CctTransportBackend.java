// Stand-in for Google DataTransport's CctTransportBackend: the upload settings, request and response shapes.
package com.google.android.datatransport.cct;
import java.net.URL;
public class CctTransportBackend {
    public int readTimeout = 40000;
    /** The request encoder; firebase-encoders' DataEncoder. */
    public Object dataEncoder;
    /**
     * The library takes a Context and clocks and builds its encoder itself; here the encoder is
     * passed in.
     */
    public CctTransportBackend(Object dataEncoder) { this.dataEncoder = dataEncoder; }
    public static final class HttpRequest {
        public final URL url; public final String apiKey; public final Object requestBody;
        public HttpRequest(URL url, Object requestBody, String apiKey) { this.url = url; this.requestBody = requestBody; this.apiKey = apiKey; }
    }
    public static final class HttpResponse {
        public final int code; public final URL redirectUrl; public final long nextRequestMillis;
        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) { this.code = code; this.redirectUrl = redirectUrl; this.nextRequestMillis = nextRequestMillis; }
    }
}
