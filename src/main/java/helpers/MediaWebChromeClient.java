/*
 * A WebChromeClient that answers a page's permission requests by posting a DispatchTask to the
 * main thread. DispatchTask gets this client and the request.
 */
package helpers;

import android.os.Handler;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import app.listeners2.DispatchTask;

/**
 * The chrome client of a web view that plays or records media: a page's request for media is
 * answered by DispatchTask, which grants a page of the shop's domain the microphone once the host
 * (a BaseFragment or a BelritoBaseActivity) holds the app's RECORD_AUDIO permission, asking for it
 * where needed, and refuses the rest.
 */
public class MediaWebChromeClient extends WebChromeClient {
    /**
     * Typed as Object, so the host passed in is not checked here.
     */
    public final Object host;

    public MediaWebChromeClient(Object host) {
        this.host = host;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Posted rather than run in place, so the decision is made after this callback has
        // returned, on the main thread.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, request));
    }
}
