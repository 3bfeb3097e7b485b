// Stand-in for Firebase Components' LazySet (renamed): values, or the providers still to be read.
package app.components;
import app.inject.Provider;
import java.util.HashSet;
import java.util.Set;
public class LazySet {
    /** Null until the set is first read; providers added before that wait in pendingProviders. */
    public volatile Set<Object> values;
    public final Set<Provider> pendingProviders = new HashSet<>();
    public synchronized Set<Object> get() {
        if (values == null) { values = new HashSet<>(); for (Provider p : pendingProviders) values.add(p.get()); pendingProviders.clear(); }
        return values;
    }
}
