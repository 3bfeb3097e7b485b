// Stand-in for Firebase Components' Deferred: only its DeferredHandler, told when a provider becomes available.
package com.google.firebase.inject;
public interface Deferred {
    interface DeferredHandler { void handle(Provider provider); }
}
