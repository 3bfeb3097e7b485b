// Stand-in for an obfuscated AppsFlyer SDK internal (AFc1zSDK).
package com.appsflyer.internal;
public class AFc1zSDK { public int steps; }
