/*
 * Drives the app with Robolectric against a fake Klaviyo server and checks the events it records.
 * Each test first notes how many events or profiles the server already holds, performs one user
 * action, and then searches only what arrived afterwards. The event helper waits through
 * Preview.await, so checks made after a tap see events that are sent asynchronously. The sign-in
 * test also reads the last event recorded by the Adjust test double.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;
import com.belrito.Preview;
import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;
import com.google.android.material.tabs.TabLayout;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import services.KlaviyoServer;

/** Klaviyo events of a store that turns Klaviyo on (the SearchSpring fixture app), as Klaviyo keeps them; its sign-in also goes to Adjust. */
@RunWith(RobolectricTestRunner.class)
public class KlaviyoTrackerTest {

    /** The first event named name that Klaviyo got after the first skip events. */
    private static JSONObject event(int skip, String name) {
        return Preview.await(() -> {
            List<JSONObject> events = KlaviyoServer.events();
            // Events before index skip belong to earlier actions, such as opening the app, so only
            // later ones are scanned. The first match wins, and null means none has arrived yet.
            for (JSONObject event : events.subList(skip, events.size())) if (name.equals(event.optString("event"))) return event;
            return null;
        });
    }

    @Test
    public void aCollectionViewCarriesTheCollection() throws Exception {
        Activity main = Preview.open("belrito-searchspring", null);
        // Snapshot taken before the tap so the collection event is not confused with events sent
        // while the app opened.
        int before = KlaviyoServer.events().size();
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(1).select();
        Preview.tap(main, "Shirts");
        Preview.follow(main, null, 10000);
        JSONObject viewed = event(before, "Collection Viewed On Mobile");
        // "3001" and "Shirts" are the fixture store's collection behind the tapped tile.
        assertEquals("3001", viewed.getJSONObject("properties").getString("collection_id"));
        assertEquals("Shirts", viewed.getJSONObject("properties").getString("collection_title"));
    }

    @Test
    public void aSignInIsTrackedWithTheCustomer() throws Exception {
        Activity main = Preview.open("belrito-searchspring", null);
        int before = KlaviyoServer.events().size();
        // The profile created by the sign-in is the one at this index once the list has grown past
        // it.
        int profiles = KlaviyoServer.profiles().size();
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(4).select();
        // Runs pending main-thread work so the account tab's views, including the login button,
        // exist before the click.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.loginButton).performClick();
        // Preview.follow yields the activity the tap started, here the login screen whose fields
        // are filled next.
        CommonLoginActivity login = (CommonLoginActivity) Preview.follow(main, null, 10000);
        login.emailField.setText("ada@example.com");
        login.passwordField.setText("belrito123");
        login.loginButton.performClick();
        JSONObject signIn = event(before, "Log Into Account On Mobile");
        assertEquals("ada@example.com", signIn.getJSONObject("customer_properties").getString("$email"));
        JSONObject profile = Preview.await(() -> KlaviyoServer.profiles().size() > profiles ? KlaviyoServer.profiles().get(profiles) : null);
        assertEquals("ada@example.com", profile.getJSONObject("properties").getString("$email"));
        assertTrue(BelritoApplication.instance.customerLoggedIn);
        // The newest Adjust event is taken as the sign-in; "6001" is the fixture customer's id.
        AdjustEvent tracked = Adjust.tracked.get(Adjust.tracked.size() - 1);
        assertEquals("lg4n7q", tracked.eventToken);
        assertEquals("6001", tracked.callbackParameters.get("customer_id"));
    }
}
