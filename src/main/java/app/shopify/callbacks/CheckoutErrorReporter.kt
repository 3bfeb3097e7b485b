package app.shopify.callbacks

import android.text.TextUtils
import com.bugsnag.android.Bugsnag
import com.google.gson.Gson
import com.shopify.buy3.GraphCallResult
import io.swagger.client.ApiException

object CheckoutErrorReporter {

    /**
     * Reports the request to Bugsnag unless the response is empty or holds one of the expected user errors.
     */
    @JvmStatic
    fun reportError(request: Any,
                    response: Any?, channel: String?,
                    endpoint: String, requestId: String?) {

        val gson = Gson()
        // Gson serializes a null response as "null", which is not empty, so a null response is
        // still reported.
        val responseStr = gson.toJson(response)

        // Matching is by substring anywhere in the serialized JSON, so any field containing one of
        // these texts suppresses the report.
        if (TextUtils.isEmpty(responseStr) ||
                responseStr.contains("Phone is invalid") ||
                responseStr.contains("\"code\":\"BLANK\"") ||
                responseStr.contains("CUSTOMER_DISABLED") ||
                responseStr.contains("UNIDENTIFIED_CUSTOMER") ||
                responseStr.contains("DISCOUNT_NOT_FOUND") ||
                responseStr.contains("DISCOUNT_ALREADY_APPLIED")) {
            return  //Ignore the error
        } else {
            // The endpoint is the throwable's message, which names the event along with the
            // metadata added by the reporter.
            Bugsnag.getClient().notify(Throwable(endpoint),
                    RequestDetailsReporter(endpoint, channel, request, gson, response, requestId))
        }
    }

    /**
     * Reports a Storefront call's result. A failed call is reported by its message, because the
     * Throwable it holds cannot be written by Gson.
     */
    @JvmStatic
    fun reportQueryError(request: Any,
                         response: Any?, channel: String?,
                         endpoint: String, requestId: String?) {
        val result = if (response is GraphCallResult.Failure) response.error.message else response
        reportError(request, result, channel, endpoint, requestId)
    }

    /**
     * Reports a failed platform API call: its status code, message and error body.
     */
    @JvmStatic
    fun reportApiError(request: Any,
                       response: ApiException?, channel: String?,
                       endpoint: String, requestId: String?) {
        reportError(request, response, channel, endpoint, requestId)
    }
}
