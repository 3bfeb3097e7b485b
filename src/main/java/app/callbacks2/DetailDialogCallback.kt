package app.callbacks2

import android.app.AlertDialog
import android.net.Uri
import app.share.BooleanCallback
import app.share.ResultCallback
import com.belrito.base.activity.BaseProductDetailActivity

class DetailDialogCallback(
    val activity: BaseProductDetailActivity,
    val dialog: AlertDialog,
    val text: String,
    val uri: Uri,
    state: Int
) : ResultCallback, BooleanCallback {
    override fun onComplete(found: Boolean) {
        // The argument order differs from onResult, and that order picks which
        // DetailDialogRunnable constructor runs, so keep the two orders distinct.
        activity.runOnUiThread(DetailDialogRunnable(dialog, found, text, activity, uri))
    }

    override fun onResult(found: Boolean) {
        activity.runOnUiThread(DetailDialogRunnable(dialog, found, activity, text, uri))
    }
}
