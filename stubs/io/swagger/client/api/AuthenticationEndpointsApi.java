// Stand-in for the swagger-codegen AuthenticationEndpointsApi of the platform API: device /authenticate and merchant /login/mobile.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/** Needs no token: the body carries the credentials. */
@SuppressWarnings("rawtypes")
public class AuthenticationEndpointsApi {
    public final ApiClient apiClient;

    public AuthenticationEndpointsApi() {
        this(new ApiClient());
    }

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * POST /authenticate ; the callback gets an {@link AuthenticateResponseDto} whose token (b())
     * the /api calls accept, or fails 401 "Bad credentials" (application id / access token wrong)
     * or 400 (no deviceToken).
     */
    public void authenticateAsync(AuthenticateDto body, ApiCallback callback) throws ApiException {
        ApiClient.require(body, "authenticateDto", "authenticate");
        apiClient.executeAsync("POST", "/authenticate", null, body, AuthenticateResponseDto.class, callback);
    }

    /**
     * POST /login/mobile ; the callback gets a {@link ShopneyMobileLoginSuccessDto} (with the
     * application's previewCode), or fails 401 "Bad credentials".
     */
    public void loginMobileAsync(ShopneyMobileLoginDto body, ApiCallback callback) throws ApiException {
        ApiClient.require(body, "shopneyMobileLoginDto", "loginMobile");
        apiClient.executeAsync("POST", "/login/mobile", null, body, ShopneyMobileLoginSuccessDto.class, callback);
    }
}
