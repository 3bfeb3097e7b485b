// Stand-in for the store-app platform's REST server (preview, config, showcases, reviews, notifications, chat, stores), run in process from platform.json.
package platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The platform's REST server, in process. It answers {@link Request}s (method, path, query,
 * headers, JSON body) with a {@link Response} (status, headers, JSON body), from the fixture in
 * platform.json and from the state earlier calls changed: issued tokens, posted reviews and votes,
 * notifications read or delivered, chat conversations and messages, customer records.
 *
 * <p>Calls under /api/ need {@code Authorization: Bearer <token>}, where the token is an
 * application's access token, a preview token from /preview/authenticate, or a device token from
 * /authenticate; the token picks the application whose data answers. Without one they get 401.
 *
 * <p>The shared instance ({@link #getDefault()}) loads its fixture from the system property
 * {@code platform.data} (a file), else the classpath resource {@code platform/platform.json}, else
 * the file {@code stubs/platform/platform.json} under the working directory.
 */
public final class PlatformServer {

    public static final String RESOURCE = "platform/platform.json";
    public static final String PROJECT_PATH = "stubs/platform/platform.json";

    private static PlatformServer defaultServer;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject preview;
    private final Map<String, JsonObject> previewCodes = new LinkedHashMap<>();
    private final List<JsonObject> merchants = new ArrayList<>();
    /**
     * Applications, sessions and every change made by later calls live only in these in-memory
     * maps. They vanish with this object and are not shared with other processes, whereas the real
     * platform keeps such state on its own side.
     */
    private final Map<String, App> apps = new LinkedHashMap<>();
    private final Map<String, App> appsByAccessToken = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Posted reviews, new conversations and messages all draw their ids from this one counter,
     * across every application. The first one posted gets 1001 and the next 1002, and a new
     * instance starts over at 1001, so ids repeat from run to run.
     */
    private long sequence = 1000;

    /** One application's fixture and state. */
    private static final class App {
        final String id;
        final JsonObject data;
        final Map<String, List<JsonObject>> reviews = new LinkedHashMap<>();
        final List<JsonObject> notifications = new ArrayList<>();
        final Set<String> readNotifications = new HashSet<>();
        final Set<String> deliveredMessages = new HashSet<>();
        final Map<String, JsonObject> conversations = new LinkedHashMap<>();
        final Map<String, String> conversationByUser = new HashMap<>();
        final Map<String, JsonObject> customers = new LinkedHashMap<>();

        App(String id, JsonObject data) {
            this.id = id;
            this.data = data;
        }
    }

    /** Whom a token was issued to. */
    private static final class Session {
        final App app;
        final String kind;
        final String deviceToken;

        Session(App app, String kind, String deviceToken) {
            this.app = app;
            this.kind = kind;
            this.deviceToken = deviceToken;
        }
    }

    /** An HTTP request to the platform. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        public Request(String method, String path, Map<String, String> query, Map<String, String> headers,
                       String body) {
            this.method = method.toUpperCase(Locale.ROOT);
            this.path = path;
            this.query = query == null ? Collections.<String, String>emptyMap() : query;
            Map<String, String> h = new LinkedHashMap<>();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    h.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
                }
            }
            this.headers = h;
            this.body = body;
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** An HTTP response from the platform; body is JSON text or null. */
    public static final class Response {
        public final int status;
        public final Map<String, List<String>> headers;
        public final String body;

        Response(int status, Map<String, List<String>> headers, String body) {
            this.status = status;
            this.headers = headers;
            this.body = body;
        }

        public boolean isSuccessful() {
            return status >= 200 && status < 300;
        }
    }

    /** An error answer: status and message. */
    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---------------------------------------------------------------- loading

    public PlatformServer(Reader fixture) {
        // The answers start from this parsed fixture document rather than from a live backend.
        // Reviews, notifications and conversations are deep-copied into each App, so the changes
        // made while serving land in those copies and not in the parsed fixture.
        JsonObject root = JsonParser.parseReader(fixture).getAsJsonObject();
        preview = obj(root, "preview");
        for (JsonElement e : arr(root, "applications")) {
            JsonObject a = e.getAsJsonObject();
            App app = new App(str(a, "applicationId"), a);
            apps.put(app.id, app);
            String accessToken = str(a, "accessToken");
            if (accessToken != null) {
                appsByAccessToken.put(accessToken, app);
            }
            JsonObject reviews = obj(a, "reviews");
            for (Map.Entry<String, JsonElement> r : reviews.entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement review : r.getValue().getAsJsonArray()) {
                    JsonObject copy = review.getAsJsonObject().deepCopy();
                    copy.addProperty("productId", productKey(r.getKey()));
                    list.add(copy);
                }
                app.reviews.put(productKey(r.getKey()), list);
            }
            for (JsonElement n : arr(a, "notifications")) {
                JsonObject copy = n.getAsJsonObject().deepCopy();
                if (bool(copy, "read")) {
                    app.readNotifications.add(str(copy, "id"));
                }
                if (bool(copy, "delivered")) {
                    app.deliveredMessages.add(str(copy, "messageId"));
                }
                app.notifications.add(copy);
            }
            JsonObject chat = obj(a, "chat");
            for (JsonElement c : arr(chat, "conversations")) {
                JsonObject conversation = c.getAsJsonObject().deepCopy();
                app.conversations.put(str(conversation, "conversationId"), conversation);
                app.conversationByUser.put(str(conversation, "userId"), str(conversation, "conversationId"));
            }
        }
        for (JsonElement e : arr(root, "previewCodes")) {
            JsonObject code = e.getAsJsonObject();
            previewCodes.put(str(code, "code").toLowerCase(Locale.ROOT), code);
        }
        for (JsonElement e : arr(root, "merchants")) {
            merchants.add(e.getAsJsonObject());
        }
    }

    /** The shared server that {@code new ApiClient()} talks to, loaded on first use. */
    public static synchronized PlatformServer getDefault() {
        // A single instance per class loader serves every client in the process with no remote
        // call. The first call pays for reading the fixture, and every later call reuses that same
        // state.
        if (defaultServer == null) {
            defaultServer = loadDefault();
        }
        return defaultServer;
    }

    private static PlatformServer loadDefault() {
        try {
            String property = System.getProperty("platform.data");
            if (property != null && !property.isEmpty()) {
                return fromFile(new File(property));
            }
            ClassLoader loader = PlatformServer.class.getClassLoader();
            InputStream in = loader == null ? null : loader.getResourceAsStream(RESOURCE);
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new PlatformServer(reader);
                }
            }
            File file = new File(System.getProperty("user.dir"), PROJECT_PATH);
            if (file.isFile()) {
                return fromFile(file);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the platform fixture", e);
        }
        throw new IllegalStateException("No platform fixture: set -Dplatform.data, or put " + RESOURCE
                + " on the classpath, or run from the project root (" + PROJECT_PATH + ")");
    }

    private static PlatformServer fromFile(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new PlatformServer(reader);
        }
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one request. Never throws: errors come back as 4xx/5xx responses. */
    public synchronized Response handle(Request request) {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        headers.put("Content-Type", Collections.singletonList("application/json;charset=UTF-8"));
        String requestId = request.header("x-shopney-request-id");
        if (requestId != null) {
            headers.put("x-shopney-request-id", Collections.singletonList(requestId));
        }
        try {
            Result result = route(request);
            return new Response(result.status, headers, result.body == null ? null : gson.toJson(result.body));
        } catch (HttpError e) {
            return new Response(e.status, headers, gson.toJson(errorBody(e.status, e.getMessage(), request.path)));
        } catch (RuntimeException e) {
            return new Response(500, headers, gson.toJson(errorBody(500, String.valueOf(e), request.path)));
        }
    }

    private static final class Result {
        final int status;
        final JsonElement body;

        Result(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Result ok(JsonElement body) {
        return new Result(200, body);
    }

    private Result route(Request r) {
        String[] p = segments(r.path);
        if (p.length == 3 && p[0].equals("preview") && p[1].equals("application") && p[2].equals("properties")) {
            need(r.method, "GET");
            return ok(previewProperties(r));
        }
        if (p.length == 2 && p[0].equals("preview") && p[1].equals("authenticate")) {
            need(r.method, "POST");
            return ok(previewAuthenticate(body(r)));
        }
        if (p.length == 1 && p[0].equals("authenticate")) {
            need(r.method, "POST");
            return ok(authenticate(body(r)));
        }
        if (p.length == 2 && p[0].equals("login") && p[1].equals("mobile")) {
            need(r.method, "POST");
            return ok(mobileLogin(body(r)));
        }
        if (p.length < 2 || !p[0].equals("api")) {
            throw new HttpError(404, "No endpoint " + r.method + " " + r.path);
        }
        App app = session(r).app;
        switch (p[1]) {
            case "config":
                if (p.length == 3 && p[2].equals("initialData")) {
                    need(r.method, "GET");
                    return ok(initialData(app));
                }
                break;
            case "showcase":
                if (p.length == 2) {
                    need(r.method, "GET");
                    return ok(showcases(app, r.query.get("showcaseId")));
                }
                break;
            case "stores":
                if (p.length == 2) {
                    need(r.method, "GET");
                    return ok(arr(app.data, "stores").deepCopy());
                }
                break;
            case "integration":
                return integration(r, p, app);
            case "notification":
                return notification(r, p, app);
            case "customer":
                if (p.length == 2) {
                    need(r.method, "DELETE");
                    deleteCustomer(app, required(str(body(r), "customerAccessToken"), "customerAccessToken"));
                    return new Result(200, null);
                }
                if (p.length == 3 && p[2].equals("info")) {
                    need(r.method, "POST");
                    customerInfo(app, body(r));
                    return new Result(200, null);
                }
                break;
            case "chat":
                return chat(r, p, app);
            default:
                break;
        }
        throw new HttpError(404, "No endpoint " + r.method + " " + r.path);
    }

    private Result integration(Request r, String[] p, App app) {
        if (p.length == 3 && p[2].equals("productReviewSummary")) {
            need(r.method, "GET");
            return ok(reviewSummary(app, required(r.query.get("productId"), "productId")));
        }
        if (p.length == 4 && p[2].equals("productReview") && p[3].equals("sortOptions")) {
            need(r.method, "GET");
            return ok(sortOptions(app));
        }
        if (p.length == 3 && p[2].equals("productReview")) {
            if (r.method.equals("GET")) {
                return ok(reviewPage(app, r.query));
            }
            need(r.method, "POST");
            return new Result(201, createReview(app, body(r)));
        }
        if (p.length == 5 && p[2].equals("productReview") && p[4].equals("vote")) {
            need(r.method, "POST");
            return ok(vote(app, p[3], body(r)));
        }
        if (p.length == 3 && p[2].equals("pdpRichText")) {
            need(r.method, "GET");
            return ok(pdpRichText(app, r.query.get("productId"), r.query.get("productHandle")));
        }
        throw new HttpError(404, "No endpoint " + r.method + " " + r.path);
    }

    private Result notification(Request r, String[] p, App app) {
        if (p.length == 2) {
            need(r.method, "GET");
            return ok(notificationPage(app, intParam(r.query, "page", 0), intParam(r.query, "size", 20)));
        }
        if (p.length == 4 && p[2].equals("read")) {
            need(r.method, "PUT");
            markRead(app, p[3]);
            return new Result(200, null);
        }
        if (p.length == 4 && p[2].equals("delivered")) {
            need(r.method, "PUT");
            markDelivered(app, p[3]);
            return new Result(200, null);
        }
        throw new HttpError(404, "No endpoint " + r.method + " " + r.path);
    }

    private Result chat(Request r, String[] p, App app) {
        if (p.length == 3 && p[2].equals("session")) {
            need(r.method, "POST");
            return ok(chatSession(app, body(r)));
        }
        if (p.length == 4 && p[3].equals("messages")) {
            JsonObject conversation = app.conversations.get(p[2]);
            if (conversation == null) {
                throw new HttpError(404, "Conversation not found: " + p[2]);
            }
            if (r.method.equals("GET")) {
                return ok(arr(conversation, "messages").deepCopy());
            }
            need(r.method, "POST");
            return new Result(201, postMessage(conversation, body(r)));
        }
        throw new HttpError(404, "No endpoint " + r.method + " " + r.path);
    }

    // ---------------------------------------------------------------- preview and authentication

    private JsonObject previewProperties(Request r) {
        String version = r.query.get("version");
        String minimum = str(preview, "minimumVersion");
        boolean force = bool(preview, "forceUpdate")
                || (version != null && minimum != null && compareVersions(version, minimum) < 0);
        JsonObject out = new JsonObject();
        out.addProperty("forceUpdate", force);
        out.addProperty("minimumVersion", minimum);
        out.addProperty("latestVersion", str(preview, "latestVersion"));
        out.addProperty("storeUrl", str(preview, "storeUrl"));
        return out;
    }

    private JsonObject previewAuthenticate(JsonObject body) {
        String code = required(str(body, "code"), "code").trim();
        JsonObject entry = previewCodes.get(code.toLowerCase(Locale.ROOT));
        if (entry == null) {
            throw new HttpError(404, "Preview code not found: " + code);
        }
        if (bool(entry, "expired")) {
            throw new HttpError(401, "Preview code has expired: " + code);
        }
        App app = apps.get(str(entry, "applicationId"));
        if (app == null) {
            throw new HttpError(404, "Application not found for preview code: " + code);
        }
        String token = "pv_" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(app, "preview", null));
        JsonObject out = new JsonObject();
        out.addProperty("previewToken", token);
        out.addProperty("accessToken", str(app.data, "accessToken"));
        out.addProperty("shopUrl", str(app.data, "shopUrl"));
        out.addProperty("applicationId", app.id);
        out.addProperty("iconUrl", str(app.data, "iconUrl"));
        out.add("stores", arr(app.data, "stores").deepCopy());
        return out;
    }

    private JsonObject authenticate(JsonObject body) {
        String applicationId = str(body, "applicationId");
        String accessToken = str(body, "accessToken");
        if (applicationId == null || accessToken == null) {
            throw new HttpError(401, "Bad credentials: applicationId and accessToken are required");
        }
        App app = apps.get(applicationId);
        if (app == null || !accessToken.equals(str(app.data, "accessToken"))) {
            throw new HttpError(401, "Bad credentials");
        }
        String deviceToken = required(str(body, "deviceToken"), "deviceToken");
        String token = "dv_" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(app, "device", deviceToken));
        JsonObject out = new JsonObject();
        out.addProperty("expiresIn", 30L * 24 * 3600);
        out.addProperty("token", token);
        return out;
    }

    private JsonObject mobileLogin(JsonObject body) {
        String email = required(str(body, "email"), "email");
        String password = required(str(body, "password"), "password");
        for (JsonObject merchant : merchants) {
            if (email.equalsIgnoreCase(str(merchant, "email")) && password.equals(str(merchant, "password"))) {
                App app = apps.get(str(merchant, "applicationId"));
                if (app == null) {
                    throw new HttpError(404, "The merchant has no application");
                }
                String token = "ml_" + UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, new Session(app, "merchant", null));
                JsonObject out = new JsonObject();
                out.addProperty("token", token);
                out.addProperty("email", str(merchant, "email"));
                out.addProperty("fullName", str(merchant, "fullName"));
                out.addProperty("applicationId", app.id);
                out.addProperty("applicationName", str(app.data, "name"));
                out.addProperty("previewCode", previewCodeOf(app));
                out.addProperty("shopUrl", str(app.data, "shopUrl"));
                out.addProperty("iconUrl", str(app.data, "iconUrl"));
                return out;
            }
        }
        throw new HttpError(401, "Bad credentials");
    }

    private String previewCodeOf(App app) {
        for (JsonObject code : previewCodes.values()) {
            if (app.id.equals(str(code, "applicationId")) && !bool(code, "expired")) {
                return str(code, "code");
            }
        }
        return null;
    }

    private Session session(Request r) {
        String authorization = r.header("Authorization");
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new HttpError(401, "Full authentication is required to access this resource");
        }
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        App app = appsByAccessToken.get(token);
        if (app != null) {
            return new Session(app, "application", null);
        }
        Session s = sessions.get(token);
        if (s == null) {
            throw new HttpError(401, "Invalid access token");
        }
        return s;
    }

    // ---------------------------------------------------------------- config, showcases

    private JsonObject initialData(App app) {
        JsonObject data = obj(app.data, "initialData").deepCopy();
        if (!data.has("applicationId")) {
            data.addProperty("applicationId", app.id);
        }
        return data;
    }

    private JsonArray showcases(App app, String showcaseId) {
        JsonArray all = arr(app.data, "showcases");
        if (showcaseId == null || showcaseId.isEmpty()) {
            return all.deepCopy();
        }
        // The showcase asked for, and the showcases its groups name (the tabs of a group showcase).
        Set<String> ids = new HashSet<>(Collections.singleton(showcaseId));
        for (JsonElement e : all) {
            if (showcaseId.equals(str(e.getAsJsonObject(), "id"))) {
                for (JsonElement group : arr(e.getAsJsonObject(), "groups")) {
                    ids.add(str(group.getAsJsonObject(), "id"));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (ids.contains(str(e.getAsJsonObject(), "id"))) {
                out.add(e.deepCopy());
            }
        }
        if (out.size() == 0) {
            throw new HttpError(404, "Showcase not found: " + showcaseId);
        }
        return out;
    }

    // ---------------------------------------------------------------- reviews

    private List<JsonObject> reviewsOf(App app, String productId) {
        List<JsonObject> list = app.reviews.get(productKey(productId));
        return list == null ? Collections.<JsonObject>emptyList() : list;
    }

    private JsonObject reviewSummary(App app, String productId) {
        List<JsonObject> list = reviewsOf(app, productId);
        JsonObject out = new JsonObject();
        out.addProperty("productId", productKey(productId));
        long count = list.size();
        double sum = 0;
        JsonObject distribution = new JsonObject();
        for (int star = 5; star >= 1; star--) {
            distribution.addProperty(String.valueOf(star), 0);
        }
        for (JsonObject review : list) {
            int rating = intOf(review, "rating");
            sum += rating;
            String key = String.valueOf(rating);
            distribution.addProperty(key, distribution.get(key).getAsInt() + 1);
        }
        out.addProperty("averageRating", count == 0 ? 0.0 : Math.round(sum / count * 100.0) / 100.0);
        out.addProperty("reviewCount", count);
        out.add("ratingDistribution", distribution);
        return out;
    }

    private JsonArray sortOptions(App app) {
        return arr(app.data, "reviewSortOptions").deepCopy();
    }

    private JsonObject reviewPage(App app, Map<String, String> query) {
        String productId = required(query.get("productId"), "productId");
        int page = intParam(query, "page", 0);
        int size = intParam(query, "size", 10);
        if (page < 0 || size < 1) {
            throw new HttpError(400, "page must be >= 0 and size >= 1");
        }
        String sort = query.get("sort");
        if (sort == null || sort.isEmpty()) {
            sort = "NEWEST";
        }
        boolean known = false;
        for (JsonElement option : arr(app.data, "reviewSortOptions")) {
            known |= option.getAsString().equals(sort);
        }
        if (!known) {
            throw new HttpError(400, "Unknown sort option: " + sort);
        }
        List<JsonObject> sorted = new ArrayList<>(reviewsOf(app, productId));
        sorted.sort(reviewOrder(sort));
        JsonArray reviews = new JsonArray();
        for (int i = page * size; i < Math.min(sorted.size(), (page + 1) * size); i++) {
            reviews.add(sorted.get(i).deepCopy());
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", (long) sorted.size());
        out.addProperty("page", page);
        out.addProperty("size", size);
        out.add("reviews", reviews);
        return out;
    }

    private static Comparator<JsonObject> reviewOrder(String sort) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject o) -> instant(str(o, "createdAt"))).reversed();
        switch (sort) {
            case "OLDEST":
                return newest.reversed();
            case "HIGHEST_RATING":
                return Comparator.comparingInt((JsonObject o) -> -intOf(o, "rating")).thenComparing(newest);
            case "LOWEST_RATING":
                return Comparator.comparingInt((JsonObject o) -> intOf(o, "rating")).thenComparing(newest);
            case "MOST_HELPFUL":
                return Comparator.comparingLong((JsonObject o) -> -(longOf(o, "likeCount") - longOf(o, "dislikeCount")))
                        .thenComparing(newest);
            default:
                return newest;
        }
    }

    private JsonObject createReview(App app, JsonObject body) {
        String productId = productKey(required(str(body, "productId"), "productId"));
        JsonElement ratingElement = body.get("rating");
        if (ratingElement == null || ratingElement.isJsonNull()) {
            throw new HttpError(400, "rating is required");
        }
        int rating = ratingElement.getAsInt();
        if (rating < 1 || rating > 5) {
            throw new HttpError(400, "rating must be between 1 and 5");
        }
        String content = required(str(body, "content"), "content");
        String author = str(body, "authorName");
        JsonObject review = new JsonObject();
        review.addProperty("id", "rv-" + (++sequence));
        review.addProperty("productId", productId);
        review.addProperty("rating", rating);
        review.addProperty("title", str(body, "title"));
        review.addProperty("content", content);
        review.addProperty("authorName", author == null || author.isEmpty() ? "Anonymous" : author);
        review.addProperty("email", str(body, "email"));
        review.addProperty("verifiedBuyer", false);
        review.addProperty("likeCount", 0L);
        review.addProperty("dislikeCount", 0L);
        review.addProperty("createdAt", now());
        JsonElement images = body.get("images");
        review.add("images", images == null || images.isJsonNull() ? new JsonArray() : images.deepCopy());
        app.reviews.computeIfAbsent(productId, k -> new ArrayList<>()).add(review);
        return review.deepCopy();
    }

    private JsonObject vote(App app, String reviewId, JsonObject body) {
        JsonElement helpful = body.get("helpful");
        if (helpful == null || helpful.isJsonNull()) {
            throw new HttpError(400, "helpful is required");
        }
        for (List<JsonObject> list : app.reviews.values()) {
            for (JsonObject review : list) {
                if (reviewId.equals(str(review, "id"))) {
                    String field = helpful.getAsBoolean() ? "likeCount" : "dislikeCount";
                    review.addProperty(field, longOf(review, field) + 1);
                    return review.deepCopy();
                }
            }
        }
        throw new HttpError(404, "Review not found: " + reviewId);
    }

    private JsonObject pdpRichText(App app, String productId, String productHandle) {
        if (productId == null && productHandle == null) {
            throw new HttpError(400, "productId or productHandle is required");
        }
        for (JsonElement e : arr(app.data, "pdpRichTexts")) {
            JsonObject entry = e.getAsJsonObject();
            boolean idMatch = productId != null && productKey(productId).equals(productKey(str(entry, "productId")));
            boolean handleMatch = productHandle != null && productHandle.equals(str(entry, "productHandle"));
            if (idMatch || handleMatch) {
                JsonObject out = new JsonObject();
                out.addProperty("productId", productKey(str(entry, "productId")));
                out.addProperty("richText", str(entry, "richText"));
                return out;
            }
        }
        throw new HttpError(404, "No rich text for product " + (productId != null ? productId : productHandle));
    }

    // ---------------------------------------------------------------- notifications

    private JsonObject notificationPage(App app, int page, int size) {
        if (page < 0 || size < 1) {
            throw new HttpError(400, "page must be >= 0 and size >= 1");
        }
        List<JsonObject> sorted = new ArrayList<>(app.notifications);
        sorted.sort(Comparator.comparing((JsonObject o) -> instant(str(o, "createdAt"))).reversed());
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(sorted.size(), (page + 1) * size); i++) {
            JsonObject n = sorted.get(i).deepCopy();
            n.addProperty("read", app.readNotifications.contains(str(n, "id")));
            n.addProperty("delivered", app.deliveredMessages.contains(str(n, "messageId")));
            content.add(n);
        }
        int totalPages = (sorted.size() + size - 1) / size;
        int unread = 0;
        for (JsonObject n : sorted) {
            if (!app.readNotifications.contains(str(n, "id"))) {
                unread++;
            }
        }
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("page", page);
        out.addProperty("size", size);
        out.addProperty("totalElements", (long) sorted.size());
        out.addProperty("totalPages", totalPages);
        out.addProperty("first", page == 0);
        out.addProperty("last", page + 1 >= totalPages);
        out.addProperty("unreadCount", unread);
        return out;
    }

    private void markRead(App app, String id) {
        for (JsonObject n : app.notifications) {
            if (id.equals(str(n, "id"))) {
                app.readNotifications.add(id);
                return;
            }
        }
        throw new HttpError(404, "Notification not found: " + id);
    }

    private void markDelivered(App app, String messageId) {
        for (JsonObject n : app.notifications) {
            if (messageId.equals(str(n, "messageId"))) {
                app.deliveredMessages.add(messageId);
                return;
            }
        }
        throw new HttpError(404, "Notification message not found: " + messageId);
    }

    // ---------------------------------------------------------------- customers, chat

    private void customerInfo(App app, JsonObject body) {
        String customerId = str(body, "customerId");
        String email = str(body, "email");
        if ((customerId == null || customerId.isEmpty()) && (email == null || email.isEmpty())) {
            throw new HttpError(400, "customerId or email is required");
        }
        String key = customerId != null && !customerId.isEmpty() ? customerId : email.toLowerCase(Locale.ROOT);
        JsonObject record = app.customers.computeIfAbsent(key, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                record.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        record.addProperty("updatedAt", now());
    }

    /** Deletes the customer a Storefront access token belongs to from the shop, and the platform's records of it. */
    private void deleteCustomer(App app, String customerAccessToken) {
        // The customer is removed from the in-process storefront stub rather than from a live
        // shop. Only after that are this application's matching customer records dropped, and if
        // the call returns null the request fails with 404.
        JsonObject customer = storefront.StorefrontServer.get().deleteCustomer(customerAccessToken);
        if (customer == null) {
            throw new HttpError(404, "Customer not found");
        }
        String id = str(customer, "id");
        String email = str(customer, "email");
        app.customers.values().removeIf(c -> id.endsWith("/" + str(c, "customerId"))
                || email != null && email.equalsIgnoreCase(str(c, "email")));
    }

    private JsonObject chatSession(App app, JsonObject body) {
        String customerToken = str(body, "customerAccessToken");
        String email = str(body, "email");
        String userId;
        if (customerToken != null && !customerToken.isEmpty()) {
            userId = "customer:" + customerToken;
        } else if (email != null && !email.isEmpty()) {
            userId = "email:" + email.toLowerCase(Locale.ROOT);
        } else {
            throw new HttpError(400, "customerAccessToken or email is required");
        }
        String conversationId = app.conversationByUser.get(userId);
        JsonObject conversation = conversationId == null ? null : app.conversations.get(conversationId);
        if (conversation == null) {
            conversationId = "cv-" + (++sequence);
            conversation = new JsonObject();
            conversation.addProperty("conversationId", conversationId);
            conversation.addProperty("userId", userId);
            conversation.add("messages", new JsonArray());
            app.conversations.put(conversationId, conversation);
            app.conversationByUser.put(userId, conversationId);
        }
        for (String field : new String[]{"email", "firstName", "lastName", "phone", "productId"}) {
            String value = str(body, field);
            if (value != null && !value.isEmpty()) {
                conversation.addProperty(field, value);
            }
        }
        JsonObject out = conversation.deepCopy();
        JsonObject chat = obj(app.data, "chat");
        out.addProperty("agentName", str(chat, "agentName"));
        out.addProperty("enabled", !chat.has("enabled") || bool(chat, "enabled"));
        return out;
    }

    private JsonObject postMessage(JsonObject conversation, JsonObject body) {
        String text = str(body, "text");
        String imageUrl = str(body, "imageUrl");
        if ((text == null || text.trim().isEmpty()) && (imageUrl == null || imageUrl.isEmpty())) {
            throw new HttpError(400, "text or imageUrl is required");
        }
        String sender = str(body, "sender");
        JsonObject message = new JsonObject();
        message.addProperty("id", "msg-" + (++sequence));
        message.addProperty("conversationId", str(conversation, "conversationId"));
        message.addProperty("sender", sender == null || sender.isEmpty() ? "CUSTOMER" : sender);
        message.addProperty("text", text);
        message.addProperty("imageUrl", imageUrl);
        message.addProperty("productId", str(body, "productId"));
        message.addProperty("createdAt", now());
        arr(conversation, "messages").add(message);
        return message.deepCopy();
    }

    // ---------------------------------------------------------------- helpers

    private static void need(String method, String expected) {
        if (!method.equals(expected)) {
            throw new HttpError(405, "Request method '" + method + "' not supported");
        }
    }

    private static String required(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw new HttpError(400, "Required parameter '" + name + "' is missing");
        }
        return value;
    }

    private static JsonObject body(Request r) {
        if (r.body == null || r.body.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(r.body);
            if (!e.isJsonObject()) {
                throw new HttpError(400, "JSON object expected");
            }
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new HttpError(400, "Malformed JSON: " + e.getMessage());
        }
    }

    private static String[] segments(String path) {
        String clean = path;
        int q = clean.indexOf('?');
        if (q >= 0) {
            clean = clean.substring(0, q);
        }
        List<String> out = new ArrayList<>();
        for (String s : clean.split("/")) {
            if (!s.isEmpty()) {
                try {
                    out.add(URLDecoder.decode(s, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    out.add(s);
                }
            }
        }
        return out.toArray(new String[0]);
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Parameter '" + name + "' must be a number: " + v);
        }
    }

    /**
     * A product id as the platform keys it: the numeric tail of a Shopify gid, also when the gid
     * comes base64-encoded (as the Storefront API gives ids), else the id as given.
     */
    static String productKey(String id) {
        if (id == null) {
            return null;
        }
        String s = id.trim();
        if (!s.startsWith("gid://") && !s.contains("/")) {
            try {
                String decoded = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
                if (decoded.startsWith("gid://")) {
                    s = decoded;
                }
            } catch (IllegalArgumentException ignored) {
                // not base64
            }
        }
        int q = s.indexOf('?');
        if (q >= 0) {
            s = s.substring(0, q);
        }
        int slash = s.lastIndexOf('/');
        return slash >= 0 ? s.substring(slash + 1) : s;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("[.\\-]");
        String[] y = b.split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? leadingInt(x[i]) : 0;
            int v = i < y.length ? leadingInt(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    private static int leadingInt(String s) {
        int n = 0;
        for (char c : s.toCharArray()) {
            if (c < '0' || c > '9') {
                break;
            }
            n = n * 10 + (c - '0');
        }
        return n;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static java.time.Instant instant(String iso) {
        if (iso == null) {
            return java.time.Instant.EPOCH;
        }
        return OffsetDateTime.parse(iso).toInstant();
    }

    private static JsonObject errorBody(int status, String message, String path) {
        JsonObject out = new JsonObject();
        out.addProperty("timestamp", now());
        out.addProperty("status", status);
        out.addProperty("error", reason(status));
        out.addProperty("message", message);
        out.addProperty("path", path);
        return out;
    }

    public static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return status >= 500 ? "Internal Server Error" : "HTTP " + status;
        }
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray empty = new JsonArray();
        if (o != null && (e == null || e instanceof JsonNull)) {
            o.add(name, empty);
        }
        return empty;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonPrimitive() && ((JsonPrimitive) e).isBoolean() && e.getAsBoolean();
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static long longOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }
}
