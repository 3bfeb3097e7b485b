// Stand-in for Google Places' PlacesClient: there is no Places service, so every lookup fails ("place not found"); requests are recorded.
package com.google.android.libraries.places.api.net;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
public class PlacesClient {
    public final List<FetchPlaceRequest> requests = new ArrayList<>();
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        requests.add(request);
        return Tasks.forException(new IllegalStateException("NOT_FOUND: no place " + request.placeId));
    }
}
