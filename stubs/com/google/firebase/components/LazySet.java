// Stand-in for Firebase Components' LazySet: values, or the providers still to be read.
package com.google.firebase.components;
import com.google.firebase.inject.Provider;
import java.util.HashSet;
import java.util.Set;
public class LazySet {
    /** Null until the set is first read; providers added before that wait in providers. */
    public volatile Set<Object> values;
    public final Set<Provider> providers = new HashSet<>();
    public synchronized Set<Object> get() {
        if (values == null) { values = new HashSet<>(); for (Provider p : providers) values.add(p.get()); providers.clear(); }
        return values;
    }
}
