// Stand-in for the Bugsnag SDK's Severity.
package com.bugsnag.android;
public enum Severity { ERROR, WARNING, INFO }
