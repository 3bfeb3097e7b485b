/*
 * Describes a push-token request: a POST to "client/push-tokens" built on KlaviyoApiRequest, with
 * fixed JSON headers and a company_id body parameter that setters can replace as whole maps.
 * setResponse stores a JSON body and a string snapshot of it. buildPayload then writes
 * notification permission, background state and device metadata into that same object's
 * data.attributes and returns it. equals and hashCode compare only the snapshot, so the device
 * state added later never changes which requests count as equal.
 */
package app.push.request

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.klaviyo.analytics.DeviceProperties
import com.klaviyo.core.Registry
import org.json.JSONObject
import com.klaviyo.analytics.networking.requests.KlaviyoApiRequest

class PushTokenRequest constructor(lastModifiedTime: Long? = null, eTag: String? = null) :
    KlaviyoApiRequest("client/push-tokens", HttpMethod.POST, lastModifiedTime, eTag) {
    private val requestName: String = "Push Token"
    private var headers: Map<String, String> = mapOf(
        "Content-Type" to "application/json",
        "Accept" to "application/json",
        "Revision" to "2023-07-15",
        "User-Agent" to DeviceProperties.userAgent()
    )
    /**
     * Reads the API key from Registry.config() once, when the request is constructed.
     */
    private var bodyParams: Map<String, String> = mapOf(
        "company_id" to Registry.config().apiKey
    )

    /**
     * The JSON body given to setResponse; while it is null, buildPayload adds nothing and returns
     * null.
     */
    private var response: JSONObject? = null
    override fun getRequestName(): String = requestName
    override fun getHeaders(): Map<String, String> = headers
    override fun getBodyParams(): Map<String, String> = bodyParams
    /**
     * equals and hashCode read this: the body as it was set (setResponse), before buildPayload
     * adds the device's current state to it; null until a body is set.
     */
    private var initialBody: String? = null

    override fun equals(other: Any?): Boolean {
        return if (other is PushTokenRequest) {
            initialBody == other.initialBody
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // A null initialBody hashes to 0 through Kotlin's nullable hashCode, matching the equality
        // of two requests with no body.
        return initialBody.hashCode()
    }

    /**
     * Changes response in place instead of copying it, so calling this twice overwrites the same
     * keys with fresh values. org.json's getJSONObject throws JSONException when "data" or
     * "attributes" is absent.
     */
    override fun buildPayload(): JSONObject? {
        response?.let {
            val attr = it.getJSONObject("data")?.getJSONObject("attributes")
            attr?.let {
                // Gives UNAUTHORIZED only on API 33 or higher with POST_NOTIFICATIONS not granted;
                // below API 33 the result is always AUTHORIZED.
                it.put("enablement_status",
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(
                            Registry.config().getApplicationContext(),
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) "UNAUTHORIZED" else "AUTHORIZED"
                )
                // The value must be exactly true to give AVAILABLE; both false and null give
                // DENIED.
                it.put("background",
                    if (DeviceProperties.backgroundState.value == true) "AVAILABLE" else "DENIED"
                )
                // The environment comes from the FLAG_DEBUGGABLE bit: flags with that bit set give
                // "debug", and any other flags give "release".
                val deviceMeta = mapOf(
                    "device_id" to DeviceProperties.deviceId.value,
                    "manufacturer" to DeviceProperties.manufacturer.value,
                    "device_model" to DeviceProperties.deviceModel.value,
                    "os_name" to DeviceProperties.osName(),
                    "os_version" to DeviceProperties.osVersion(),
                    "klaviyo_sdk" to DeviceProperties.klaviyoSdk.value,
                    "sdk_version" to DeviceProperties.sdkVersion(),
                    "app_name" to DeviceProperties.appName(),
                    "app_id" to DeviceProperties.appId(),
                    "app_version" to DeviceProperties.appVersion(),
                    "app_build" to DeviceProperties.appBuild(),
                    "environment" to if ((Registry.config().getApplicationContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "debug" else "release"
                )
                it.put("device_metadata", JSONObject(deviceMeta))
            }
        }
        return response
    }

    /**
     * Accepts only status 202; a 200 or 201 falls outside this range.
     */
    override fun getExpectedStatus(): IntRange = 202..202

    override fun setResponse(jsonObject: JSONObject?) {
        response = jsonObject
        // Taken before buildPayload changes the object, so the snapshot holds the body exactly as
        // it was set.
        initialBody = jsonObject?.toString()
    }

    /**
     * Replaces the whole header map, so any default header the caller leaves out is dropped.
     */
    override fun setHeaders(headers: Map<String, String>) {
        this.headers = headers
    }

    /**
     * Replaces the whole map, including the company_id taken at construction.
     */
    override fun setBodyParams(bodyParams: Map<String, String>) {
        this.bodyParams = bodyParams
    }
}
