// Stand-in for Firebase Messaging WithinAppServiceConnection: only its BindRequest (finish = the request's work is done).
package com.google.firebase.messaging;
public class WithinAppServiceConnection {
    public static class BindRequest {
        /** How many times the request was finished. */
        public int completions;
        public void finish() { completions++; }
    }
}
