package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;
import app.model.AppSettings;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KlaviyoTrackerTest {

    @Test
    public void collectionViewBuildsTheTrackRequest() throws Exception {
        AppSettings.load(new JSONObject("{\"integrations\":{\"klaviyo\":{\"active\":true}}}"));
        // A queue that is never started holds the request instead of sending it.
        KlaviyoTracker.requestQueue = new RequestQueue(new NoCache(), request -> {
            throw new VolleyError("not sent");
        });
        KlaviyoTracker.trackCollectionViewed("gid://shopify/Collection/12", "CATEGORY");

        List<String> urls = new ArrayList<>();
        KlaviyoTracker.requestQueue.cancelAll(request -> urls.add(request.getUrl()));
        assertEquals(1, urls.size());
        Uri url = Uri.parse(urls.get(0));
        assertEquals("/api/track", url.getPath());
        JSONObject event = new JSONObject(new String(Base64.decode(url.getQueryParameter("data"), Base64.NO_WRAP), "UTF-8"));
        assertEquals("Collection Viewed On Mobile", event.getString("event"));
        assertEquals("12", event.getJSONObject("properties").getString("collection_id"));
        assertTrue(event.getJSONObject("customer_properties").getString("$id").startsWith("Android:"));
    }
}
