// Stand-in for the Shopify SDK GraphClient.Builder under the app name app.graph.GraphClientConfig: records the HTTP client and cache settings.
package app.graph;

import java.io.File;

public class GraphClientConfig {
    public static class Builder {
        public app.http.HttpClient httpClient;
        public File cacheDir;
        public Object cacheSettings;

        public void httpCache(File dir, Object settings) {
            cacheDir = dir;
            cacheSettings = settings;
        }
    }
}
