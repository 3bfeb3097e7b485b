// Routes the fixed https hosts of the outside services that the app's own code calls through Volley (SearchSpring,
// Boost, Searchanise, LangShop and the configured translation service, Klaviyo) to their in-process replacements in
// this folder, the shops' own hosts (*.myshopify.com: a checkout's delivery options) to the Storefront replacement,
// and the catalogue's picture host (cdn.shopify.com) to the placeholder pictures in pictures/: a
// URLStreamHandlerFactory that the start and the tests install. Any other http(s) host is refused, so no run reaches
// the internet.
package services;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import storefront.StorefrontServer;

public final class Hosts {
    private Hosts() {}

    /** A request as a replacement sees it. */
    public static final class Call {
        public final String method;
        public final URL url;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        /** The query's parameters in order, each name with all its values (decoded). */
        public final Map<String, List<String>> params = new LinkedHashMap<>();

        Call(String method, URL url, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.url = url;
            this.headers = headers;
            this.body = body;
            if (url.getQuery() == null) return;
            for (String pair : url.getQuery().split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                params.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>())
                        .add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        /** The first value of the parameter, or null. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException | NullPointerException absent) {
                return otherwise;
            }
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                if (name.equalsIgnoreCase(h.getKey()) && !h.getValue().isEmpty()) return h.getValue().get(0);
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException raw) {
                return s;
            }
        }
    }

    /** An answer: status and a JSON (or plain) body. */
    public static final class Answer {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Answer(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Answer json(int status, Object json) {
            return new Answer(status, "application/json; charset=utf-8", String.valueOf(json));
        }
    }

    /** A replacement: answers the calls made to its host. */
    public interface Service {
        Answer answer(Call call) throws Exception;
    }

    private static final Map<String, Service> SERVICES = new LinkedHashMap<>();

    static {
        SERVICES.put("api.searchspring.net", SearchSpringServer::answer);
        SERVICES.put("suggest.searchspring.net", SearchSpringServer::answer);
        SERVICES.put("services.mybcapps.com", BoostServer::answer);
        SERVICES.put("searchserverapi.com", SearchaniseServer::answer);
        SERVICES.put("api.langshop.app", TranslationServer::answer);
        SERVICES.put(TranslationServer.HOST, TranslationServer::answer);
        SERVICES.put("a.klaviyo.com", KlaviyoServer::answer);
        SERVICES.put("cdn.shopify.com", Hosts::picture);
    }

    /** A catalogue picture (.../products/oxford-shirt-1.jpg): pictures/oxford.png, by the file name's first word. */
    static Answer picture(Call call) throws IOException {
        String name = call.url.getPath().substring(call.url.getPath().lastIndexOf('/') + 1).split("[-.]")[0];
        try (InputStream in = Hosts.class.getResourceAsStream("pictures/" + name + ".png")) {
            return in == null ? new Answer(404, "text/plain", "Not Found") : new Answer(200, "image/png", in.readAllBytes());
        }
    }

    /** A shop's own REST path that the app calls: a checkout's delivery options, from the Storefront replacement. */
    static Answer shop(Call call) {
        Matcher path = Pattern.compile("/api/checkouts/([^/]+)/delivery_options\\.json").matcher(call.url.getPath());
        JsonObject options;
        try {
            options = path.matches() ? StorefrontServer.get().deliveryOptions(call.url.getHost(),
                    call.header("X-Shopify-Storefront-Access-Token"), path.group(1)) : null;
        } catch (IllegalStateException refused) {
            return Answer.json(401, "{\"errors\":\"" + refused.getMessage() + "\"}");
        }
        return options == null ? Answer.json(404, "{\"errors\":\"Not Found\"}") : Answer.json(200, options);
    }

    /** Where the installed factory looks for the routes; each sandbox that installs them puts its own there. */
    private static final String ROUTES = "belrito.services.routes";

    /**
     * Routes the hosts above in process from now on. The JVM takes one factory only, so the first install sets it
     * and later ones (from another class loader) only point it at their own replacements.
     */
    public static synchronized void install() {
        System.getProperties().put(ROUTES, (Function<URL, URLConnection>) Connection::new);
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https") ? new Handler() : null);
        } catch (Error alreadySet) {
            // an earlier install set it
        }
    }

    static final class Handler extends URLStreamHandler {
        @Override
        @SuppressWarnings("unchecked")
        protected URLConnection openConnection(URL url) {
            return ((Function<URL, URLConnection>) System.getProperties().get(ROUTES)).apply(url);
        }
    }

    /** An HttpURLConnection answered by the host's replacement when the request is complete. */
    static final class Connection extends HttpURLConnection {
        private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        private Answer answer;

        Connection(URL url) {
            super(url);
        }

        /**
         * Unlike the JDK's HttpURLConnection, the whole exchange happens here at the first
         * connect(). The request body is whatever was written to the output stream by then. Bytes
         * written after that are kept in the buffer but never sent, whereas the JDK refuses writes
         * once the response has been read.
         */
        @Override
        public void connect() throws IOException {
            if (answer != null) return;
            Service service = url.getHost().endsWith(".myshopify.com") ? Hosts::shop : SERVICES.get(url.getHost());
            if (service == null) throw new IOException("No network here: " + url.getHost() + " is not routed");
            Call call = new Call(method, url, getRequestProperties(), sent.toByteArray());
            try {
                answer = service.answer(call);
            } catch (Exception e) {
                answer = Answer.json(500, "{\"error\":\"" + e + "\"}");
            }
            connected = true;
        }

        /**
         * Hands out the buffer whether or not doOutput was set. The JDK's HttpURLConnection throws
         * ProtocolException when doOutput is false.
         */
        @Override
        public OutputStream getOutputStream() {
            return sent;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return answer.status;
        }

        /**
         * Gives only "OK" or "Error", not the reason phrase of the status (such as "Not Found")
         * that the JDK reports.
         */
        @Override
        public String getResponseMessage() throws IOException {
            return getResponseCode() < 400 ? "OK" : "Error";
        }

        /**
         * Every status of 400 or more throws a plain IOException here, including 404, for which
         * the JDK throws FileNotFoundException.
         */
        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() >= 400) throw new IOException("HTTP " + answer.status + " from " + url);
            return new ByteArrayInputStream(answer.body);
        }

        @Override
        public InputStream getErrorStream() {
            return answer != null && answer.status >= 400 ? new ByteArrayInputStream(answer.body) : null;
        }

        /**
         * Holds only Content-Type and Content-Length, with no status line under a null key as in
         * the JDK. Before connect() it gives an empty map instead of connecting first.
         */
        @Override
        public Map<String, List<String>> getHeaderFields() {
            if (answer == null) return Collections.emptyMap();
            Map<String, List<String>> fields = new LinkedHashMap<>();
            fields.put("Content-Type", Collections.singletonList(answer.contentType));
            fields.put("Content-Length", Collections.singletonList(String.valueOf(answer.body.length)));
            return fields;
        }

        /**
         * The name has to match in case ("Content-Type"), while the JDK looks header names up
         * case-insensitively.
         */
        @Override
        public String getHeaderField(String name) {
            List<String> values = getHeaderFields().get(name);
            return values == null ? null : values.get(0);
        }

        /**
         * Gives -1 here, and getContentType gives null, until connect() has run. The JDK connects
         * first to read these headers.
         */
        @Override
        public int getContentLength() {
            return answer == null ? -1 : answer.body.length;
        }

        @Override
        public String getContentType() {
            return answer == null ? null : answer.contentType;
        }

        @Override
        public void disconnect() {}

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
