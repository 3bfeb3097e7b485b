// Stand-in for the platform API model PreviewApplicationPropertiesDTO (swagger-codegen): the preview app's version gate.
package io.swagger.client.model;

/** Whether this preview app build must be updated before it may scan a store. */
public class PreviewApplicationPropertiesDTO {
    private Boolean forceUpdate;
    private String minimumVersion;
    private String latestVersion;
    private String storeUrl;

    public boolean isForceUpdate() {
        return forceUpdate != null && forceUpdate;
    }

    public String getMinimumVersion() {
        return minimumVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getStoreUrl() {
        return storeUrl;
    }
}
