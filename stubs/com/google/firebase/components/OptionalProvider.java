// Stand-in for Firebase Components' OptionalProvider: a provider filled in later, with a waiting handler; EMPTY_PROVIDER is the "not provided yet" marker, which supplies nothing.
package com.google.firebase.components;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
public class OptionalProvider implements Provider {
    public static final Provider EMPTY_PROVIDER = () -> null;
    public volatile Provider delegate = EMPTY_PROVIDER;
    public Deferred.DeferredHandler handler;
    public OptionalProvider(Deferred.DeferredHandler handler) { this.handler = handler; }
    @Override public Object get() { return delegate.get(); }
}
