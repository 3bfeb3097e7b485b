// Stand-in for the Facebook SDK's WebDialog: only its staging task (obfuscated e_2; c = per-photo errors).
package com.facebook.internal;
public class WebDialog {
    public static class e_2 {
        public final Exception[] c;
        public e_2(int photoCount) { c = new Exception[photoCount]; }
    }
}
