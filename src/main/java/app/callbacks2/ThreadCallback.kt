package app.callbacks2

import android.os.Handler
import android.os.Looper
import android.view.View
import app.audio.DispatchRunnable
import app.model.BlogArticle as Article
import app.shopify.callbacks.DeferredRefreshRunnable
import app.shopify.callbacks.InitialDataCallback
import app.shopify.callbacks.OperationCallback as DataCallback
import app.tasks2.BackgroundTask
import app.listeners2.BlogScrollListener
import com.belrito.base.activity.CommonMultiStoreListActivity
import com.belrito.base.fragment.CommonBlogFragment
import com.belrito.base.fragment.CommonProfileFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment
import com.belrito.theme1.activity.Theme1ProductDetailActivity
import io.realm.RealmList

/**
 * A single DataCallback that branches on kind, which each public constructor sets. Every branch
 * casts target back to its constructor's type. Note that 5 is InitialDataCallback and 6 is
 * Theme1ProductDetailActivity.
 */
class ThreadCallback private constructor(
    val kind: Int,
    val target: Any
) : DataCallback {
    constructor(b: CommonMultiStoreListActivity) : this(0, b)
    constructor(b: CommonBlogFragment) : this(1, b)
    constructor(b: CommonProfileFragment) : this(2, b)
    constructor(b: CommonShippingFragment) : this(3, b)
    constructor(b: LoyaltyLionFragment) : this(4, b)
    constructor(b: Theme1ProductDetailActivity) : this(6, b)
    constructor(b: InitialDataCallback) : this(5, b)

    override fun onResult(z: Boolean, os: Array<Any?>?) {
        when (kind) {
            0 -> {
                (target as CommonMultiStoreListActivity).runOnUiThread(BackgroundTask(z, os, target))
            }
            1 -> {
                val b = target as CommonBlogFragment
                var answers = RealmList<Article>()
                // Index 0 holds the articles, 1 an optional next-page cursor and 2 an optional hasMore
                // flag. A null at 1 or 2 leaves the current value unchanged.
                if (z && os != null && os.isNotEmpty()) {
                    answers = os[0] as RealmList<Article>
                    if (os[1] != null) {
                        b.lastCursor = os[1] as String
                    }
                    if (os[2] != null) {
                        b.hasMore = os[2] as Boolean
                    }
                    if (answers.size == 0) {
                        b.emptyView.visibility = View.VISIBLE
                    } else {
                        b.emptyView.visibility = View.GONE
                        answers = os[0] as RealmList<Article>
                        val adapter = b.adapter
                        adapter.let {
                            it.fragment.blogs.addAll(answers)
                            // On refresh the whole list is rebound. Otherwise only the appended
                            // range is announced, starting at the old size. For example, 10
                            // existing plus 5 new inserts positions 10 to 14.
                            if (it.fragment.isRefreshing) {
                                it.notifyDataSetChanged()
                            } else {
                                it.notifyItemRangeInserted(
                                    it.fragment.blogs.size - answers.size,
                                    answers.size
                                )
                            }
                        }
                        b.isRefreshing = false
                    }
                } else if (b.blogs.size <= 0) {
                    b.emptyView.visibility = View.VISIBLE
                }
                // One scroll listener at a time: the one added for the page before goes.
                b.recyclerView.clearOnScrollListeners()
                b.recyclerView.addOnScrollListener(BlogScrollListener(b))
                // This is cleared on every outcome, whether or not the result succeeded.
                b.isLoadingMore = false
            }
            2 -> {
                val b = target as CommonProfileFragment
                // When the fragment has no activity, the result is dropped.
                if (b.activity != null) b.activity!!.runOnUiThread(
                    DispatchRunnable(b, z)
                )
            }
            3 -> {
                val b = target as CommonShippingFragment
                if (b.activity != null) {
                    b.activity!!.runOnUiThread(
                        BackgroundTask(b, z, os)
                    )
                }
            }
            4 -> {
                val b = target as LoyaltyLionFragment
                if (b.activity != null) b.activity!!.runOnUiThread(
                    DispatchRunnable(b, z)
                )
            }
            6 -> (target as Theme1ProductDetailActivity).runOnUiThread(
                BackgroundTask(
                    target,
                    z,
                    os
                )
            )
            5 -> {
                // This kind has no activity to run on, so it posts to the main looper directly. z
                // and os are ignored.
                Handler(Looper.getMainLooper()).post(
                    DeferredRefreshRunnable(target as InitialDataCallback)
                )
            }
        }
    }
}
