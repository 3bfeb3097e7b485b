/*
 * One class answers for many unrelated callback interfaces. Each secondary constructor stores an
 * int tag and the object to act on, and each override casts target to the type it needs. onResult,
 * execute, define and invoke switch on the tag, while the other overrides each assume a single
 * tag; for example, onConfigureTab expects tag 18. Results that arrive from background work are
 * posted to the owning activity with runOnUiThread, and the fragment cases drop the result when no
 * activity is attached. The mutation cases write GraphQL text straight into the shared query
 * builder, with small append helpers supplying the punctuation.
 */
package androidx.core.view.inputmethod

import android.content.ClipData
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.core.state.NameMarkNameMark
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.constraintlayout.core.state.MarkNameMark
import androidx.constraintlayout.core.state.MarkNameMarkName
import app.shopify.callbacks.CheckoutDetailsQuery
import app.shopify.callbacks.CartSession
import app.shopify.callbacks.ResultCallback
import app.shopify.callbacks.OperationCallback
import app.shopify.callbacks.CollectionCallback
import com.android.volley.Response
import com.android.volley.VolleyError
import com.appsflyer.internal.AFa1dSDK
import com.appsflyer.internal.AFd1cSDK
import com.appsflyer.internal.AFe1zSDK
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.fragment.CommonOrderFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.CommonShowcaseFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import com.belrito.base.fragment.filters.FilterCategoriesFragment
import com.belrito.base.util.AppUtils
import com.shopify.buy3.Storefront.CheckoutQuery
import com.shopify.buy3.Storefront.CustomerAccessTokenCreateInput
import com.shopify.buy3.Storefront.MailingAddressInput
import com.shopify.buy3.Storefront.MutationQuery
import com.shopify.buy3.Storefront.MutationQueryDefinition
import com.shopify.buy3.Storefront.OrderConnection
import com.shopify.buy3.Storefront.ShippingRate
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Query
import com.uxcam.internals.gu
import common.NeedProductsCallback
import common.RealmQueries
import common.ToggleCallback
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import app.filter.listeners.FilterCategoriesUpdater
import io.realm.Realm
import java.io.IOException
import kiwi.KiwiResultHandler
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.ListenerSet
import app.tasks2.BackgroundTask
import com.google.firebase.messaging.GmsRpc
import model.ShowcaseGroup
import app.dispatch2.TaskRunnable
import org.json.JSONObject
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Producer
import com.google.android.exoplayer2.PlaybackInfo
import app.callbacks2.AddressLoadErrorTask
import runnables.LoginRunnable
import com.google.zxing.integration.android.IntentIntegrator
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer

/**
 * Callback shared by several call sites; [kind] selects the behavior and [target] holds the object it acts on.
 */
