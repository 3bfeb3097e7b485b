/*
 * Receives the result of a handle lookup through either callback interface and posts a
 * LinkNavigationTask to the activity's UI thread.
 */
package app.share

import android.app.Activity
import android.app.AlertDialog
import android.webkit.WebView

class LinkLoadCallback internal constructor(private val context: Activity,
    private val dialog: AlertDialog, private val handle: String, private val finishAfter: Boolean,
    private val failList: ArrayList<String>, private val url: String,
    private val view: WebView?) : ResultCallback, BooleanCallback {

    /**
     * Passing handle before context selects the LinkNavigationTask constructor that sets mode 0,
     * the category path.
     */
    override fun onComplete(loaded: Boolean) {
        context.runOnUiThread(LinkNavigationTask(dialog, loaded, handle, context, finishAfter,
                failList, url, view))
    }

    /**
     * Passing context before handle selects the constructor that sets mode 1, the product path.
     */
    override fun onResult(loaded: Boolean) {
        context.runOnUiThread(LinkNavigationTask(dialog, loaded, context, handle, finishAfter,
                failList, url, view))
    }
}
