/*
 * Finishes an add-to-basket attempt. It hides the loading view, then on success adds the product,
 * posts BasketUpdatedEvent and opens the basket screen; on failure it hands handle, title and
 * position back to the activity.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import app.events.BasketUpdatedEvent
import com.belrito.BelritoApplication
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.util.AppUtils
import org.greenrobot.eventbus.EventBus

class DetailActionRunnable(
    val activity: DetailTabDescriptionActivity,
    val goToBasket: Boolean,
    val title: String,
    val handle: String,
    val position: Int
) : Runnable {
    override fun run() {
        activity.loadingView.visibility = View.GONE
        if (goToBasket) {
            // The product is looked up by title, not by handle, and the quantity is always one.
            BelritoApplication.instance.addToBasket(AppUtils.getProductById(title), 1)
            EventBus.getDefault().post(BasketUpdatedEvent())
            val intent =
                Intent(
                    activity.getContext(),
                    AppUtils.getActivityClass("basket", false)
                )
            activity.startActivity(intent)
        } else {
            activity.onAddToBasketFailed(handle, title, position)
        }
    }
}
