// Stand-in for an obfuscated Firebase Messaging internal (c_2.a_2: a completion callback with a()).
package com.google.firebase.messaging;
public class c_2 {
    public static class a_2 {
        /** How many times the completion was signalled. */
        public int completions;
        public void a() { completions++; }
    }
}
