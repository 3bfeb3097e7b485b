// Stand-in for Firebase Components' Deferred.DeferredHandler (renamed): told when a provider becomes available.
package app.deferred;
import app.inject.Provider;
public interface DeferredHandler { void handle(Provider provider); }
