// Stand-in for a renamed SDK-internal listener holder (datatransport, by its neighbours in app.callbacks3.CallbackDispatcher); nothing here notifies it.
package app.shop;

public final class ShopActivityHolder {
    private ShopActivityHolder() {}

    public interface Listener {}
}
