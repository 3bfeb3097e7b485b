// Stand-in for the Facebook SDK's FetchedAppSettings: no settings were fetched, so codeless events are off.
package com.facebook.internal;
public class FetchedAppSettings { public boolean codelessEventsEnabled; }
