// Stand-in for the Bugsnag SDK's OnErrorCallback.
package com.bugsnag.android;
public interface OnErrorCallback { boolean onError(Event event); }
