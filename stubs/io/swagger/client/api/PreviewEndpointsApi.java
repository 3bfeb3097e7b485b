// Stand-in for the swagger-codegen PreviewEndpointsApi of the platform API: the preview app's version gate and QR-code authentication.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;
import io.swagger.client.model.PreviewAuthRequestDto;
import io.swagger.client.model.PreviewAuthResponseDto;

/** Needs no token. */
@SuppressWarnings("rawtypes")
public class PreviewEndpointsApi {
    public final ApiClient apiClient;

    public PreviewEndpointsApi() {
        this(new ApiClient());
    }

    public PreviewEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * GET /preview/application/properties?platform=&version= ; the callback gets a
     * {@link PreviewApplicationPropertiesDTO}: forceUpdate when the fixture says so or version is
     * below its minimumVersion.
     */
    public void getApplicationPropertiesAsync(String platform, String version, ApiCallback callback)
            throws ApiException {
        apiClient.executeAsync("GET", "/preview/application/properties",
                ApiClient.query("platform", platform, "version", version), null,
                PreviewApplicationPropertiesDTO.class, callback);
    }

    /**
     * POST /preview/authenticate {code} ; the callback gets a {@link PreviewAuthResponseDto} with a
     * fresh previewToken, or fails 404 (unknown code) / 401 (expired code).
     */
    public void authenticatePreviewAsync(String code, ApiCallback callback) throws ApiException {
        ApiClient.require(code, "code", "authenticatePreview");
        apiClient.executeAsync("POST", "/preview/authenticate", null, new PreviewAuthRequestDto(code),
                PreviewAuthResponseDto.class, callback);
    }
}
