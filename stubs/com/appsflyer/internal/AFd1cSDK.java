// Stand-in for an obfuscated AppsFlyer SDK internal (AFd1cSDK, the remote-config listener).
package com.appsflyer.internal;
public interface AFd1cSDK { void onRemoteConfigUpdateFinished(AFe1zSDK result); }
