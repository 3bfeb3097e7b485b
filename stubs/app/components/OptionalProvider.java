// Stand-in for Firebase Components' OptionalProvider (renamed): a provider filled in later, with a waiting handler.
package app.components;
import app.deferred.DeferredHandler;
import app.inject.Provider;
public class OptionalProvider implements Provider {
    public volatile Provider delegate = EmptyProvider.INSTANCE;
    public DeferredHandler handler;
    public OptionalProvider(DeferredHandler handler) { this.handler = handler; }
    @Override public Object get() { return delegate.get(); }
}
