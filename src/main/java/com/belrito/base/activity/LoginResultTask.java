/*
 * Carries the outcome of the merchant sign-in call and, when run, applies it to the
 * CommonPreviewLoginActivity held by the callback.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.R;

import java.util.Locale;

import app.share.AlertDialogHelper;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * The merchant sign-in's answer on the screen: with a result, the screen closes with the
 * application's preview code; with an error, the form comes back with an alert.
 */
public final class LoginResultTask implements Runnable {
    public final CommonPreviewLoginActivity.PreviewLoginCallback callback;
    public final ShopneyMobileLoginSuccessDto result;
    public final ApiException error;

    public LoginResultTask(CommonPreviewLoginActivity.PreviewLoginCallback callback,
                           ShopneyMobileLoginSuccessDto result, ApiException error) {
        this.callback = callback;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        CommonPreviewLoginActivity activity = callback.activity;
        // The progress is hidden and the button enabled again on every outcome, so the form can be
        // sent again.
        activity.progressLayout.setVisibility(View.GONE);
        activity.loginButton.setEnabled(true);
        // A success without a preview code counts as a failure too.
        if (error != null || result == null || result.getPreviewCode() == null) {
            // An HTTP 401 means wrong credentials; any other failure shows the general error.
            String message = error != null && error.getCode() == 401
                    ? activity.getString(R.string.preview_login_alert_message_bad_credentials)
                    : activity.getString(R.string.ann_error_has_occured);
            new AlertDialogHelper(activity).showAlert(message,
                    activity.getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
            return;
        }
        // The code goes back under previewCode, which ScanActivity reads for its merchant sign-in
        // request.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("previewCode", result.getPreviewCode()));
        activity.finish();
    }
}
