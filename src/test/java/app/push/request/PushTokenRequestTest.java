/*
 * Checks that PushTokenRequest objects built from the same push-token response collapse to one
 * entry in a set, so a queue built as a set holds one request per token.
 */
package app.push.request;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTokenRequestTest {

    /**
     * The token is spliced into the JSON text unescaped, so it must not contain a quote or
     * backslash.
     */
    private static PushTokenRequest forToken(String token) throws Exception {
        PushTokenRequest request = new PushTokenRequest();
        request.setResponse(new JSONObject("{\"data\":{\"type\":\"push-token\",\"attributes\":{\"token\":\"" + token + "\",\"platform\":\"android\"}}}"));
        return request;
    }

    @Test
    public void requestsForTheSameTokenAreOneInAQueue() throws Exception {
        // Three requests, two for "fcm-1" and one for "fcm-2", leave 2 entries in the set, and the
        // set keeps the order in which they were added.
        Set<PushTokenRequest> queue = new LinkedHashSet<>(List.of(forToken("fcm-1"), forToken("fcm-1"), forToken("fcm-2")));
        assertEquals(2, queue.size());
    }
}
