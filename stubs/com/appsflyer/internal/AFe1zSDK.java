// Stand-in for an obfuscated AppsFlyer SDK internal (AFe1zSDK, a remote-config update result).
package com.appsflyer.internal;
public class AFe1zSDK {}
