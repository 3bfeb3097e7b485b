// Stand-in for Google Places' FetchPlaceRequest.
package com.google.android.libraries.places.api.net;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import java.util.List;
public final class FetchPlaceRequest {
    public final String placeId; public final List<Place.Field> fields; public final AutocompleteSessionToken sessionToken;
    private FetchPlaceRequest(Builder b) { placeId = b.placeId; fields = b.fields; sessionToken = b.token; }
    public static Builder builder(String placeId, List<Place.Field> fields) { return new Builder(placeId, fields); }
    public static final class Builder {
        private final String placeId; private final List<Place.Field> fields; private AutocompleteSessionToken token;
        Builder(String placeId, List<Place.Field> fields) { this.placeId = placeId; this.fields = fields; }
        public Builder setSessionToken(AutocompleteSessionToken token) { this.token = token; return this; }
        public FetchPlaceRequest build() { return new FetchPlaceRequest(this); }
    }
}
