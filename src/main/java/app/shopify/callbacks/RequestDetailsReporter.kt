/*
 * Fills in a Bugsnag error event before it is sent: marks it as a warning, groups it by endpoint
 * and the event's context, and attaches channel, endpoint, request, the Gson-written response and
 * any request id under one "Request Detail" tab.
 */
package app.shopify.callbacks

import android.text.TextUtils
import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import com.bugsnag.android.Severity
import com.google.gson.Gson

class RequestDetailsReporter(private val endpoint: String, private val channel: String?,
                             private val request: Any, private val gson: Gson, private val response: Any?, private val requestId: String?) : OnErrorCallback {

    override fun onError(event: Event): Boolean {
        event.severity = Severity.WARNING
        // Events with the same endpoint and context fall into one group.
        event.groupingHash = endpoint + " " + event.context
        event.addMetadata("Request Detail", "Channel", channel)
        event.addMetadata("Request Detail", "Endpoint", endpoint)
        if (request is String) {
            event.addMetadata("Request Detail", "Request", request)
        } else {
            event.addMetadata("Request Detail", "Request", request.toString())
        }
        event.addMetadata("Request Detail", "Response", gson.toJson(response))
        // A null or empty request id is left out.
        if (!TextUtils.isEmpty(requestId)) {
            event.addMetadata("Request Detail", "RequestID", requestId)
        }
        // Returning true lets Bugsnag send the event; false would drop it.
        return true
    }
}
