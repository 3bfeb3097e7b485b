// Stand-in for the AppsFlyer SDK's LinkGenerator: with no AppsFlyer account no link is made, so the listener hears an error.
package com.appsflyer.share;
import android.content.Context;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import java.util.LinkedHashMap;
import java.util.Map;
public class LinkGenerator {
    public final String mediaSource;
    public final Map<String, String> parameters = new LinkedHashMap<>();
    public String channel;
    public LinkGenerator(String mediaSource) { this.mediaSource = mediaSource; }
    public LinkGenerator addParameter(String key, String value) { parameters.put(key, value); return this; }
    public LinkGenerator setChannel(String channel) { this.channel = channel; return this; }
    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        String template = AppsFlyerLib.getInstance().appInviteOneLink;
        // Always reports an error here; AppsFlyer's generateLink requests a OneLink and calls
        // onResponse on success.
        listener.onResponseError(template == null || template.isEmpty() ? "AppsFlyer OneLink template is missing" : "AppsFlyer is not initialised");
    }
}
