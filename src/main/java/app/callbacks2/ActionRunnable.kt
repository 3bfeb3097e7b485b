package app.callbacks2

import android.app.AlertDialog
import android.content.Intent
import android.view.ViewGroup
import android.widget.RelativeLayout
import org.matomo.sdk.QueryParams
import org.matomo.sdk.TrackMe
import org.matomo.sdk.extra.DownloadTracker
import app.filters.FilterUtils
import app.listeners2.ViewUpdateTask
import app.lists.ListUtils
import app.loading.LoadingCanceller
import timber.log.Timber
import model.Page
import model.Product
import sizechart.ProductOptionsListener
import holders.BooleanHolder
import holders.ObjectHolder
import com.belrito.R.string as StringRes
import app.share.AlertDialogHelper
import app.share.BooleanCallback
import app.share.SessionManager
import app.shopify.callbacks.ResultCallback as FetchCallback
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.chat.ChatItemHolder
import com.belrito.base.adapter.AllCollectionsType1Adapter
import com.belrito.base.adapter.AllCollectionsType2Adapter
import com.belrito.base.adapter.AllCollectionsType2SubAdapter
import com.belrito.base.adapter.AllCollectionsType3Adapter
import com.belrito.base.adapter.AllCollectionsType4Adapter
import com.belrito.base.adapter.BasketWidgetAdapter
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.adapter.OrderShopifyAdapter
import com.belrito.base.fragment.AllCollectionType1Fragment
import com.belrito.base.fragment.AllCollectionType2Fragment
import com.belrito.base.fragment.AllCollectionType2SubFragment
import com.belrito.base.fragment.AllCollectionType3Fragment
import com.belrito.base.fragment.AllCollectionType4Fragment
import com.belrito.base.fragment.CommonOrderFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.ItemAdapterHost
import com.belrito.base.util.AppSession
import com.belrito.base.util.AppUtils
import com.belrito.theme1.activity.Theme1ProductDetailActivity
import org.json.JSONObject

// Runs one of several deferred tasks; taskId selects which one and how the captured values are read.
class ActionRunnable : Runnable {
    /**
     * These fields are untyped. Each constructor fixes taskId and the runtime types that run()
     * casts them back to, so a new constructor needs a matching branch with the same argument
     * roles.
     */
    val firstArg: Any?
    val secondArg: Any?
    val success: Boolean
    val target: Any?
    val taskId: Int

    /**
     * Parameter order differs between constructors. Kotlin picks the overload from the argument
     * types, so two constructors with the same type sequence would clash.
     */
    constructor(success: Boolean, target: NotificationAdapter, arg1: ObjectHolder<String>, arg2: AlertDialog) {
        this.taskId = 4
        this.success = success
        this.target = target
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: AlertDialog, success: Boolean, arg1: BasketWidgetAdapter.BasketWidgetHolder, arg2: BasketWidgetAdapter) {
        this.taskId = 3
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: CommonFiltersActivity, success: Boolean, arg1: Array<Any?>?, arg2: BooleanCallback) {
        this.taskId = 1
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: ChatItemHolder, arg1: AlertDialog, success: Boolean, arg2: String?) {
        this.taskId = 2
        this.target = target
        this.firstArg = arg1
        this.success = success
        this.secondArg = arg2
    }

