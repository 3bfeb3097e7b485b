/*
 * Defers one of six pieces of work until run is called. Each constructor fixes kind and stores its
 * arguments in four untyped slots plus flag, and run casts them back according to kind. Kind 0
 * rebuilds an image response. Kind 1 applies a filtered search page to a search activity, kind 2
 * opens an order menu or the login screen, and kind 3 picks the session language before resuming
 * cart setup. Kind 4 titles and fills a collection's product list, and the rest apply translations
 * to products. In kinds 1, 3, 4 and 5, flag gates the work that reads the first element of a
 * results array.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.facebook.login.widget.ProfilePictureView
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.ThemeBaseActivity
import com.belrito.base.fragment.BaseFragment
import com.belrito.base.util.AppUtils
import com.belrito.base.util.StoreCache
import io.realm.Realm
import io.realm.RealmList
import io.swagger.client.model.InitialDataConfigDto
import app.shopify.callbacks.CartSession
import app.shopify.callbacks.ResultCallback
import app.share.TranslationHelper
import app.share.PageLoadListener
import app.share.SessionManager
import app.filters.FilterUtils
import app.events.FilterEvent
import org.greenrobot.eventbus.EventBus
import app.loading.LoadCallback
import parsing.JsonItem
import org.json.JSONObject
import java.util.Locale
import com.belrito.R
import app.model.AppSettings
import app.model.MenuItem
import model.Product
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse

/**
 * Runs one of several deferred callbacks; [kind] selects which one and how
 * the stored values are interpreted.
 */
class DispatchTask : Runnable {
    /**
     * Chooses the branch in run; each constructor sets a distinct value from 0 to 5, and 5 is
     * handled by the else branch.
     */
    private val kind: Int
    /**
     * The four untyped slots hold different things per kind, and only each constructor's parameter
     * types fix what run may cast them to, so a new kind needs both a matching constructor and a
     * branch.
     */
    private val owner: Any?
    private val flag: Boolean
    private val data: Any?
    private val extra: Any?
    private val handler: Any?

    constructor(
        owner: IntegrationSearchFilterActivity,
        flag: Boolean,
        data: Array<Any?>,
        extra: String?,
        handler: PageLoadListener
    ) {
        kind = 1
        this.owner = owner
        this.flag = flag
        this.data = data
        this.extra = extra
        this.handler = handler
    }

    /**
     * Kind 2: handler carries the position passed to showFragment, and flag decides whether the
     * menu id is forwarded to it.
     */
    constructor(owner: ThemeBaseActivity, flag: Boolean, data: MenuItem, extra: Context, handler: Short?) {
        kind = 2
        this.owner = owner
        this.flag = flag
        this.data = data
        this.extra = extra
        this.handler = handler
    }

    /**
     * Kind 0: here data is the error, and flag is passed into the ImageResponse as it stands
     * rather than gating any work.
     */
    constructor(owner: ImageRequest, data: Exception?, flag: Boolean, extra: Bitmap?, handler: ImageRequest.Callback) {
        kind = 0
        this.owner = owner
        this.data = data
        this.flag = flag
        this.extra = extra
        this.handler = handler
    }

    /**
     * Kind 3: data holds the fetched language codes at index 0; extra and handler are handed
     * unchanged to continueInitialization.
     */
    constructor(owner: CartSession, flag: Boolean, data: Array<Any?>, extra: List<*>?, handler: InitialDataConfigDto?) {
        kind = 3
        this.owner = owner
        this.flag = flag
        this.data = data
        this.extra = extra
        this.handler = handler
    }

    /**
     * Kind 4: flag comes first and the collection second; extra is the list that fetched products
     * are appended to before it is returned.
     */
    constructor(
        flag: Boolean,
        owner: com.shopify.buy3.Storefront.Collection,
        data: Array<Any?>,
        extra: RealmList<Any?>,
        handler: LoadCallback
    ) {
        kind = 4
        this.flag = flag
        this.owner = owner
        this.data = data
        this.extra = extra
        this.handler = handler
    }

    /**
     * Kind 5: owner, not data, is the results array whose first element is the translation JSON;
     * data holds the keys that TranslationHelper parses against.
     */
    constructor(flag: Boolean, owner: Array<Any?>, data: ArrayList<*>, extra: List<*>, handler: ResultCallback) {
        kind = 5
        this.flag = flag
        this.owner = owner
        this.data = data
        this.extra = extra
        this.handler = handler
    }

