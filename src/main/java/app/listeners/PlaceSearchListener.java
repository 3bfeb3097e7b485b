/*
 * Ties an address form's autocomplete to the handler that looks up a picked place. The handler
 * pairs the fragment being filled with the Places client used for the lookup.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.net.PlacesClient;

/** The address autocomplete of a form: a picked suggestion is looked up through its handler. */
public final class PlaceSearchListener {
    public final SelectionHandler selectionHandler;

    public PlaceSearchListener(SelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    /** The form a picked place fills, and the Places client that looks the place up. */
    public static final class SelectionHandler {
        /**
         * Both references are fixed at construction; the handler holds no other state.
         */
        public final Fragment fragment;
        public final PlacesClient placesClient;

        public SelectionHandler(Fragment fragment, PlacesClient placesClient) {
            this.fragment = fragment;
            this.placesClient = placesClient;
        }
    }
}
