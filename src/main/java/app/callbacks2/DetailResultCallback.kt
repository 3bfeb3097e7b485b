package app.callbacks2

import app.share.BooleanCallback
import app.share.ResultCallback
import com.belrito.base.activity.DetailTabDescriptionActivity

class DetailResultCallback(
    val activity: DetailTabDescriptionActivity,
    val handle: String,
    state: Int
) : ResultCallback, BooleanCallback {
    override fun onComplete(z: Boolean) {
        // Success passes action 1 (open category) and failure passes action 0 (show product). z
        // still decides whether either happens.
        activity.runOnUiThread(DetailTabRunnable(activity, z, handle, 1))
    }

    override fun onResult(z: Boolean) {
        activity.runOnUiThread(DetailTabRunnable(activity, z, handle, 0))
    }
}