    override fun run() {
        when (kind) {
            0 -> {
                val imageRequest = owner as ImageRequest
                val error = data as Exception?
                val bitmap = extra as Bitmap?
                val callback = handler as ImageRequest.Callback
                // Rebuilds the image response from the error, flag and bitmap stored at
                // construction and hands it on through ProfilePictureView; the callback must be a
                // ProfilePictureView.b or the cast throws.
                val imageResponse = ImageResponse(imageRequest, error, flag, bitmap)
                ProfilePictureView.a((callback as ProfilePictureView.b).`this$0`, imageResponse)
            }
            1 -> {
                val activity = owner as IntegrationSearchFilterActivity
                val results = data as Array<Any?>
                val searchKey = extra as String?
                val pageLoadListener = handler as PageLoadListener
                // When flag is false nothing happens and the listener is never called.
                if (flag) {
                    // Set as the callback is told of this page, so a later failure is not told again.
                    var answered = false
                    try {
                        // results[0] must be a JSONObject. Any other value throws, is caught
                        // below, and the callback hears of an empty page.
                        activity.filterResponse = results[0] as JSONObject
                        val products = FilterUtils.parseProducts(activity.filterResponse)
                        // Without response paging, hasNextPage comes from the page result for
                        // currentPage; with it, hasNextPage is read from the response, but only
                        // once products have parsed.
                        if (!AppSettings.isResponsePagingEnabled()) {
                            activity.hasNextPage =
                                FilterUtils.getPageResult(activity.filterResponse, activity.currentPage).hasNext
                        }
                        if (products != null) {
                            if (AppSettings.isResponsePagingEnabled()) {
                                activity.hasNextPage = FilterUtils.hasNextPage(activity.filterResponse)
                            }
                            // The count stored under searchKey is the size of the activity's own
                            // productList, 0 when that list is null, not the size of the page just
                            // parsed.
                            StoreCache.getInstance().setResultCount(
                                searchKey,
                                if (activity.productList == null) 0 else (activity.productList!!).size
                            )
                            answered = true
                            // The page number is reported as text, so currentPage 2 gives "2",
                            // along with the parsed product count.
                            pageLoadListener.onPageLoaded(
                                products,
                                activity.currentPage.toString(),
                                products.size,
                                activity.hasNextPage,
                                null,
                                0
                            )
                            // With response filters or paging, filters are parsed from the
                            // response; otherwise local filtering republishes the activity's
                            // filterList, and with neither setting no event is posted.
                            if (AppSettings.isResponseFilterEnabled() || AppSettings.isResponsePagingEnabled()) {
                                EventBus.getDefault().post(
                                    FilterEvent().also {
                                        it.filters = FilterUtils.parseFilters(
                                            activity.filterResponse
                                        )
                                    }
                                )
                            } else if (AppSettings.isLocalFilterEnabled()) {
                                EventBus.getDefault().post(FilterEvent().also { it.filters = activity.filterList })
                            }
                            activity.onFilterResultLoaded()
                        } else {
                            // A null parse result is reported as an empty page "0" with no next
                            // page.
                            answered = true
                            pageLoadListener.onPageLoaded(null, "0", 0, false, null, 0)
                        }
                    } catch (e: Exception) {
                        // A failure before the callback heard of the page reports it as a page
                        // without products; one after that is only logged.
                        Log.d("test event", e.localizedMessage)
                        if (!answered) pageLoadListener.onPageLoaded(null, "0", 0, false, null, 0)
                    }
                }
            }
            2 -> {
                val themeBaseActivity = owner as ThemeBaseActivity
                val menuItem = data as MenuItem
                val context = extra as Context
                val position = handler as Short?
                val menuId = if (flag) menuItem.getMenuId() else null
                // A logged-out customer is sent to login with from set to order; the menuId extra
                // is set whatever the value of flag.
                if (!BelritoApplication.instance.customerLoggedIn) {
                    themeBaseActivity.startActivity(Intent(context, CommonLoginActivity::class.java).also {
                        it.putExtra("from", "order")
                        it.putExtra("menuId", menuItem.getMenuId())
                    })
                } else {
                    // When the customer is logged in, an order menu fragment is shown in the
                    // container, with menuId null when flag is false.
                    val baseFragment: BaseFragment = AppUtils.createMenuFragment(
                        "order",
                        false,
                        themeBaseActivity,
                        null
                    )
                    themeBaseActivity.showFragment(
                        R.id.container,
                        themeBaseActivity,
                        baseFragment,
                        menuId,
                        position
                    )
                }
            }
            3 -> {
                val cartSession = owner as CartSession
                val results = data as Array<Any?>
                val dataList = extra as List<*>?
                val initialDataConfigDto = handler as InitialDataConfigDto?
                if (flag) {
                    // results[0] must be a list of strings; the whole list is stored on the
                    // application before any matching.
                    val languageCodes = results[0] as ArrayList<String>
                    BelritoApplication.instance.languageCodes = languageCodes
                    // Stays empty when no code matches; an empty match, like a null stored
                    // selection, leaves the changed flag false. For example, stored en and matched
                    // pt give true.
                    var language = ""
                    // Every matching code sets the session language again, so the last match in
                    // the list wins.
                    if (AppSettings.isRegionalLanguageEnabled()) {
                        for (code in languageCodes) {
                            // A regional code matches on its prefix, so with locale language pt,
                            // the code pt-BR sets pt. A plain code must equal the locale language
                            // exactly.
                            if (code.contains("-") &&
                                code.split("-")[0].equals(AppUtils.getCurrentLocale().language)
                            ) {
                                SessionManager.setLanguage(code.split("-")[0])
                                language = code.split("-")[0]
                                continue
                            }
                            if (code.equals(AppUtils.getCurrentLocale().language)) {
                                SessionManager.setLanguage(code)
                                language = code
                            }
                        }
                    } else {
                        for (code in languageCodes) {
                            // The only code set without matching the locale language is "tw". It
                            // needs a zh locale whose lowercased country is "tw".
                            if (AppUtils.getCurrentLocale().language.equals("zh") &&
                                AppUtils.getCurrentLocale().country.lowercase(Locale.getDefault()).equals("tw") &&
                                code.equals("tw")
                            ) {
                                SessionManager.setLanguage("tw")
                            } else {
                                // Other codes are skipped unless they equal the locale language,
                                // which leaves language as it was.
                                if (!code.equals(AppUtils.getCurrentLocale().language)) {
                                    continue
                                }
                                SessionManager.setLanguage(code)
                            }
                            // The code itself is recorded, so a tw match records tw.
                            language = code
                        }
                    }
                    // Flags a change when the matched language differs from the stored one
                    SessionManager.setLanguageChanged(
                        !(TextUtils.isEmpty(language) ||
                            SessionManager.getStoredSettings(Realm.getDefaultInstance()).getSelectedLanguage() == null ||
                            SessionManager.getStoredSettings(Realm.getDefaultInstance()).getSelectedLanguage().equals(language))
                    )
                } else {
                    // A failed fetch never marks the language as changed.
                    SessionManager.setLanguageChanged(false)
                }
                // Runs after both branches, so cart setup resumes whether or not the language
                // fetch succeeded.
                cartSession.continueInitialization(dataList, initialDataConfigDto)
            }
            4 -> {
                val collection = owner as com.shopify.buy3.Storefront.Collection
                val results = data as Array<Any?>
                val productList = extra as RealmList<Any?>
                val loadCallback = handler as LoadCallback
                if (flag) {
                    var title = collection.getTitle()
                    // A category whose extracted collection id equals this collection's replaces
                    // the title with its name, or keeps the collection title if that name is
                    // empty. With several matching categories, the last one wins.
                    if (!BelritoApplication.instance.categories.isEmpty()) {
                        for (categoryDto in BelritoApplication.instance.categories) {
                            if (AppUtils.extractId(categoryDto.getCollectionId())
                                    .equals(AppUtils.extractId(collection.getId().id))
                            ) {
                                title = if (!TextUtils.isEmpty(categoryDto.getName().toString())) {
                                    categoryDto.getName().toString()
                                } else {
                                    collection.getTitle()
                                }
                            }
                        }
                    }
                    // A null results[0] leaves productList unchanged; otherwise the fetched items
                    // are appended after any already present.
                    val fetched = results[0] as RealmList<Any?>?
                    if (fetched != null) {
                        productList.addAll(fetched)
                    }
                    loadCallback.onLoaded(productList, title)
                } else {
                    // On failure the callback gets null for both the list and the title.
                    loadCallback.onLoaded(null, null)
                }
            }
            else -> {
                val results = owner as Array<Any?>
                val keys = data as ArrayList<*>
                val products = extra as List<*>
                val resultCallback = handler as ResultCallback
                if (flag) {
                    // Applies parsed translations to the matching product fields
                    for (jsonItem in TranslationHelper.parseItems(results[0] as JSONObject, keys as ArrayList<JsonItem>)) {
                        if (jsonItem.type.equals("product")) {
                            if (jsonItem.key.equals("keyName")) {
                                (products[jsonItem.index] as Product).setName(jsonItem.value)
                                continue
                            }
                            if (jsonItem.key.equals("keyDesc")) {
                                (products[jsonItem.index] as Product).setDescription(jsonItem.value)
                                continue
                            }
                            if (jsonItem.key.equals("keyVariantType")) {
                                (products[jsonItem.index] as Product).getVariantOptions()
                                    .get(jsonItem.variantIndex)
                                    .setValue(jsonItem.value)
                                continue
                            }
                            if (jsonItem.key.equals("keyVariantInfo")) {
                                (products[jsonItem.index] as Product).getVariants()
                                    .get(jsonItem.variantIndex)
                                    .getLinks().get(jsonItem.infoIndex)
                                    .setValue(jsonItem.value)
                            }
                        }
                    }
                    // The callback receives the same list object, with its products changed in
                    // place.
                    resultCallback.onResult(true, products)
                } else {
                    // Without a response, the untranslated products are passed back with the same
                    // true flag.
                    resultCallback.onResult(true, products)
                }
            }
        }
    }
}
