// Stand-in for OkHttpClient under the app name app.http.HttpClient: records its timeouts; the in-process Storefront needs no network.
package app.http;

import java.util.concurrent.TimeUnit;

public class HttpClient {
    public final long connectTimeoutMs, readTimeoutMs, writeTimeoutMs;

    public HttpClient(Builder b) {
        connectTimeoutMs = b.connect;
        readTimeoutMs = b.read;
        writeTimeoutMs = b.write;
    }

    public static class Builder {
        long connect, read, write;

        public Builder connectTimeout(long t, TimeUnit unit) {
            connect = unit.toMillis(t);
            return this;
        }

        public Builder readTimeout(long t, TimeUnit unit) {
            read = unit.toMillis(t);
            return this;
        }

        public Builder writeTimeout(long t, TimeUnit unit) {
            write = unit.toMillis(t);
            return this;
        }
    }
}
