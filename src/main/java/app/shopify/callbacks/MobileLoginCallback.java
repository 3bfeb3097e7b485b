/*
 * Receives the outcome of a mobile login request and delivers it on the UI thread of the login
 * screen's activity. Both paths cast the stored LoginCallback to
 * CommonPreviewLoginActivity.PreviewLoginCallback and run a LoginResultTask through that
 * callback's activity. A failure passes a null result with the exception, and a success passes the
 * DTO with a null exception. Failures are also reported with the login DTO and source before the
 * task is queued.
 */
package app.shopify.callbacks;

import app.share.LoginCallback;

import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.LoginResultTask;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.Map;

public class MobileLoginCallback implements ApiCallback {
    public final ShopneyMobileLoginDto loginDto;
    public final String source;
    public final LoginCallback callback;

    public MobileLoginCallback(ShopneyMobileLoginDto loginDto, String source, LoginCallback callback) {
        this.loginDto = loginDto;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        CheckoutErrorReporter.reportError(loginDto, e, "Merchantly", "/login/mobile", source);

        // Any other LoginCallback implementation throws ClassCastException here, after the error
        // has already been reported.
        CommonPreviewLoginActivity.PreviewLoginCallback loginCallback = (CommonPreviewLoginActivity.PreviewLoginCallback) callback;
        loginCallback.activity.runOnUiThread(new LoginResultTask(loginCallback, null, e));
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map map) {
        // The cast happens on the client thread, so a result of another type throws before
        // anything reaches the UI.
        ShopneyMobileLoginSuccessDto dto = (ShopneyMobileLoginSuccessDto) result;

        CommonPreviewLoginActivity.PreviewLoginCallback loginCallback = (CommonPreviewLoginActivity.PreviewLoginCallback) callback;
        loginCallback.activity.runOnUiThread(new LoginResultTask(loginCallback, dto, null));
    }

    @Override
    public void onDownloadProgress(long current, long total, boolean done) {
    }

    @Override
    public void onUploadProgress(long current, long total, boolean done) {
    }
}
