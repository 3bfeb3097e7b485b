package app.callbacks2

import android.content.Intent
import android.view.View
import app.share.SessionManager
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import io.realm.Realm

class DetailTabRunnable(
    val activity: DetailTabDescriptionActivity,
    val found: Boolean,
    val handle: String,
    val action: Int
) : Runnable {
    override fun run() {
        // Action 0 shows the product for handle, and any other value opens its category. The
        // loading view is hidden in both cases, even when found is false.
        if (action == 0) {
            activity.loadingView.visibility = View.GONE
            if (found) {
                val realm = Realm.getDefaultInstance()
                val product = SessionManager.getProductByHandle(realm, handle)
                activity.showProduct(product)
                realm.close()
            }
        } else {
            activity.loadingView.visibility = View.GONE
            if (found) {
                val realm = Realm.getDefaultInstance()
                val categoryId = SessionManager.categoryByHandle(realm, handle).categoryID
                realm.close()
                val intent = Intent(activity, CommonCategoryActivity::class.java)
                // This is the same extra key that DetailWebViewClient uses when it opens a cached
                // category directly.
                intent.putExtra("categoryId", categoryId)
                activity.startActivity(intent)
            }
        }
    }
}
