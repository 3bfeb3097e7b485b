/*
 * Checks the web chrome client's handling of page permission requests with a fake
 * PermissionRequest that records grants and denials. With the record-audio permission granted to
 * the app, a page from the shop's own host receives only audio capture, out of the four resources
 * it asked for. A page from any other origin is denied outright.
 */
package app.listeners2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.webkit.PermissionRequest;
import com.belrito.Preview;
import helpers.MediaWebChromeClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** What a web page of the store may use: the microphone on the shop's own pages, once the app may record. */
@RunWith(RobolectricTestRunner.class)
public class WebPermissionRequestTest {

    /**
     * PermissionRequest's methods are overridden so the test can read back what the client granted
     * or denied.
     */
    private static final class Request extends PermissionRequest {
        final Uri origin;
        final String[] resources;
        String[] granted;
        boolean denied;

        Request(String origin, String... resources) {
            this.origin = Uri.parse(origin);
            this.resources = resources;
        }

        @Override public Uri getOrigin() { return origin; }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] granted) { this.granted = granted; }
        @Override public void deny() { denied = true; }
    }

    @Test
    public void onlyTheShopsPagesGetTheMicrophoneAndNothingElse() {
        Activity main = Preview.open("belrito-outlet", null);
        // The app must already hold the microphone permission, or even the shop's page would get
        // nothing.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MediaWebChromeClient client = new MediaWebChromeClient(main);
        Request shopPage = new Request("https://belrito-outlet.myshopify.com", PermissionRequest.RESOURCE_VIDEO_CAPTURE,
                PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_MIDI_SYSEX, PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID);
        Request otherPage = new Request("https://elsewhere.example", PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        client.onPermissionRequest(shopPage);
        client.onPermissionRequest(otherPage);
        // The client's answers may be posted to the main thread, so the queue is run before they
        // are checked.
        ShadowLooper.idleMainLooper();

        assertArrayEquals(new String[] {PermissionRequest.RESOURCE_AUDIO_CAPTURE}, shopPage.granted);
        assertTrue(otherPage.denied);
        // A denied request gets no grant call at all, not an empty grant.
        assertNull(otherPage.granted);
    }
}
