// Stand-in for the swagger-codegen ApiException of the platform API client: the HTTP status, headers and body of a failed call.
package io.swagger.client;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A failed platform API call. {@link #getCode()} is the HTTP status (0 when no answer came back),
 * {@link #getMessage()} the server's message, {@link #getResponseBody()} the raw error body.
 * Gson writes it as {code, message, responseBody}, so error reports that serialize it work.
 */
@JsonAdapter(ApiException.GsonAdapter.class)
public class ApiException extends Exception {
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException() {
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable throwable, int code, Map<String, List<String>> responseHeaders,
                        String responseBody) {
        super(message, throwable);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        this(message, null, code, responseHeaders, responseBody);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, Map<String, List<String>> responseHeaders, String responseBody) {
        this(null, null, code, responseHeaders, responseBody);
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }

    /** Writes {code, message, responseBody}; reads the same back. */
    public static final class GsonAdapter extends TypeAdapter<ApiException> {
        @Override
        public void write(JsonWriter out, ApiException e) throws IOException {
            if (e == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("code").value(e.code);
            out.name("message").value(e.getMessage());
            out.name("responseBody").value(e.responseBody);
            out.endObject();
        }

        @Override
        public ApiException read(JsonReader in) throws IOException {
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            int code = 0;
            String message = null;
            String body = null;
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "code":
                        code = in.nextInt();
                        break;
                    case "message":
                        message = in.nextString();
                        break;
                    case "responseBody":
                        body = in.nextString();
                        break;
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            // Headers and the cause are never written or read, so an exception read back always
            // has null headers and no cause.
            return new ApiException(message, code, null, body);
        }
    }
}
