package app.callbacks2

import app.share.BooleanCallback
import app.share.ResultCallback
import com.belrito.base.activity.DetailTabDescriptionActivity

class DetailResultCallback(
    val activity: DetailTabDescriptionActivity,
    val handle: String,
    state: Int
) : ResultCallback, BooleanCallback {
    override fun onComplete(success: Boolean) {
        // onComplete passes action 1 (open the category) and onResult action 0 (show the product);
        // success decides whether either happens.
        activity.runOnUiThread(DetailTabRunnable(activity, success, handle, 1))
    }

    override fun onResult(success: Boolean) {
        activity.runOnUiThread(DetailTabRunnable(activity, success, handle, 0))
    }
}
