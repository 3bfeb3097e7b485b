/*
 * Routes the result of a background operation back to whichever screen or callback started it. The
 * private kind chosen by the constructor picks a branch in onResult. Most branches post a runnable
 * onto the target's UI thread. The blog branch instead updates the fragment's list, cursor and
 * scroll listener directly, on whatever thread calls onResult.
 */
package app.callbacks2

import android.os.Handler
import android.os.Looper
import android.view.View
import app.audio.DispatchRunnable
import app.model.BlogArticle
import app.shopify.callbacks.DeferredRefreshRunnable
import app.shopify.callbacks.InitialDataCallback
import app.shopify.callbacks.OperationCallback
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
 * A single OperationCallback that branches on kind, which each public constructor sets. Every branch
 * casts target back to its constructor's type. Note that 5 is InitialDataCallback and 6 is
 * Theme1ProductDetailActivity.
 */
class ThreadCallback private constructor(
    val kind: Int,
    val target: Any
) : OperationCallback {
    /**
     * onResult's when has no else branch, so a kind without a matching case would be ignored; each
     * constructor here has one.
     */
    constructor(activity: CommonMultiStoreListActivity) : this(0, activity)
    constructor(fragment: CommonBlogFragment) : this(1, fragment)
    constructor(fragment: CommonProfileFragment) : this(2, fragment)
    constructor(fragment: CommonShippingFragment) : this(3, fragment)
    constructor(fragment: LoyaltyLionFragment) : this(4, fragment)
    constructor(activity: Theme1ProductDetailActivity) : this(6, activity)
    constructor(callback: InitialDataCallback) : this(5, callback)

    override fun onResult(success: Boolean, results: Array<Any?>?) {
        when (kind) {
            // BackgroundTask gets success, results and the activity, and decides what to show
            // itself.
            0 -> {
                (target as CommonMultiStoreListActivity).runOnUiThread(BackgroundTask(success, results, target))
            }
            1 -> {
                val fragment = target as CommonBlogFragment
                var articles = RealmList<BlogArticle>()
                // Index 0 holds the articles, 1 an optional next-page cursor and 2 an optional hasMore
                // flag. A null at 1 or 2 leaves the current value unchanged.
                if (success && results != null && results.isNotEmpty()) {
                    // isNotEmpty only guards index 0. A non-empty results must hold at least three
                    // entries, since indexes 1 and 2 are read unchecked.
                    articles = results[0] as RealmList<BlogArticle>
                    if (results[1] != null) {
                        fragment.lastCursor = results[1] as String
                    }
                    if (results[2] != null) {
                        fragment.hasMore = results[2] as Boolean
                    }
                    // An empty page shows the empty view and leaves isRefreshing unchanged.
                    if (articles.size == 0) {
                        fragment.emptyView.visibility = View.VISIBLE
                    } else {
                        fragment.emptyView.visibility = View.GONE
                        articles = results[0] as RealmList<BlogArticle>
                        val adapter = fragment.adapter
                        adapter.let {
                            it.fragment.blogs.addAll(articles)
                            // A refresh redraws the whole list; otherwise only the appended range
                            // is announced. For example, with 10 items before and 5 added,
                            // blogs.size is 15 and insertion starts at 15 - 5 = 10 for 5 items.
                            if (it.fragment.isRefreshing) {
                                it.notifyDataSetChanged()
                            } else {
                                it.notifyItemRangeInserted(
                                    it.fragment.blogs.size - articles.size,
                                    articles.size
                                )
                            }
                        }
                        fragment.isRefreshing = false
                    }
                } else if (fragment.blogs.size <= 0) {
                    // This is reached on failure or empty results. The empty view appears only if
                    // no articles are loaded yet, and items already shown stay.
                    fragment.emptyView.visibility = View.VISIBLE
                }
                // One scroll listener at a time: the one added for the page before goes.
                fragment.recyclerView.clearOnScrollListeners()
                fragment.recyclerView.addOnScrollListener(BlogScrollListener(fragment))
                // Reset on every path, success or failure.
                fragment.isLoadingMore = false
            }
            2 -> {
                val fragment = target as CommonProfileFragment
                // getActivity is null once the fragment is detached, and then the result is
                // dropped; kinds 3 and 4 do the same.
                if (fragment.activity != null) fragment.activity!!.runOnUiThread(
                    DispatchRunnable(fragment, success)
                )
            }
            3 -> {
                val fragment = target as CommonShippingFragment
                if (fragment.activity != null) {
                    fragment.activity!!.runOnUiThread(
                        BackgroundTask(fragment, success, results)
                    )
                }
            }
            4 -> {
                val fragment = target as LoyaltyLionFragment
                // As with kind 2, only success reaches DispatchRunnable; results are not used.
                if (fragment.activity != null) fragment.activity!!.runOnUiThread(
                    DispatchRunnable(fragment, success)
                )
            }
            // Unlike the fragment kinds, the activity is used without a null check.
            6 -> (target as Theme1ProductDetailActivity).runOnUiThread(
                BackgroundTask(
                    target,
                    success,
                    results
                )
            )
            5 -> {
                // This kind has no activity to run on, so it posts to the main looper directly. success
                // and results are ignored.
                Handler(Looper.getMainLooper()).post(
                    DeferredRefreshRunnable(target as InitialDataCallback)
                )
            }
        }
    }
}
