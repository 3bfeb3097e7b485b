/*
 * Collects values in a public ArrayMap keyed by argument name. build then copies them into a new
 * Bundle, picking the put method from each value's runtime type. Only null, String, Integer,
 * Boolean, Parcelable and Serializable values are accepted.
 */
package app.bundle;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.ArrayMap;

import java.io.Serializable;
import java.util.Map;

/** Fragment arguments gathered by key in values, then written into a Bundle by their type. */
public final class BundleBuilder {
    /**
     * Keys are unique, so putting a key again replaces its earlier value.
     */
    public final ArrayMap<String, Object> values = new ArrayMap<>();

    private BundleBuilder() {}

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // null is stored with putString, so the key still exists in the Bundle. String is
            // tested before Serializable, so a String is never put as Serializable.
            if (value == null || value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(entry.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                // Parcelable is tested first, so a value that is both gets parcelled. Other types
                // such as Long fall through to here.
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            } else {
                // Any other value, for example a plain Object, aborts build, and the message names
                // its key.
                throw new IllegalArgumentException("Cannot put " + entry.getKey() + " in a Bundle");
            }
        }
        return bundle;
    }
}
