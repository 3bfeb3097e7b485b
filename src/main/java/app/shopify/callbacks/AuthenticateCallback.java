/*
 * Receives the asynchronous result of an authenticate API call. On success, the returned token is
 * stored in the application instance's authToken field and in preferences under
 * PreferenceKeys.AUTH_TOKEN. On failure, the request DTO, exception and tag are reported through
 * CheckoutErrorReporter, and no token is changed. The progress callbacks do nothing.
 */
package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;
import com.belrito.base.util.AppUtils;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

import prefs.PreferenceKeys;

public class AuthenticateCallback implements ApiCallback {
    public final String tag;
    public final AuthenticateDto authDto;

    public AuthenticateCallback(FirebaseMessageService context, AuthenticateDto authDto, String tag) {
        this.authDto = authDto;
        this.tag = tag;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map responseHeaders) {
        // The status code and response headers are not passed on. The report carries only the DTO,
        // the exception, the fixed labels and the tag.
        CheckoutErrorReporter.reportError(authDto, exception, "Brightcart", "/authenticate", tag);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        AuthenticateResponseDto responseDto = (AuthenticateResponseDto) result;
        BelritoApplication.instance.authToken = responseDto.getToken();
        AppUtils.putPreference(responseDto.getToken(), PreferenceKeys.AUTH_TOKEN);
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }
}
