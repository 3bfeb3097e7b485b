package app.tasks

import com.facebook.FacebookException
import com.facebook.FacebookGraphResponseException
import com.facebook.GraphRequest
import com.facebook.internal.WebDialog
import graph.GraphResponse
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * Stores the staged photo uri for [index], or the failure in the uploader's error slot,
 * then releases the latch.
 */
class PhotoStagingCallback(
    private val urls: Array<String?>,
    private val index: Int,
    private val uploader: WebDialog.e_2,
    private val latch: CountDownLatch
) : GraphRequest.b_2 {

    /**
     * Exactly one of urls[index] or the uploader's slot at index is set. Then the latch is counted
     * down.
     */
    override fun b(response: GraphResponse) {
        try {
            val error = response.c
            val defaultMessage = "Error staging photo."
            if (error != null) {
                val message = error.a()
                // Uses the graph error's message, or the default text when that is null.
                throw FacebookGraphResponseException(
                    response, if (message != null) message else defaultMessage
                )
            }
            val json: JSONObject = response.b ?: throw FacebookException("Error staging photo.")
            val uri: String = json.optString("uri", null) ?: throw FacebookException("Error staging photo.")
            urls[index] = uri
        } catch (e: Exception) {
            uploader.c[index] = e
        }
        // Runs after both success and the caught failure, so a waiter on the latch is always
        // released.
        latch.countDown()
    }
}