    constructor(success: Boolean, target: List<Any>, arg1: HashMap<Any, Any>, arg2: BooleanCallback) {
        this.taskId = 13
        this.success = success
        this.target = target
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(success: Boolean, target: BooleanHolder, arg1: BooleanHolder, arg2: BooleanCallback) {
        this.taskId = 0
        this.success = success
        this.target = target
        this.firstArg = arg1
        this.secondArg = arg2
    }

    /**
     * Differs from the taskId 15 constructor only in Page? versus Product?. A bare null as the
     * last argument is ambiguous, so it needs a typed value.
     */
    constructor(success: Boolean, target: Array<Any?>, arg1: FetchCallback, arg2: Page?) {
        this.taskId = 14
        this.success = success
        this.target = target
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: AllCollectionType1Fragment, success: Boolean, arg1: List<Any>, arg2: AllCollectionsType1Adapter) {
        this.taskId = 5
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: AllCollectionType2Fragment, success: Boolean, arg1: List<Any>, arg2: AllCollectionsType2Adapter) {
        this.taskId = 6
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: AllCollectionType2SubFragment, success: Boolean, arg1: List<Any>, arg2: AllCollectionsType2SubAdapter) {
        this.taskId = 7
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: AllCollectionType3Fragment, success: Boolean, arg1: List<Any>, arg2: AllCollectionsType3Adapter) {
        this.taskId = 8
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: AllCollectionType4Fragment, success: Boolean, arg1: List<Any>, arg2: AllCollectionsType4Adapter) {
        this.taskId = 9
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: CommonOrderFragment.OrdersCallback, success: Boolean, arg1: Array<Any?>, arg2: com.shopify.buy3.Storefront.OrderConnection?) {
        this.taskId = 10
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: ItemAdapterHost, success: Boolean, arg1: Array<Any?>, arg2: ArrayList<*>?) {
        this.taskId = 11
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: CommonShippingFragment, success: Boolean, arg1: Array<Any?>, arg2: Array<Any?>?) {
        this.taskId = 12
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(success: Boolean, target: Array<Any?>, arg1: FetchCallback, arg2: Product?) {
        this.taskId = 15
        this.success = success
        this.target = target
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: Theme1ProductDetailActivity, success: Boolean, arg1: ViewGroup, arg2: ProductOptionsListener) {
        this.taskId = 16
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    constructor(target: DownloadTracker, success: Boolean, arg1: TrackMe, arg2: DownloadTracker.Extra) {
        this.taskId = 17
        this.target = target
        this.success = success
        this.firstArg = arg1
        this.secondArg = arg2
    }

    /**
     * Any taskId not listed here, in practice 17, runs the app install tracking branch.
     */
    override fun run() {
        when (this.taskId) {
            // Join of two services. It completes only when both flags are true. On failure nothing
            // is set and the callback is not called.
            0 -> {
                val idServiceComplete = this.target as BooleanHolder
                val handleServiceComplete = this.firstArg as BooleanHolder
                val pageServicesOnComplete = this.secondArg as BooleanCallback
                if (this.success) {
                    idServiceComplete.value = true
                    if (handleServiceComplete.value) {
                        pageServicesOnComplete.onComplete(true)
                    }
                }
            }

            // Null or empty results report false. An exception while parsing is printed and
            // swallowed, and the callback is then never called.
            1 -> {
                val activity = this.target as CommonFiltersActivity
                val results = this.firstArg as Array<Any?>?
                val callback = this.secondArg as BooleanCallback
                try {
                    if (this.success && results != null && results.size > 0) {
                        activity.filterJson = results[0] as JSONObject?
                        activity.filters = FilterUtils.parseFilters(activity.filterJson)
                        activity.isLoading = false
                        callback.onComplete(true)
                    } else {
                        callback.onComplete(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The dialog is closed on both outcomes. The single product id is also sent as a
            // one-element list.
            2 -> {
                val chatItem = this.target as ChatItemHolder
                val dialog = this.firstArg as AlertDialog
                val productId = this.secondArg as String?
                dialog.dismiss()
                if (this.success) {
                    val productDetailClass = AppUtils.getActivityClass("productDetail", true)
                    val intent = Intent(chatItem.host.context, productDetailClass)
                    val productIds: Array<String?> = arrayOfNulls(1)
                    productIds[0] = productId
                    intent.putExtra("productId", productId)
                    intent.putExtra("productIdList", productIds)
                    chatItem.host.screen.startActivity(intent)
                } else {
                    val host = chatItem.host
                    AlertDialogHelper(host.context).showMessage(
                        host.screen.getString(
                            StringRes.chat_application_alert_message_no_product
                        ), chatItem.host.screen.getString(
                            StringRes.button_title_ok
                        ), null, false
                    )
                }
            }

            3 -> {
                val dialog = this.target as AlertDialog
                val holder = this.firstArg as BasketWidgetAdapter.BasketWidgetHolder
                val adapter = this.secondArg as BasketWidgetAdapter
                dialog.dismiss()
                if (this.success) {
                    AppSession.getInstance().trackProductSelected(
                        "basketWidget",
                        holder.getProduct()
                    )
                    val intent = Intent(
                        adapter.context, AppUtils.getActivityClass("productDetail", true)
                    )
                    intent.putExtra("productId", holder.getProduct().getId())
                    intent.putExtra("position", 0)
                    adapter.context.startActivity(intent)
                }
            }

            // Nothing happens on failure. On success the dialog is dismissed.
            4 -> {
                val adapter=this.target as NotificationAdapter
                val categoryId=this.firstArg as ObjectHolder<String>
                val dialog=this.secondArg as AlertDialog
                if(this.success)
                {
                    val intent=Intent(adapter.context, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId",categoryId.value as String?)
                    adapter.context.startActivity(intent)
                    dialog.dismiss()
                }
            }

            // Tasks 5 to 9 share one shape. Loading views are hidden whatever the outcome, and the
            // skeleton only at level 0. On success a copy of the list is saved. The adapter is
            // refreshed from the fragment's fields, not from the list.
            5 -> {
                val fragment = this.target as AllCollectionType1Fragment
                val list = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType1Adapter
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    // 8 is View.GONE.
                    loadingLayout.setVisibility(8)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        (skeleton as LoadingCanceller).hide()
                    }
                }
                if (this.success) {
                    SessionManager.saveCollections(ListUtils.copy(list))
                    adapter.update(fragment.parentCollection, fragment.collections, fragment.level)
                }
            }

            6 -> {
                val fragment = this.target as AllCollectionType2Fragment
                val list = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType2Adapter
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(8)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        (skeleton as LoadingCanceller).hide()
                    }
                }
                if (this.success) {
                    SessionManager.saveCollections(ListUtils.copy(list))
                    adapter.update(fragment.collections, fragment.level)
                }
            }

            7 -> {
                val fragment = this.target as AllCollectionType2SubFragment
                val list = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType2SubAdapter
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(8)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        (skeleton as LoadingCanceller).hide()
                    }
                }
                if (this.success) {
                    SessionManager.saveCollections(ListUtils.copy(list))
                    adapter.update(fragment.parentCollection, fragment.collections, fragment.level)
                }
            }

            8 -> {
                val fragment = this.target as AllCollectionType3Fragment
                val list = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType3Adapter
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(8)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        (skeleton as LoadingCanceller).hide()
                    }
                }
                if (this.success) {
                    SessionManager.saveCollections(ListUtils.copy(list))
                    adapter.update(fragment.parentCollection, fragment.collections, fragment.level)
                }
            }

            9 -> {
                val fragment = this.target as AllCollectionType4Fragment
                val list = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType4Adapter
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(8)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        (skeleton as LoadingCanceller).hide()
                    }
                }
                if (this.success) {
                    SessionManager.saveCollections(ListUtils.copy(list))
                    adapter.update(fragment.parentCollection, fragment.collections, fragment.level)
                }
            }

