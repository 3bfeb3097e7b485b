package helpers;

import android.os.Handler;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import app.listeners2.DispatchTask;

/**
 * The chrome client of a web view that plays or records media: a page's request for the camera,
 * microphone or protected media is answered by DispatchTask, which asks the host (a BaseFragment
 * or a BelritoBaseActivity) for the app's RECORD_AUDIO permission where needed.
 */
public class MediaWebChromeClient extends WebChromeClient {
    public final Object host;

    public MediaWebChromeClient(Object host) {
        this.host = host;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, request));
    }
}
