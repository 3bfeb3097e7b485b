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
    override fun onComplete(z: Boolean) {
        // The argument order differs from onResult, and that order picks which
        // DetailDialogRunnable constructor runs, so keep the two orders distinct.
        activity.runOnUiThread(DetailDialogRunnable(dialog, z, text, activity, uri))
    }

    override fun onResult(z: Boolean) {
        activity.runOnUiThread(DetailDialogRunnable(dialog, z, activity, text, uri))
    }
}