            // On success results[0] holds the orders. On failure secondArg must be non-null, or
            // the !! throws.
            10 -> {
                val fragmentHolder = this.target as CommonOrderFragment.OrdersCallback
                val results = this.firstArg as Array<Any?>
                val graphQL = this.secondArg as com.shopify.buy3.Storefront.OrderConnection?
                if (this.success) {
                    val fragment = fragmentHolder.fragment
                    fragment.recyclerView.setAdapter(
                        OrderShopifyAdapter(
                            results[0] as List<Nothing>?, fragment.activity,
                            fragmentHolder.fragment.progressBar
                        )
                    )
                } else {
                    fragmentHolder.fragment.recyclerView.setAdapter(
                        OrderShopifyAdapter(
                            graphQL!!.getEdges(), fragmentHolder.fragment.activity,
                            fragmentHolder.fragment.progressBar
                        )
                    )
                }
            }

            // On failure the adapter gets the fallback items, which may be null.
            11 -> {
                val host = this.target as ItemAdapterHost
                val results = this.firstArg as Array<Any?>
                val items = this.secondArg as ArrayList<Nothing>?
                if (this.success) {
                    host.fragment.recyclerView.setAdapter(with(host.fragment) { ItemAdapter(results[0] as List<Nothing>?) })
                } else {
                    host.fragment.recyclerView.setAdapter(with(host.fragment) { ItemAdapter(items) })
                }
            }

