// Stand-in for the swagger-codegen CustomerEndpointsApi of the platform API: the signed-in customer's details sent to the platform, and the account's deletion.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

/** Needs a token (ApiClient.setAccessToken). */
@SuppressWarnings("rawtypes")
public class CustomerEndpointsApi {
    public final ApiClient apiClient;

    public CustomerEndpointsApi() {
        this(new ApiClient());
    }

    public CustomerEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * POST /api/customer/info ; success with null (Void); the server keeps the record
     * (PlatformServer.customers). 400 without customerId and email.
     */
    public void sendCustomerInfoAsync(CustomerInfoRequestDto body, ApiCallback callback) throws ApiException {
        ApiClient.require(body, "customerInfoRequestDto", "sendCustomerInfo");
        apiClient.executeAsync("POST", "/api/customer/info", null, body, null, callback);
    }

    /**
     * DELETE /api/customer ; the account the Storefront customer access token belongs to is deleted
     * from the store and from the platform's records; success with null (Void). 404 for an unknown token.
     */
    public void deleteCustomerAsync(String customerAccessToken, ApiCallback callback) throws ApiException {
        ApiClient.require(customerAccessToken, "customerAccessToken", "deleteCustomer");
        apiClient.executeAsync("DELETE", "/api/customer", null,
                java.util.Collections.singletonMap("customerAccessToken", customerAccessToken), null, callback);
    }
}
