// Stand-in for the swagger-codegen ConfigEndpointsApi of the platform API: start-up config, showcases and stores.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.MultiStoreDto;
import io.swagger.client.model.ShowcaseDTO;

import java.util.List;

/** Needs a token (ApiClient.setAccessToken): the application's access token, a preview token or a device token. */
@SuppressWarnings("rawtypes")
public class ConfigEndpointsApi {
    public final ApiClient apiClient;

    public ConfigEndpointsApi() {
        this(new ApiClient());
    }

    public ConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /** GET /api/config/initialData ; the callback gets an {@link InitialDataConfigDto}. */
    public void getInitialDataConfigAsync(ApiCallback callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/config/initialData", null, null, InitialDataConfigDto.class, callback);
    }

    /**
     * GET /api/showcase?showcaseId= ; the callback gets a {@code List<ShowcaseDTO>}: all
     * showcases, or those with that id (404 when none).
     */
    public void getShowcasesAsync(String showcaseId, ApiCallback callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/showcase", ApiClient.query("showcaseId", showcaseId), null,
                new TypeToken<List<ShowcaseDTO>>() { }.getType(), callback);
    }

    /** GET /api/stores ; the callback gets a {@code List<MultiStoreDto>}. */
    public void getStoresAsync(ApiCallback callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/stores", null, null, new TypeToken<List<MultiStoreDto>>() { }.getType(),
                callback);
    }
}
