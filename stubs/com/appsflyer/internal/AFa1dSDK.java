// Stand-in for an obfuscated AppsFlyer SDK internal (AFa1dSDK and the steps its posted runnables call); it does no work.
package com.appsflyer.internal;
public class AFa1dSDK {
    public int steps;
    public static void e(AFa1dSDK sdk) { sdk.steps++; }
    public static void a(AFc1zSDK task) { task.steps++; }
    public static void b(AFa1dSDK sdk, AFe1zSDK result) { sdk.steps++; }
}
