// Stand-in for Google Places' AutocompleteSessionToken.
package com.google.android.libraries.places.api.model;
import java.util.UUID;
public final class AutocompleteSessionToken {
    private final String token = UUID.randomUUID().toString();
    public static AutocompleteSessionToken newInstance() { return new AutocompleteSessionToken(); }
    @Override public String toString() { return token; }
}
