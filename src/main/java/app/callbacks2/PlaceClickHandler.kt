/*
 * Handles taps in two lists. For kind 0 it marks the tapped shipping-rate row, records the rate at
 * position as the activity's selectedRate and refreshes the whole list. For kind 1 it copies the
 * chosen place suggestion into the shipping form and asks the Places client for that place's
 * address components. Both kinds index their data by position, and the casts of owner and data
 * rely on the constructor that set kind.
 */
package app.callbacks2

import android.view.View
import app.listeners.PlaceSearchListener
import app.models.PlaceItem
import app.common.TaskListeners
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.CommonSelectShippingActivity.ShippingRateAdapter
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.util.AppUtils
import java.util.ArrayList
import java.util.Collections

/**
 * One click listener with two uses, chosen by constructor. Kind 0 selects a shipping rate and kind
 * 1 picks a place suggestion. owner and data hold different types per kind.
 */
class PlaceClickHandler private constructor(
    val kind: Int,
    val owner: Any,
    val data: Any,
    val position: Int
) : View.OnClickListener {
    constructor(
        adapter: ShippingRateAdapter,
        viewHolder: ShippingRateAdapter.ShippingRateViewHolder,
        position: Int
    ) : this(0, adapter, viewHolder, position)

    constructor(
        listener: PlaceSearchListener,
        places: ArrayList<PlaceItem>,
        position: Int
    ) : this(1, listener, places, position)

    override fun onClick(view: View?) {
        if (kind == 0) {
            val adapter = owner as ShippingRateAdapter
            val viewHolder = data as ShippingRateAdapter.ShippingRateViewHolder
            viewHolder.checkImage.setImageDrawable(
                adapter.activity.resources.getDrawable(
                    R.drawable.selected
                )
            )
            adapter.activity.selectedRate = adapter.rates[position]
            // A full refresh rebinds every visible row, not only the tapped one, so rows can
            // redraw against the new selectedRate.
            adapter.notifyDataSetChanged()
        } else {
            val listener = owner as PlaceSearchListener
            val places = data as ArrayList<PlaceItem>
            val handler = listener.selectionHandler
            val place = places[position]
            val fragment = handler.fragment as CommonShippingFragment
            val placesClient = handler.placesClient
            AppUtils.hideKeyboard(fragment.activity)
            fragment.address1Input.setText(place.description)
            fragment.address1Input.dismissDropDown()
            // Zip and city are blanked so values from an earlier selection don't linger next to
            // the new street address.
            fragment.zipInput.setText("")
            fragment.cityInput.setText("")
            // Only address components are requested, so the fetched Place carries just that field
            // for the success listener.
            val fields = Collections.singletonList(Place.Field.ADDRESS_COMPONENTS)
            placesClient.fetchPlace(
                FetchPlaceRequest.builder(place.placeId, fields)
                    .setSessionToken(BelritoApplication.instance.placesSessionToken).build()
            )
                .addOnSuccessListener(com.facebook.login.ListenerGroup(fragment))
                .addOnFailureListener(TaskListeners.fetchPlaceFailure)
        }
    }
}
