/*
 * Packs one of eighteen deferred actions into a single Runnable. Each constructor sets taskId from
 * 0 to 17, stores the outcome in success, and parks its other three arguments in target, firstArg
 * and secondArg. run() switches on taskId, casts those slots back to the types that constructor
 * took, and takes either a success or a failure path. The actions include finishing a paired
 * service load, opening product or category screens after a dialog, refreshing collection and
 * order lists, saving a page or product, and reporting an app download through the tracker. A new
 * task must keep its constructor and its run() branch in step.
 */
package app.callbacks2

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import org.matomo.sdk.QueryParams
import org.matomo.sdk.TrackMe
import org.matomo.sdk.extra.DownloadTracker
import app.filters.FilterUtils
import app.listeners2.AddressErrorAlertTask
import app.lists.ListUtils
import timber.log.Timber
import model.Page
import model.Product
import sizechart.ProductOptionsListener
import holders.BooleanHolder
import holders.ObjectHolder
import com.belrito.R
import app.share.AlertDialogHelper
import app.share.BooleanCallback
import app.share.SessionManager
import app.shopify.callbacks.ResultCallback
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
import com.belrito.base.fragment.RecentlyViewedCallback
import com.belrito.base.util.AppSession
import com.belrito.base.util.AppUtils
import com.belrito.theme1.activity.Theme1ProductDetailActivity
import org.json.JSONObject

// Runs one of several deferred tasks; taskId selects which one and how the captured values are read.
class ActionRunnable : Runnable {
    /**
     * target, firstArg and secondArg always receive the constructor's non-boolean arguments in the
     * order they are declared, whatever their types. run() casts them back according to taskId, so
     * a cast that does not match the stored class throws ClassCastException.
     */
    val firstArg: Any?
    val secondArg: Any?
    val success: Boolean
    val target: Any?
    val taskId: Int

    constructor(success: Boolean, adapter: NotificationAdapter, categoryId: ObjectHolder<String>, dialog: AlertDialog) {
        this.taskId = 4
        this.success = success
        this.target = adapter
        this.firstArg = categoryId
        this.secondArg = dialog
    }

    constructor(dialog: AlertDialog, success: Boolean, holder: BasketWidgetAdapter.BasketWidgetHolder, adapter: BasketWidgetAdapter) {
        this.taskId = 3
        this.target = dialog
        this.success = success
        this.firstArg = holder
        this.secondArg = adapter
    }

    constructor(activity: CommonFiltersActivity, success: Boolean, results: Array<Any?>?, callback: BooleanCallback) {
        this.taskId = 1
        this.target = activity
        this.success = success
        this.firstArg = results
        this.secondArg = callback
    }

    constructor(chatItem: ChatItemHolder, dialog: AlertDialog, success: Boolean, productId: String?) {
        this.taskId = 2
        this.target = chatItem
        this.firstArg = dialog
        this.success = success
        this.secondArg = productId
    }

    constructor(success: Boolean, list: List<Any>, map: HashMap<Any, Any>, callback: BooleanCallback) {
        this.taskId = 13
        this.success = success
        this.target = list
        this.firstArg = map
        this.secondArg = callback
    }

    /**
     * Task 0 writes into the two BooleanHolders it was given, so the flag it sets stays visible to
     * any other code holding the same holders after this run ends.
     */
    constructor(success: Boolean, idServiceComplete: BooleanHolder, handleServiceComplete: BooleanHolder, pageServicesOnComplete: BooleanCallback) {
        this.taskId = 0
        this.success = success
        this.target = idServiceComplete
        this.firstArg = handleServiceComplete
        this.secondArg = pageServicesOnComplete
    }

    /**
     * Tasks 14 and 15 take arguments in the same order and differ only in the last parameter type,
     * Page here and Product in the task-15 constructor. Kotlin's overload resolution picks between
     * them by that type, so a bare null literal in that position is ambiguous and does not
     * compile.
     */
    constructor(success: Boolean, results: Array<Any?>, callback: ResultCallback, page: Page?) {
        this.taskId = 14
        this.success = success
        this.target = results
        this.firstArg = callback
        this.secondArg = page
    }

    constructor(fragment: AllCollectionType1Fragment, success: Boolean, collections: List<Any>, adapter: AllCollectionsType1Adapter) {
        this.taskId = 5
        this.target = fragment
        this.success = success
        this.firstArg = collections
        this.secondArg = adapter
    }