class CallbackGroup private constructor(val kind: Int, val target: Any) : InputConnectionCompat.OnCommitContentListener,
    AFd1cSDK, SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function, ListenerSet.Event<Any?>, ExoPlayerImplInternal.PlaybackInfoUpdateListener, Consumer<Any>,
    Continuation<Any, Any>, Response.ErrorListener, ResultCallback, OperationCallback, ActivityResultCallback<Any>,
    TabLayoutMediator.TabConfigurationStrategy, ToggleCallback, MutationQueryDefinition, NeedProductsCallback,
    Response.Listener<Any>, gu.ab_2 {
    /**
     * Each constructor fixes the tag in kind for one target type. Methods that switch on kind send every
     * unmatched tag to their else branch, so a target only works with the methods whose cast
     * matches its type.
     */
    constructor(target: View) : this(0, target)
    /**
     * Tag 1 suits only onRemoteConfigUpdateFinished, which passes this target on with the result.
     */
    constructor(target: AFa1dSDK) : this(1, target)
    /**
     * Tags 2 and 3 are the two branches of execute: the producer's value is returned, or active
     * contexts are scheduled.
     */
    constructor(target: Producer) : this(2, target)
    constructor(target: WorkInitializer) : this(3, target)
    /**
     * Tags 5 and 6 feed invoke's two explicit branches, which send playback parameters and
     * metadata.
     */
    constructor(target: PlaybackInfo) : this(5, target)
    constructor(target: MediaMetadata) : this(6, target)
    constructor(target: com.google.android.exoplayer2.ExoPlayerImpl) : this(7, target)
    /**
     * Tags 7 and 8 both reach invoke's else branch, where the stored target is not read.
     */
    constructor(target: AnalyticsListener.EventTime) : this(8, target)
    constructor(target: GmsRpc) : this(10, target)
    /**
     * Tag 11 suits only onErrorResponse, which reports a failed completion to this callback.
     */
    constructor(target: BaseProductDetailActivity.KiwiCallback) : this(11, target)
    /**
     * Tags 12 to 16 are the outcomes handled by onResult, each posting work to its own screen.
     */
    constructor(target: CommonChooseAdressActivity) : this(12, target)
    constructor(target: CommonLoginActivity) : this(13, target)
    constructor(target: CommonOrderNoteActivity) : this(14, target)
    constructor(target: CommonOrderFragment) : this(15, target)
    constructor(target: CommonReviewFragment) : this(16, target)
    /**
     * Tag 17 receives scanner results in onActivityResult, tag 18 titles tabs in onConfigureTab,
     * and tag 19 handles filter toggles in onToggle.
     */
    constructor(target: CommonShowcaseFragment) : this(17, target)
    constructor(target: GroupShowcaseFragment) : this(18, target)
    constructor(target: FilterCategoriesFragment) : this(19, target)
    /**
     * Tags 20, 21 and 22 select the three mutations that define writes: shipping address, customer
     * token and shipping line.
     */
    constructor(target: MailingAddressInput) : this(20, target)
    constructor(target: CustomerAccessTokenCreateInput) : this(21, target)
    constructor(target: ShippingRate) : this(22, target)
    /**
     * Tag 23 handles onNeedProductsResult, tag 24 handles onResponse, and tag 25 handles the
     * string callback a.
     */
    constructor(target: CartSession) : this(23, target)
    constructor(target: ResultCallback) : this(24, target)
    constructor(target: List<*>) : this(25, target)

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        // Only valid for tag 0, the View wrapper. The commit is handed to that view as received
        // content; true when the view consumed all of it.
        if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            // Read access is requested only when the input method set the grant flag, and before
            // the view reads the content URI.
            inputContentInfo.requestPermission()
        }
        // The ClipData carries the description and the single content URI, while the link URI and
        // the extras travel on the ContentInfo built for the input-method source.
        return ViewCompat.performReceiveContent(
            target as View,
            ContentInfoCompat.Builder(
                ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri)),
                ContentInfoCompat.SOURCE_INPUT_METHOD
            ).setLinkUri(inputContentInfo.linkUri).setExtras(opts).build()
        ) == null
    }

    override fun onResult(success: Boolean, results: Array<Any?>?) {
        // Tags 12 to 15 are matched explicitly. Every other tag falls to the else branch, which
        // casts target to CommonReviewFragment, so only tag 16 is valid there.
        when (kind) {
            12 -> {
                val targetDelegate = target as CommonChooseAdressActivity
                // Success needs both a true flag and a non-null payload. Otherwise the failure
                // callback runs directly on the calling thread, not through runOnUiThread.
                if (success && results != null) {
                    // A success posts AddressLoadErrorTask in mode 3 with the whole payload array,
                    // so the UI work runs on the activity's thread.
                    targetDelegate.runOnUiThread(AddressLoadErrorTask(targetDelegate, results, 3))
                } else {
                    targetDelegate.onAddressLoadFailed()
                }
            }
            13 -> {
                val targetDelegate = target as CommonLoginActivity
                // The login runnable is posted for both outcomes and receives the flag to tell
                // them apart.
                targetDelegate.runOnUiThread(LoginRunnable(targetDelegate, success, 0))
            }
            14 -> {
                val targetDelegate = target as CommonOrderNoteActivity
                // Posted whatever the flag is, and results may be null here.
                targetDelegate.runOnUiThread(BackgroundTask(targetDelegate, success, results))
            }
            15 -> {
                val targetDelegate = target as CommonOrderFragment
                if (success && results != null) {
                    // On success the first payload element is taken as the cart. An empty getEdges() list
                    // posts one runnable and a non-empty one posts TaskRunnable with the cart.
                    val cart = results[0] as OrderConnection
                    // For example, zero edges show the no-orders view, while three edges pass the
                    // whole connection to TaskRunnable.
                    if (cart.getEdges().size == 0) {
                        // The fragment may already be detached. With no activity the result is
                        // dropped and nothing runs.
                        if (targetDelegate.activity != null) {
                            // The empty case is UiUpdateRunnable's tag 2, which hides the progress
                            // and shows the empty view only while the fragment is added.
                            targetDelegate.activity!!
                                .runOnUiThread(androidx.appcompat.widget.UiUpdateRunnable(targetDelegate))
                        }
                    } else {
                        if (targetDelegate.activity != null) {
                            targetDelegate.activity!!.runOnUiThread(TaskRunnable(targetDelegate, cart))
                        }
                    }
                } else {
                    // A failure that still carries a non-empty payload hands the whole array to
                    // TaskRunnable. A null or empty payload posts the other runnable.
                    if (results != null && results.size > 0) {
                        if (targetDelegate.activity != null) {
                            targetDelegate.activity!!.runOnUiThread(TaskRunnable(targetDelegate, results))
                        }
                    } else {
                        if (targetDelegate.activity != null) {
                            // ScreenEndRunnable's order-fragment case hides the progress, shows
                            // the empty view and raises an error alert.
                            targetDelegate.activity!!
                                .runOnUiThread(androidx.core.view.ScreenEndRunnable(targetDelegate))
                        }
                    }
                }
            }
            else -> {
                val targetDelegate = target as CommonReviewFragment
                // Mode 0 on success and 1 on failure. Nothing happens if the fragment has no
                // activity.
                if (success) {
                    if (targetDelegate.activity != null) {
                        // Both branches hand the fragment, the payload as received (possibly null)
                        // and the activity to ReviewResultPoster. Only the mode differs.
                        ReviewResultPoster.post(targetDelegate, results, 0, targetDelegate.activity)
                    }
                } else {
                    if (targetDelegate.activity != null) {
                        ReviewResultPoster.post(targetDelegate, results, 1, targetDelegate.activity)
                    }
                }
            }
        }
    }

    override fun a(p0: String) {
        // Only the List constructor, tag 25, fits this cast. The stored list and the incoming
        // string go straight to gu.b.
        val targetDelegate = target as List<*>
        gu.b(targetDelegate, p0)
    }

    override fun onRemoteConfigUpdateFinished(result: AFe1zSDK) {
        // Only tag 1 fits this cast. The result is passed on unchanged together with the stored
        // target.
        val targetDelegate = target as AFa1dSDK
        val resultObject: AFe1zSDK = result
        AFa1dSDK.b(targetDelegate, resultObject)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val targetDelegate = target as GroupShowcaseFragment
        val tabItem: TabLayout.Tab = tab
        val position: Int = i
        // A Realm instance is opened for each tab configured and closed once the title has been
        // set.
        val realm: Realm = Realm.getDefaultInstance()
        // position indexes groups directly, and a null entry throws here. If no showcase matches
        // the group id, the tab text is set to null.
        val group = targetDelegate.showcaseItems[position]!! as ShowcaseGroup
        // The title is read before realm.close, because Realm objects can no longer be read once
        // their instance is closed.
        tabItem.setText(RealmQueries.findShowcase(realm, group.getId())?.getTitle())
        realm.close()
    }

    override fun onErrorResponse(error: VolleyError) {
        // Tag 11: the stored callback is used through KiwiResultHandler. Every Volley error,
        // whatever its cause, becomes onComplete(false), and the error object is not read.
        val targetDelegate = target as BaseProductDetailActivity.KiwiCallback
        (targetDelegate as KiwiResultHandler).onComplete(false)
    }

    override fun apply(p1: Any?): Any? {
        val targetDelegate = target as SQLiteEventStore
        val oldCookiesCursor: Cursor = p1 as Cursor
        // Column 0 is read as an int id and column 1 as a nullable name. Each row is recorded as
        // dropped with reason MESSAGE_TOO_OLD. An empty cursor records nothing.
        while (oldCookiesCursor.moveToNext()) {
            val oldCookieId: Int = oldCookiesCursor.getInt(0)
            val oldCookieName: String? = oldCookiesCursor.getString(1)
            targetDelegate.recordLogEventDropped(oldCookieId, LogEventDropped.Reason.MESSAGE_TOO_OLD, oldCookieName)
        }
        // The function always returns null; its whole effect is the per-row recording above.
        return null
    }

    override fun onToggle(isPriceRangeFilter: Boolean) {
        val targetDelegate = target as FilterCategoriesFragment
        if (targetDelegate.activity != null) {
            // Tag 19: the toggle flag is posted to the UI thread inside FilterCategoriesUpdater in
            // mode 0. A detached fragment drops it.
            targetDelegate.activity!!.runOnUiThread(FilterCategoriesUpdater(targetDelegate, isPriceRangeFilter, 0))
        }
    }

    override fun accept(p0: Any) {
        val targetDelegate = target as Exception
        (p0 as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher).drmSessionManagerError(targetDelegate)
    }

    override fun execute(): Any? {
        // Tag 2 runs the Producer and returns its value. Any other tag is treated as a
        // WorkInitializer and returns null.
        return when (kind) {
            2 -> {
                val targetDelegate = target as Producer
                // The producer's value is returned unchanged, so the critical section yields
                // whatever produce gives.
                targetDelegate.produce()
            }
            else -> {
                val targetDelegate = target as WorkInitializer
                // Every context the store reports as active goes to the scheduler once, with 1 as
                // the second argument. An empty list schedules nothing.
                val activeContexts = targetDelegate.store.loadActiveContexts()
                activeContexts.forEach { context ->
                    targetDelegate.scheduler.schedule(context, 1)
                }
                null
            }
        }
    }

    override fun onResponse(p0: Any?) {
        val targetDelegate = target as ResultCallback
        val json = p0 as JSONObject
        // Tag 24: a parsed response always reports true, with the JSON object as its payload.
        targetDelegate.onResult(true, json)
    }

    /**
     * Does not read target; the result comes only from the task's bundle. For example, a bundle
     * holding only unregistered returns that string, an error of RST throws INSTANCE_ID_RESET, and
     * an empty bundle logs a warning and throws SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any>): Any? {
        val taskResult: Task<Any> = task
        var unregistered: String? = null
        // getResult(IOException::class.java) rethrows a task failure of that type directly, so it
        // reaches the caller unwrapped.
        val extras: Bundle? = taskResult.getResult(IOException::class.java) as Bundle?
        if (extras != null) {
            // Keys are checked in order: registration_id, then unregistered, then error. The first
            // non-null string is returned.
            unregistered = extras.getString("registration_id")
            if (unregistered == null) {
                unregistered = extras.getString("unregistered")
                if (unregistered == null) {
                    val error: String? = extras.getString("error")
                    // "RST" is reported as INSTANCE_ID_RESET. Any other non-null error string
                    // becomes the exception message.
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    if (error != null) {
                        throw IOException(error)
                    }
                    "Unexpected response: $extras".let { message ->
                        Log.w("FirebaseMessaging", message, Throwable())
                    }
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
            return unregistered
        } else {
            // A null bundle fails the same way as a bundle with none of the known keys, but
            // without the warning.
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
    }

    override fun onNeedProductsResult(result: Boolean) {
        // Tag 23: a true result reloads products for the stored session, and a false one goes to
        // its error handler.
        val targetDelegate = target as CartSession
        val resultVal: Boolean = result
        if (resultVal) {
            // The needProducts marker is cleared before loadProducts runs.
            targetDelegate.pendingRequests.remove("needProducts")
            targetDelegate.loadProducts()
        } else {
            // The failure carries a new Exception with no message. With no errorHandler set, the
            // failure is dropped.
            val e: Exception = Exception()
            if (targetDelegate.errorHandler != null) {
                // showError receives the session, the new exception, 0, and a CollectionCallback
                // in mode 0 over the same session.
                targetDelegate.errorHandler!!.showError(targetDelegate, e, 0, CollectionCallback(targetDelegate, 0))
            }
        }
    }

    override fun define(mutation: MutationQuery) {
        // Each tag appends one GraphQL mutation to mutation._queryBuilder. Every '{' opened after the argument list
        // must be closed before the branch ends.
        when (kind) {
            20 -> {
                // Tag 20 writes checkoutShippingAddressUpdateV2 with the address input and the
                // current checkout id.
                val inputArgumentDelegate = target as MailingAddressInput
                // The checkout id comes from the application's current checkout when the text is
                // built, not from the MailingAddressInput argument.
                val receiver = BelritoApplication.instance.checkout
                // If the application has no current checkout, getId throws before startField, so
                // no mutation text has been written yet.
                val checkoutId: ID = receiver.getId()
                mutation.startField("checkoutShippingAddressUpdateV2")
                // The appended text follows the pattern
                // (shippingAddress:<address>,checkoutId:<id>){checkout{…},checkoutUserErrors{code,field,message}}.
                mutation._queryBuilder.append("(shippingAddress:")
                // appendTo writes the address input object into the same builder as the argument
                // value.
                inputArgumentDelegate.appendTo(mutation._queryBuilder)
                mutation._queryBuilder.append(",checkoutId:")
                Query.appendQuotedString(mutation._queryBuilder, checkoutId.id)
                mutation._queryBuilder.append(')')
                mutation._queryBuilder.append('{')
                val query = mutation._queryBuilder
                // Start runs first as the inner argument and writes checkout{. End then writes the
                // checkout fields followed by },checkoutUserErrors.
                androidx.constraintlayout.core.state.CheckoutSelectionEnd.append(
                    query,
                    androidx.constraintlayout.core.state.CheckoutSelectionStart.append(query, "checkout", '{'), '}', ',',
                    "checkoutUserErrors"
                )
                MarkNameMarkName.append(query, '{', "code", ',', "field")
                MarkNameMark.append(query, ',', "message", '}')
                // The helpers above append {code,field,message}. This last brace closes the
                // selection opened right after the argument list.
                mutation._queryBuilder.append('}')
            }
            21 -> {
                // Tag 21 writes customerAccessTokenCreate, whose email and password both come from
                // the stored input.
                val inputArgumentDelegate = target as CustomerAccessTokenCreateInput
                mutation.startField("customerAccessTokenCreate")
                // The input object is written as (input:{email:<email>,password:<password>}). The
                // password value goes through Query.appendQuotedString.
                mutation._queryBuilder.append("(input:")
                val input = mutation._queryBuilder
                input.append('{')
                input.append("")
                input.append("email:")
                QuotedValueAndText.append(inputArgumentDelegate.email, input, ",", "password:")
                Query.appendQuotedString(input, inputArgumentDelegate.password.toString())
                input.append('}')
                // Closes the argument list. The brace after it opens the selection that is closed
                // at the end of this branch.
                mutation._queryBuilder.append(')')
                mutation._queryBuilder.append('{')
                val fields = mutation._queryBuilder
                // The selection requests customerAccessToken{accessToken,expiresAt} followed by
                // customerUserErrors{field,message}.
                NameMarkNameMark.append(fields, "customerAccessToken", '{', "accessToken", ',')
                NameMarkMarkName.append(fields, "expiresAt", '}', ',', "customerUserErrors")
                MarkNameMarkName.append(fields, '{', "field", ',', "message")
                // Closes customerUserErrors' brace; the append after it closes the mutation's
                // selection.
                fields.append('}')
                mutation._queryBuilder.append('}')
            }
            else -> {
                // Tag 22 lands here. Like tag 20, it reads the checkout id from the application
                // when the text is built.
                val inputArgumentDelegate = target as ShippingRate
                val receiver = BelritoApplication.instance.checkout
                val checkoutId: ID = receiver.getId()
                val shippingRateHandle: String = inputArgumentDelegate.getHandle()

                mutation.startField("checkoutShippingLineUpdate")
                // The arguments are written as (checkoutId:<id>,shippingRateHandle:<handle>). The
                // checkout fields inside the braces come from CheckoutDetailsQuery.define.
                mutation._queryBuilder.append("(checkoutId:")
                Query.appendQuotedString(mutation._queryBuilder, checkoutId.id)
                mutation._queryBuilder.append(",shippingRateHandle:")
                // For example, a checkout id c and a rate handle h give
                // (checkoutId:"c",shippingRateHandle:"h").
                Query.appendQuotedString(mutation._queryBuilder, shippingRateHandle.toString())
                mutation._queryBuilder.append(')')
                mutation._queryBuilder.append('{')
                val query = mutation._queryBuilder
                val checkoutQuery = CheckoutDetailsQuery()
                // The checkout selection has the same shape as tag 20's but is written out by
                // hand: checkout{, then the CheckoutDetailsQuery fields, then }.
                query.append("checkout")
                query.append('{')
                checkoutQuery.define(CheckoutQuery(query))
                query.append('}')
                query.append(',')
                query.append("checkoutUserErrors")
                MarkNameMarkName.append(query, '{', "code", ',', "field")
                MarkNameMark.append(query, ',', "message", '}')
                mutation._queryBuilder.append('}')
            }
        }
    }

    override fun invoke(obj: Any?) {
        // Tag 5 sends the playback parameters and tag 6 sends the metadata. Every other tag
        // ignores target and calls A() on the listener.
        when (kind) {
            5 -> {
                val targetDelegate = target as PlaybackInfo
                val listener: Player.Listener = obj as Player.Listener
                // Only the playback parameters are sent, not the whole PlaybackInfo.
                listener.onPlaybackParametersChanged(targetDelegate.playbackParameters)
            }
            6 -> {
                val targetDelegate = target as MediaMetadata
                val listener: Player.Listener = obj as Player.Listener
                // The stored metadata object itself is handed to each listener.
                listener.onMediaMetadataChanged(targetDelegate)
            }
            else -> {
                (obj as AnalyticsListener).A()
            }
        }
    }

    override fun onActivityResult(p0: Any?) {
        val targetDelegate = target as CommonShowcaseFragment
        val result = p0 as ActivityResult
        // The scanner result is parsed from the returned result code and intent alone.
        val scanResult = IntentIntegrator.parseActivityResult(result.resultCode, result.data)
        // A null or empty scan result is ignored.
        if (scanResult.contents != null && !TextUtils.isEmpty(scanResult.contents)) {
            val context = targetDelegate.navigator.activity
            val cornerType = CommonShowcaseFragment.CORNER_TYPE
            // Both theme branches pass the same corner type and scan text; only the way the search
            // screen is opened differs.
            val scanValue = AppUtils.getScanText(scanResult)
            // Under theme6 the search screen is started directly, with the corner type and scan
            // text as extras. Other themes go through openSearchResults with "SHOWCASE".
            val realm: Realm = Realm.getDefaultInstance()
            // The settings come from a short-lived Realm that is closed before any screen starts.
            val themeName = RealmQueries.getSettings(realm).getThemeName()
            realm.close()
            if (themeName.equals("theme6")) {
                val searchIntent = Intent(context, CommonSearchFilterActivity::class.java)
                searchIntent.putExtra("cornerType", cornerType)
                searchIntent.putExtra("scan_result", scanValue)
                // The search screen is started from the navigator's activity, the same one used as
                // the intent's context.
                targetDelegate.navigator.activity.startActivity(searchIntent)
            } else {
                AppUtils.openSearchResults(context, cornerType, scanValue, null, null, null, "SHOWCASE")
            }
        }
    }
}
