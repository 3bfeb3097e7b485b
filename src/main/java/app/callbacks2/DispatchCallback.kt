/*
 * Routes one ResultCallback result to one of seven handlers, picked by the kind code that each
 * secondary constructor fixes together with the two untyped slots first and second. Each branch
 * casts those slots back to the types its constructor took, so a kind and its slot types must stay
 * paired, or the cast fails when the result arrives. Most branches hand the result to a Runnable
 * posted to a looper or run on the activity's UI thread. On failure, kind 2 loads fallback HTML
 * directly, and kind 3 calls its target callback directly.
 */
package app.callbacks2

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.dispatch2.TaskRunnable
import app.model.BlogArticle
import app.share.BooleanCallback
import app.share.CatalogQueries
import app.share.ListCallbackRunnable
import app.share.SessionManager
import app.shopify.callbacks.OperationCallback
import app.shopify.callbacks.ResultCallback
import app.tasks2.BackgroundTask
import com.appsflyer.internal.AnswerRunnable
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.util.AppUtils
import io.realm.Realm
import java.util.HashMap

/**
 * The primary constructor is private, so kind is only ever one of 0 to 6, as set by the secondary
 * constructors below. first and second hold their two arguments in order.
 */
class DispatchCallback private constructor(val kind: Int, val first: Any?, val second: Any?) : ResultCallback, CatalogQueries.CategoriesCallback {

    override fun onResult(ok: Boolean, payload: Array<Any?>?) {
        when (kind) {
            0 -> {
                val activity = first as CommonChooseLanguageAndCurrencyActivity
                val dialog = second as AlertDialog?
                Handler(Looper.myLooper()!!).post(AnswerRunnable(activity, dialog, payload))
            }
            1 -> {
                val activity = first as CommonFiltersActivity
                val callback = second as BooleanCallback
                activity.runOnUiThread(ActionRunnable(activity, ok, payload, callback))
            }
            2 -> {
                val webView = first as WebView
                val localized = second as String?
                if (ok) {
                    Handler(Looper.getMainLooper()).post(TaskRunnable(webView, payload))
                } else {
                    val baseUrl = "https://" + SessionManager.getStoreConfig(Realm.getDefaultInstance()).getDomain()
                    val finalContent = AppUtils.buildHtml(localized)
                    webView.loadDataWithBaseURL(baseUrl, finalContent, "text/html", "utf-8", null)
                }
            }
            3 -> {
                val target = first as OperationCallback
                val article = second as BlogArticle?
                if (ok) {
                    // The spread passes the article's toResultArgs() array as the extra arguments,
                    // so article must be non-null whenever ok is true.
                    target.onResult(true, *article!!.toResultArgs())
                } else {
                    // On failure, the target gets only false, with no extra arguments.
                    target.onResult(false)
                }
            }
            4 -> {
                val id = first as String?
                val after = second as OperationCallback
                // Kinds 4 and 5 both post a BackgroundTask on the main thread, each through the
                // constructor that matches its argument types (a String id here, a HashMap in kind
                // 5).
                Handler(Looper.getMainLooper()).post(BackgroundTask(ok, id, after))
            }
            5 -> {
                val data = first as HashMap<*, *>
                val callback = second as BooleanCallback
                Handler(Looper.getMainLooper()).post(BackgroundTask(ok, data, callback))
            }
            else -> {
                // Kind 6 is the only value that reaches here. It passes ok, payload, the callback
                // and the list to ListCallbackRunnable on the main thread.
                val callback = first as ResultCallback?
                val list = second as List<*>?
                Handler(Looper.getMainLooper()).post(ListCallbackRunnable(ok, payload, callback, list, 0))
            }
        }
    }

    constructor(callback: ResultCallback?, list: List<*>?) : this(6, callback, list)

    constructor(webView: WebView, localized: String?) : this(2, webView, localized)

    constructor(activity: CommonChooseLanguageAndCurrencyActivity, dialog: AlertDialog?) : this(0, activity, dialog)

    constructor(activity: CommonFiltersActivity, callback: BooleanCallback?) : this(1, activity, callback)

    constructor(data: HashMap<*, *>?, callback: BooleanCallback?) : this(5, data, callback)

    constructor(id: String?, after: OperationCallback?) : this(4, id, after)

    constructor(target: OperationCallback, article: BlogArticle?) : this(3, target, article)
}