            // On success the rate is stored on the application instance and the screen goes back.
            // On failure the view update is posted only while the fragment still has an activity.
            12 -> {
                val fragment = this.target as CommonShippingFragment
                val results = this.firstArg as Array<Any?>
                val items = this.secondArg as Array<Any?>?
                if (this.success) {
                    BelritoApplication.instance.checkoutResult = results[0] as com.shopify.buy3.Storefront.MailingAddress?
                    fragment.hostActivity.onBackPressed()
                } else {
                    if (fragment.activity != null) {
                        fragment.activity!!.runOnUiThread(ViewUpdateTask(fragment, items, 11))
                    }
                }
            }

            // On failure the callback gets false directly. On success the result comes through
            // DispatchCallback.
            13 -> {
                val list = this.target as List<Any>
                val map = this.firstArg as HashMap<Any, Any>
                val callback = this.secondArg as BooleanCallback
                if (this.success) {
                    io.realm.m0_2.V()
                    SessionManager.syncItems(
                        list, DispatchCallback(
                            map, callback
                        )
                    )
                } else {
                    callback.onComplete(false)
                }
            }

            // Tasks 14 and 15 always report true. On failure the caller gets the fallback value
            // passed in, and that value is also saved.
            14 -> {
                val results = this.target as Array<Any?>
                val callback = this.firstArg as FetchCallback
                val page = this.secondArg as Page?
                if (this.success) {
                    SessionManager.savePage(results[0] as Page?)
                    callback.onResult(true, results[0])
                } else {
                    SessionManager.savePage(page)
                    callback.onResult(true, page)
                }
            }

            15 -> {
                val results = this.target as Array<Any?>
                val callback = this.firstArg as FetchCallback
                val product = this.secondArg as Product?
                if (this.success) {
                    SessionManager.saveProduct(results[0] as Product?)
                    callback.onResult(true, results[0])
                } else {
                    SessionManager.saveProduct(product)
                    callback.onResult(true, product)
                }
            }

            // On failure the size chart container is hidden and stops reacting to clicks.
            16 -> {
                val activity = this.target as Theme1ProductDetailActivity
                val container = this.firstArg as ViewGroup
                val listener = this.secondArg as ProductOptionsListener
                if (this.success) {
                    activity.showSizeChart(container, listener)
                } else {
                    container.setVisibility(8)
                    container.setOnClickListener(null)
                }
            }

            else -> {
                val tracker = this.target as DownloadTracker
                val analytics = this.firstArg as TrackMe
                if (this.success) {
                    try {
                        // Blocks whichever thread runs this for 3 seconds, only when success is
                        // true. An interruption is logged and tracking continues.
                        Thread.sleep(3000)
                    } catch (e: Exception) {
                        Timber.tag("ContentValues").d(e)
                    }
                }
                val tag = DownloadTracker.TAG
                Timber.tag(tag).i("Tracking app download...")
                val download = StringBuilder().append("http://").append(tracker.packageInfo.packageName).append(":")
                    .append(if (tracker.version != null) tracker.version else tracker.packageInfo.versionCode.toString())
                var installerPackageName = tracker.packageManager.getInstallerPackageName(tracker.packageInfo.packageName)
                // Caps the installer name at 200 characters; a 250-character name keeps its first
                // 200.
                if (installerPackageName != null && installerPackageName.length > 200) {
                    installerPackageName = installerPackageName.substring(0, 200)
                }
                // Play Store installs get the stored referrer extras appended as a query. The
                // 200-character cap runs first, so the combined value can be longer.
                if (installerPackageName != null && installerPackageName == "com.android.vending") {
                    val string = tracker.dispatcher.owner.preferences.getString("referrer.extras", null)
                    if (string != null) {
                        installerPackageName = "$installerPackageName/?$string"
                    }
                }
                // No installer gives a null referrer.
                val referrer = if (installerPackageName != null) "http://" + installerPackageName else installerPackageName
                val dispatcher = tracker.dispatcher
                analytics.set(QueryParams.EVENT_CATEGORY, "Application")
                analytics.set(QueryParams.EVENT_ACTION, "downloaded")
                analytics.set(QueryParams.ACTION_NAME, "application/downloaded")
                analytics.set(QueryParams.URL_PATH, "/application/downloaded")
                analytics.set(QueryParams.DOWNLOAD, download.toString())
                analytics.set(QueryParams.REFERRER, referrer)
                dispatcher.track(analytics)
                Timber.tag(tag).i("... app download tracked.")
            }
        }
    }
}
