// Stand-in for the AppsFlyer SDK's CreateOneLinkHttpTask: only its response listener type.
package com.appsflyer;
public class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String oneLinkUrl);
        void onResponseError(String error);
    }
}