    constructor(fragment: AllCollectionType2Fragment, success: Boolean, collections: List<Any>, adapter: AllCollectionsType2Adapter) {
        this.taskId = 6
        this.target = fragment
        this.success = success
        this.firstArg = collections
        this.secondArg = adapter
    }

    constructor(fragment: AllCollectionType2SubFragment, success: Boolean, collections: List<Any>, adapter: AllCollectionsType2SubAdapter) {
        this.taskId = 7
        this.target = fragment
        this.success = success
        this.firstArg = collections
        this.secondArg = adapter
    }

    constructor(fragment: AllCollectionType3Fragment, success: Boolean, collections: List<Any>, adapter: AllCollectionsType3Adapter) {
        this.taskId = 8
        this.target = fragment
        this.success = success
        this.firstArg = collections
        this.secondArg = adapter
    }

    constructor(fragment: AllCollectionType4Fragment, success: Boolean, collections: List<Any>, adapter: AllCollectionsType4Adapter) {
        this.taskId = 9
        this.target = fragment
        this.success = success
        this.firstArg = collections
        this.secondArg = adapter
    }

    constructor(ordersCallback: CommonOrderFragment.OrdersCallback, success: Boolean, results: Array<Any?>, fallbackOrders: com.shopify.buy3.Storefront.OrderConnection?) {
        this.taskId = 10
        this.target = ordersCallback
        this.success = success
        this.firstArg = results
        this.secondArg = fallbackOrders
    }

    constructor(callback: RecentlyViewedCallback, success: Boolean, results: Array<Any?>, fallbackItems: ArrayList<*>?) {
        this.taskId = 11
        this.target = callback
        this.success = success
        this.firstArg = results
        this.secondArg = fallbackItems
    }

    constructor(fragment: CommonShippingFragment, success: Boolean, results: Array<Any?>, items: Array<Any?>?) {
        this.taskId = 12
        this.target = fragment
        this.success = success
        this.firstArg = results
        this.secondArg = items
    }

    constructor(success: Boolean, results: Array<Any?>, callback: ResultCallback, product: Product?) {
        this.taskId = 15
        this.success = success
        this.target = results
        this.firstArg = callback
        this.secondArg = product
    }

    /**
     * Task 16 keeps the container and listener so that run() can either fill the container with
     * the size chart or hide it.
     */
    constructor(activity: Theme1ProductDetailActivity, success: Boolean, container: ViewGroup, listener: ProductOptionsListener) {
        this.taskId = 16
        this.target = activity
        this.success = success
        this.firstArg = container
        this.secondArg = listener
    }

    constructor(tracker: DownloadTracker, success: Boolean, trackMe: TrackMe, extra: DownloadTracker.Extra) {
        this.taskId = 17
        this.target = tracker
        this.success = success
        this.firstArg = trackMe
        this.secondArg = extra
    }

