// Stand-in for Google DataTransport's CctTransportBackend (renamed): the upload settings, request and response shapes.
package app.callbacks3;
import java.net.URL;
public class UploadBackend {
    public int readTimeout = 40000;
    /** The request encoder; firebase-encoders' DataEncoder. */
    public Object encoder;
    public UploadBackend(Object encoder) { this.encoder = encoder; }
    public static final class UploadRequest {
        public final URL url; public final String apiKey; public final Object body;
        public UploadRequest(URL url, Object body, String apiKey) { this.url = url; this.body = body; this.apiKey = apiKey; }
    }
    public static final class UploadResponse {
        public final int code; public final URL redirectUrl; public final long nextRequestMillis;
        public UploadResponse(int code, URL redirectUrl, long nextRequestMillis) { this.code = code; this.redirectUrl = redirectUrl; this.nextRequestMillis = nextRequestMillis; }
    }
}
