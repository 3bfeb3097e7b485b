/*
 * Handles completion of one photo staging request. An error in the response, a missing JSON body
 * or a missing uri each become an exception, and any exception is kept at this request's index
 * rather than thrown.
 */
package app.tasks

import com.facebook.FacebookException
import com.facebook.FacebookGraphResponseException
import com.facebook.GraphRequest
import com.facebook.internal.WebDialog
import com.facebook.GraphResponse
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * Stores the staged photo uri for [index], or the failure in the uploader's error slot,
 * then releases the latch.
 */
class PhotoStagingCallback(
    private val urls: Array<String?>,
    private val index: Int,
    private val uploader: WebDialog.UploadStagingResourcesTask,
    private val latch: CountDownLatch
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            val error = response.error
            val defaultMessage = "Error staging photo."
            if (error != null) {
                val message = error.getErrorMessage()
                throw FacebookGraphResponseException(
                    response, if (message != null) message else defaultMessage
                )
            }
            val json: JSONObject = response.jsonObject ?: throw FacebookException("Error staging photo.")
            // optString with a null fallback returns null when uri is absent, which leads to the
            // throw.
            val uri: String = json.optString("uri", null) ?: throw FacebookException("Error staging photo.")
            urls[index] = uri
        } catch (e: Exception) {
            uploader.exceptions[index] = e
        }
        // Counted down outside the try, so every completion, failed or not, lowers the latch by
        // one.
        latch.countDown()
    }
}