    override fun run() {
        when (this.taskId) {
            0 -> {
                val idServiceComplete = this.target as BooleanHolder
                val handleServiceComplete = this.firstArg as BooleanHolder
                val pageServicesOnComplete = this.secondArg as BooleanCallback
                // On failure, neither flag is set and the callback is not called from here. On
                // success, idServiceComplete is set, but the callback fires only if
                // handleServiceComplete is already true; otherwise this run reports nothing.
                if (this.success) {
                    idServiceComplete.value = true
                    if (handleServiceComplete.value) {
                        pageServicesOnComplete.onComplete(true)
                    }
                }
            }

            1 -> {
                val activity = this.target as CommonFiltersActivity
                val results = this.firstArg as Array<Any?>?
                val callback = this.secondArg as BooleanCallback
                // An exception from the cast, from parseFilters or from the callback itself is
                // only printed. If it is thrown before onComplete, the callback never learns the
                // outcome.
                try {
                    // Success needs at least one result element. results[0] is cast and parsed
                    // into filters, and isLoading is cleared, before true is reported, so the
                    // callback already sees the activity's new filters.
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

            2 -> {
                val chatItem = this.target as ChatItemHolder
                val dialog = this.firstArg as AlertDialog
                val productId = this.secondArg as String?
                dialog.dismiss()
                // The dialog is already dismissed on both paths. On success, the product screen
                // class is looked up and started with productId both on its own and as a
                // one-element productIdList. On failure, an alert with the no-product message and
                // the OK title is shown instead.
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
                            R.string.chat_application_alert_message_no_product
                        ), chatItem.host.screen.getString(
                            R.string.button_title_ok
                        ), null, false
                    )
                }
            }

            3 -> {
                val dialog = this.target as AlertDialog
                val holder = this.firstArg as BasketWidgetAdapter.BasketWidgetHolder
                val adapter = this.secondArg as BasketWidgetAdapter
                // The dialog is dismissed whatever the outcome; on failure nothing else happens.
                dialog.dismiss()
                if (this.success) {
                    // The selection is tracked under the basketWidget source before the detail
                    // screen starts. That screen opens for the holder's product at position 0.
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
                    // categoryId is read from its holder only at this point, so it reflects any
                    // value set on the holder after construction.
                    intent.putExtra("categoryId",categoryId.value)
                    adapter.context.startActivity(intent)
                    dialog.dismiss()
                }
            }

            5 -> {
                val fragment = this.target as AllCollectionType1Fragment
                val collections = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType1Adapter
                // The loading layout is hidden, and the skeleton too when level is 0, whether or
                // not the load succeeded, so neither stays on screen after a failure.
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        skeleton.hide()
                    }
                }
                if (this.success) {
                    // A copy of the fetched list is saved to the session. The adapter, however, is
                    // refreshed from the fragment's own collections field, not from this list.
                    SessionManager.saveCollections(ListUtils.copy(collections))
                    adapter.update(fragment.parentCollection, fragment.collections, fragment.level)
                }
            }

            // Same steps as task 5, for the type-2 fragment; this adapter's update takes no parent
            // collection.
            6 -> {
                val fragment = this.target as AllCollectionType2Fragment
                val collections = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType2Adapter
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        skeleton.hide()
                    }
                }
                if (this.success) {
                    SessionManager.saveCollections(ListUtils.copy(collections))
                    adapter.update(fragment.collections, fragment.level)
                }
            }

            // Same steps as task 5, for the type-2 sub fragment.
            7 -> {
                val fragment = this.target as AllCollectionType2SubFragment
                val collections = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType2SubAdapter
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        skeleton.hide()
                    }
                }
                if (this.success) {
                    SessionManager.saveCollections(ListUtils.copy(collections))
                    adapter.update(fragment.parentCollection, fragment.collections, fragment.level)
                }
            }

            // Tasks 8 and 9 repeat task 5 for the type-3 and type-4 fragments.
            8 -> {
                val fragment = this.target as AllCollectionType3Fragment
                val collections = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType3Adapter
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        skeleton.hide()
                    }
                }
                if (this.success) {
                    SessionManager.saveCollections(ListUtils.copy(collections))
                    adapter.update(fragment.parentCollection, fragment.collections, fragment.level)
                }
            }

            9 -> {
                val fragment = this.target as AllCollectionType4Fragment
                val collections = this.firstArg as List<Any>
                val adapter = this.secondArg as AllCollectionsType4Adapter
                val loadingLayout: RelativeLayout? = fragment.loadingLayout
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE)
                }
                if (fragment.level == 0) {
                    val skeleton = fragment.skeleton
                    if (skeleton != null) {
                        skeleton.hide()
                    }
                }
                if (this.success) {
                    SessionManager.saveCollections(ListUtils.copy(collections))
                    adapter.update(fragment.parentCollection, fragment.collections, fragment.level)
                }
            }

            10 -> {
                // On success the adapter gets the list in results[0]. On failure it gets the edges
                // of fallbackOrders, so that argument must be non-null whenever success is false,
                // because !! throws on null.
                val ordersCallback = this.target as CommonOrderFragment.OrdersCallback
                val results = this.firstArg as Array<Any?>
                val fallbackOrders = this.secondArg as com.shopify.buy3.Storefront.OrderConnection?
                if (this.success) {
                    val fragment = ordersCallback.fragment
                    fragment.recyclerView.setAdapter(
                        OrderShopifyAdapter(
                            results[0] as List<Nothing>?, fragment.activity,
                            ordersCallback.fragment.progressBar
                        )
                    )
                } else {
                    ordersCallback.fragment.recyclerView.setAdapter(
                        OrderShopifyAdapter(
                            fallbackOrders!!.getEdges(), ordersCallback.fragment.activity,
                            ordersCallback.fragment.progressBar
                        )
                    )
                }
            }

            11 -> {
                // As in task 10, the list shows results[0] on success and the captured fallback
                // list on failure, but here a null fallback is passed to ItemAdapter as it is.
                // ItemAdapter is built inside with(callback.fragment), which makes the fragment
                // its receiver.
                val callback = this.target as RecentlyViewedCallback
                val results = this.firstArg as Array<Any?>
                val fallbackItems = this.secondArg as ArrayList<Nothing>?
                if (this.success) {
                    callback.fragment.recyclerView.setAdapter(with(callback.fragment) { ItemAdapter(results[0] as List<Nothing>?) })
                } else {
                    callback.fragment.recyclerView.setAdapter(with(callback.fragment) { ItemAdapter(fallbackItems) })
                }
            }

            // On success the rate is stored on the application instance and the screen goes back.
            // On failure the error alert is posted only while the fragment still has an activity.
            12 -> {
                val fragment = this.target as CommonShippingFragment
                val results = this.firstArg as Array<Any?>
                val items = this.secondArg as Array<Any?>?
                if (this.success) {
                    // results[0] is cast to a MailingAddress and stored as the application's
                    // shippingAddress before the host activity goes back.
                    BelritoApplication.instance.shippingAddress = results[0] as com.shopify.buy3.Storefront.MailingAddress?
                    fragment.hostActivity.onBackPressed()
                } else {
                    if (fragment.activity != null) {
                        fragment.activity!!.runOnUiThread(AddressErrorAlertTask(fragment, items, 11))
                    }
                }
            }

            13 -> {
                val list = this.target as List<Any>
                val map = this.firstArg as HashMap<Any, Any>
                val callback = this.secondArg as BooleanCallback
                // On success, the list is stored and completion is left to DispatchCallback, which
                // receives the map and the caller's callback. On failure, false is reported at
                // once and nothing is stored.
                if (this.success) {
                    io.realm.Realm.getDefaultInstance()
                    SessionManager.storeItems(
                        list, DispatchCallback(
                            map, callback
                        )
                    )
                } else {
                    callback.onComplete(false)
                }
            }

            14 -> {
                val results = this.target as Array<Any?>
                val callback = this.firstArg as ResultCallback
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
                val callback = this.firstArg as ResultCallback
                val product = this.secondArg as Product?
                if (this.success) {
                    SessionManager.saveProduct(results[0] as Product?)
                    callback.onResult(true, results[0])
                } else {
                    SessionManager.saveProduct(product)
                    callback.onResult(true, product)
                }
            }

            16 -> {
                val activity = this.target as Theme1ProductDetailActivity
                val container = this.firstArg as ViewGroup
                val listener = this.secondArg as ProductOptionsListener
                // On failure the container is hidden and its click listener removed, so it neither
                // shows nor responds to taps.
                if (this.success) {
                    activity.showSizeChart(container, listener)
                } else {
                    container.setVisibility(View.GONE)
                    container.setOnClickListener(null)
                }
            }

            else -> {
                // Reached only by task 17, since the constructors set no taskId outside 0 to 17.
                val tracker = this.target as DownloadTracker
                val trackMe = this.firstArg as TrackMe
                // A successful outcome delays tracking by three seconds on whatever thread runs
                // this. An interruption is logged and tracking goes ahead at once.
                if (this.success) {
                    try {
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
                // The installer name is cut to its first 200 characters before the comparison
                // below.
                if (installerPackageName != null && installerPackageName.length > 200) {
                    installerPackageName = installerPackageName.substring(0, 200)
                }
                // Only for that one installer name, a stored referrer.extras preference is
                // appended as a query. For example, extras x=1 turn the name into the installer
                // name followed by /?x=1.
                if (installerPackageName != null && installerPackageName == "com.android.vending") {
                    val referrerExtras = tracker.dispatcher.owner.preferences.getString("referrer.extras", null)
                    if (referrerExtras != null) {
                        installerPackageName = "$installerPackageName/?$referrerExtras"
                    }
                }
                val referrer = if (installerPackageName != null) "http://" + installerPackageName else installerPackageName
                val dispatcher = tracker.dispatcher
                // The event fields, the download string and the referrer are all set on trackMe
                // before it is handed to the dispatcher, so they travel together in one tracked
                // event.
                trackMe.set(QueryParams.EVENT_CATEGORY, "Application")
                trackMe.set(QueryParams.EVENT_ACTION, "downloaded")
                trackMe.set(QueryParams.ACTION_NAME, "application/downloaded")
                trackMe.set(QueryParams.URL_PATH, "/application/downloaded")
                trackMe.set(QueryParams.DOWNLOAD, download.toString())
                trackMe.set(QueryParams.REFERRER, referrer)
                dispatcher.track(trackMe)
                Timber.tag(tag).i("... app download tracked.")
            }
        }
    }
}
