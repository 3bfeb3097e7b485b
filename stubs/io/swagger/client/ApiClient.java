// Stand-in for the swagger-codegen ApiClient of the platform API: same headers/token calls, answered in process by platform.PlatformServer.
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import platform.PlatformServer;

/**
 * The platform API client. The *Api classes build each call (method, path, query, JSON body);
 * this client adds the default headers ({@link #defaultHeaderMap}) and {@code Authorization: Bearer <token>}
 * when a token is set ({@link #setAccessToken}), hands the request to the in-process {@link PlatformServer}
 * on a background thread, turns the JSON answer into the model class, and calls the
 * {@link ApiCallback} on that thread, as the generated client does over OkHttp.
 *
 * <p>The app makes one: {@code apiClient = new ApiClient();} (the shared server, loaded from the
 * fixture on first use), or {@code new ApiClient(server)} for a server of its own.
 */
public class ApiClient {

    /** Default headers sent with every call. */
    public final Map<String, String> defaultHeaderMap = new LinkedHashMap<>();

    private String basePath = "https://platform.belrito.example";
    private String accessToken;
    private final transient PlatformServer server;
    private final transient Gson json;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "platform-api-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public ApiClient() {
        this(PlatformServer.getDefault());
    }

    public ApiClient(PlatformServer server) {
        this.server = server;
        this.json = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();
        defaultHeaderMap.put("User-Agent", "Swagger-Codegen/1.0.0/java");
    }

    /** The token sent as {@code Authorization: Bearer}. */
    public ApiClient setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
        return this;
    }

    public String getBasePath() {
        return basePath;
    }

    /** Kept for the app's settings; calls never leave the process whatever it says. */
    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public Gson getJSON() {
        return json;
    }

    public PlatformServer getServer() {
        return server;
    }

    /**
     * Sends one call. The request (headers, token, body) is built now on the caller's thread; the
     * server answers on a background thread, where {@code callback} hears the result:
     * {@code onUploadProgress} when there is a body, {@code onDownloadProgress}, then
     * {@code onSuccess(body as returnType, status, headers)} for 2xx or
     * {@code onFailure(ApiException(message, status, headers, body), status, headers)}.
     * A null returnType means no body is expected (the result is null).
     */
    @SuppressWarnings("rawtypes")
    public void executeAsync(String method, String path, Map<String, String> query, Object body,
                             final Type returnType, final ApiCallback callback) {
        Map<String, String> headers = new LinkedHashMap<>(defaultHeaderMap);
        headers.put("Accept", "application/json");
        if (accessToken != null && !accessToken.isEmpty()) {
            headers.put("Authorization", "Bearer " + accessToken);
        }
        final String requestBody = body == null ? null : json.toJson(body);
        if (requestBody != null) {
            headers.put("Content-Type", "application/json");
        }
        final PlatformServer.Request request = new PlatformServer.Request(method, path,
                query == null ? null : new LinkedHashMap<>(query), headers, requestBody);
        EXECUTOR.execute(() -> deliver(request, requestBody, returnType, callback));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void deliver(PlatformServer.Request request, String requestBody, Type returnType,
                         ApiCallback callback) {
        if (requestBody != null && callback != null) {
            long length = requestBody.getBytes(StandardCharsets.UTF_8).length;
            // Reports the upload once, with the full length and done set to true. The generated
            // client instead reports progress many times as OkHttp streams the request body.
            callback.onUploadProgress(length, length, true);
        }
        PlatformServer.Response response = server.handle(request);
        Map<String, List<String>> headers = Collections.unmodifiableMap(response.headers);
        if (callback == null) {
            return;
        }
        long length = response.body == null ? 0 : response.body.getBytes(StandardCharsets.UTF_8).length;
        // Likewise there is a single download report covering the whole body, not one report per
        // chunk as in the generated client.
        callback.onDownloadProgress(length, length, true);
        if (!response.isSuccessful()) {
            callback.onFailure(new ApiException(errorMessage(response), response.status, headers, response.body),
                    response.status, headers);
            return;
        }
        Object data;
        try {
            data = returnType == null || response.body == null ? null : json.fromJson(response.body, returnType);
        } catch (RuntimeException e) {
            callback.onFailure(new ApiException(e.getMessage(), e, response.status, headers, response.body),
                    response.status, headers);
            return;
        }
        callback.onSuccess(data, response.status, headers);
    }

    /**
     * Prefers the JSON body's message field. For example, status 401 with {"message":"Bad
     * credentials"} gives "Bad credentials", and a body that is not JSON falls back to
     * PlatformServer.reason. The generated client's handleResponse always uses the HTTP reason
     * phrase from the status line.
     */
    private static String errorMessage(PlatformServer.Response response) {
        if (response.body != null) {
            try {
                JsonElement e = JsonParser.parseString(response.body);
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("message") && !o.get("message").isJsonNull()) {
                        return o.get("message").getAsString();
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON: fall back to the reason phrase
            }
        }
        return PlatformServer.reason(response.status);
    }

    /** Throws the generated client's error for a missing required parameter. */
    public static void require(Object value, String parameter, String operation) throws ApiException {
        if (value == null) {
            throw new ApiException("Missing the required parameter '" + parameter + "' when calling "
                    + operation + "(Async)");
        }
    }

    /** A query map without the null values. */
    public static Map<String, String> query(Object... pairs) {
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                out.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
            }
        }
        return out;
    }

    /** A path segment, URL-escaped. */
    public static String escape(String segment) {
        try {
            return java.net.URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            return segment;
        }
    }
}
