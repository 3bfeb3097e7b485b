// Stand-in for a renamed SDK-internal target (datatransport, by its neighbours in app.callbacks3.CallbackDispatcher); CallbackDispatcher only keeps it.
package app.handlers;

public final class HandlerTarget {
}
