// Stand-in for a renamed SDK-internal listener holder (datatransport, by its neighbours in app.callbacks3.CallbackDispatcher); nothing here notifies it.
package app.handlers;

public final class ListenerHolder {
    private ListenerHolder() {}

    public interface Listener {}
}
