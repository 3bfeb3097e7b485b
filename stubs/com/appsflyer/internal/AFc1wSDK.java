// Stand-in for an obfuscated AppsFlyer SDK internal (AFc1wSDK); its posted step does no work.
package com.appsflyer.internal;
public class AFc1wSDK {
    public int steps;
    public static void a(AFc1wSDK task) { task.steps++; }
}
