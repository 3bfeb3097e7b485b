// Stand-in for Firebase Components' empty provider (renamed): the "not provided yet" marker, which supplies nothing.
package app.components;
import app.inject.Provider;
public final class EmptyProvider implements Provider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();
    private EmptyProvider() {}
    @Override public Object get() { return null; }
}
