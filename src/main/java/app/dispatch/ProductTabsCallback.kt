/*
 * Routes callbacks from several unrelated asynchronous sources through one class. Each public
 * constructor stores four objects in untyped fields and records a kind number, and each interface
 * method casts those fields back to the types its constructor took. The product detail path builds
 * the tab list for a product (description, configured tabs and page tabs from tags) and inflates
 * one row per tab into a container. The other paths hand their results to UI-thread runnables, a
 * main-looper task, a cursor loader or a GraphQL query builder. Which method may be called depends
 * on which constructor built the instance, since the casts only match that constructor's types.
 */
package app.dispatch

import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.model.TextStyle
import com.belrito.base.util.AppUtils
import com.belrito.base.view.BelritoTextView
import com.shopify.buy3.Storefront
import com.shopify.buy3.Storefront.MailingAddressInput
import com.shopify.buy3.Storefront.NodeQuery
import com.shopify.buy3.Storefront.QueryRootQuery
import com.shopify.buy3.Storefront.QueryRootQueryDefinition
import com.shopify.graphql.support.Query
import app.shopify.callbacks.InitialDataConfigCallback
import app.share.TranslationHelper
import app.model.SortOption
import model.Product
import data.TabDescriptionItem
import holders.BooleanHolder
import io.realm.Realm
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.ThemeConfigDTO
import java.util.ArrayList
import java.util.Locale
import app.callbacks2.ActionRunnable
import app.callbacks2.TabClickListener
import loaders.LoadCallback
import loading.PageLoadRequest
import app.collection.CollectionDefinitions
import query.QueryResult
import com.belrito.R
import app.share.BooleanCallback
import app.share.SessionManager
import shipping.ShippingUpdateTask
import app.shopify.callbacks.CartSession
import app.shopify.callbacks.CollectionQuery
import app.shopify.callbacks.OperationCallback
import tasks.PageLoadTask
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

class ProductTabsCallback : SQLiteEventStore.Function, BooleanCallback, OperationCallback, QueryRootQueryDefinition, PageLoadRequest.PageLoadListener {
    /**
     * Selects the meaning of the four untyped fields: 1 product detail tabs, 2 product service
     * completion, 3 shipping update, 4 collection query, 5 initial page load. Only onResult reads
     * it; the other methods assume the matching constructor.
     */
    private val kind: Int
    private val target: Any
    private val data: Any
    private val extra: Any
    private val callback: Any
    /**
     * Shared by every public constructor, so each one only fixes the kind and decides which
     * argument lands in target, data, extra and callback.
     */
    private constructor(kind: Int, target: Any, data: Any, extra: Any, callback: Any) {
        this.kind = kind
        this.target = target
        this.data = data
        this.extra = extra
        this.callback = callback
    }

    /**
     * Kind 2: onResult later hands the two holders and the callback to an ActionRunnable on the
     * activity's UI thread.
     */
    constructor(target: BaseProductDetailActivity, data: BooleanHolder, extra: BooleanHolder, callback: BooleanCallback) : this(2, target, data, extra, callback)
    /**
     * Kind 1: onComplete uses the product, the fallback WebView and the container that receives
     * the tab rows.
     */
    constructor(target: BaseProductDetailActivity, data: Product, extra: WebView, callback: ViewGroup) : this(1, target, data, extra, callback)
    /**
     * Kind 3: the parameter order differs from the field order, so the address goes to extra and
     * the identifier string to data, which matches the casts in onResult.
     */
    constructor(target: CommonShippingFragment, extra: MailingAddressInput, data: String, callback: TranslationHelper) : this(3, target, data, extra, callback)
    /**
     * Kind 5: onLoaded forwards all four objects, together with the loaded request, to a
     * PageLoadTask.
     */
    constructor(target: CartSession, data: InitialDataConfigDto, extra: ThemeConfigDTO, callback: InitialDataConfigCallback) : this(5, target, data, extra, callback)
    /**
     * target holds the filter list here, not an owner object; define casts it back to ArrayList.
     */
    constructor(data: String, target: ArrayList<*>, extra: String, callback: SortOption) : this(4, target, data, extra, callback)

    /**
     * Runs the follow-up on the UI thread rather than on the calling thread. Kind 2 goes to the
     * product activity, and every other kind is read as shipping fragment data, so only kinds 2
     * and 3 fit this method.
     */
    override fun onResult(success: Boolean, args: Array<Any?>) {
        when (kind) {
            2 -> {
                val activity = target as BaseProductDetailActivity
                val idServiceComplete = data as BooleanHolder
                val handleServiceComplete = extra as BooleanHolder
                val pageServicesOnComplete = callback as BooleanCallback
                activity.runOnUiThread(ActionRunnable(success, idServiceComplete, handleServiceComplete, pageServicesOnComplete))
            }
            else -> {
                val fragment = target as CommonShippingFragment
                val shippingItem = extra as MailingAddressInput
                val identifier = data as String
                val translationHelper = callback as TranslationHelper
                // The fragment's activity is asserted non-null, so the fragment must still be
                // attached when the result arrives; args are forwarded to the task as received.
                fragment.activity!!.runOnUiThread(ShippingUpdateTask(fragment, success, shippingItem, identifier, translationHelper, args))
            }
        }
    }

    /**
     * Runs the stored SQL against the database given as input with no bind arguments.
     * tryWithCursor then hands the cursor to a LoadCallback built from the store, the value map
     * and the result handler, and its return is cast to QueryResult.
     */
    override fun apply(input: Any?): Any? {
        val eventStore = target as SQLiteEventStore
        val sql = data as String
        val values = extra as Map<String, Any>
        val handler = callback as QueryResult.QueryResultHandler
        val database = input as SQLiteDatabase
        return SQLiteEventStore.tryWithCursor(database.rawQuery(sql, arrayOf()), LoadCallback(eventStore, values, handler)) as QueryResult
    }

    /**
     * Posts to a Handler on the main looper, so PageLoadTask runs later on the UI thread, not
     * inside this callback.
     */
    override fun onLoaded(request: PageLoadRequest) {
        val session = target as CartSession
        val initialData = data as InitialDataConfigDto
        val themeConfig = extra as ThemeConfigDTO
        val initialConfig = callback as InitialDataConfigCallback
        Handler(Looper.getMainLooper()).post(PageLoadTask(session, request, initialData, themeConfig, initialConfig))
    }

    /**
     * When isReady is false, only the plain description is loaded into the stored WebView.
     * Otherwise the tab list is built in three passes (description, configured tabs, tag-driven
     * page tabs) and then rendered row by row.
     */
    override fun onComplete(isReady: Boolean) {
        val activity = target as BaseProductDetailActivity
        val product = data as Product
        val webView = extra as WebView
        val container = callback as ViewGroup
        if (isReady) {
            val tabTitleAndDescriptionItemList = ArrayList<TabDescriptionItem>()
            // This Realm instance serves every theme lookup below and is closed once all rows are
            // added.
            val realm = Realm.getDefaultInstance()
            val detailTab = SessionManager.getThemeConfig(realm).getProductDetailConfig()
            if (detailTab != null) {
                // The description becomes the first tab only when settings keep it inside the tabs
                // and the product has HTML text. With the description outside the tabs it is
                // loaded directly into the WebView instead. Settings are asserted non-null here.
                if (!detailTab.getSettings()!!.isDescriptionOutsideTabs()) {
                    if (!TextUtils.isEmpty(product.getHtmlDescription())) {
                        val item = TabDescriptionItem().apply {
                             // The title comes from a string resource, either uppercased with the
                             // root locale or passed through AppUtils.toCapitalize, depending on
                             // the title setting.
                             setTitle(if (detailTab.getSettings() != null && detailTab.getSettings()!!.isTitleUppercase()) activity.getString(R.string.product_detail_tab_description).uppercase(
                                 Locale.ROOT) else AppUtils.toCapitalize(activity.getString(R.string.product_detail_tab_description)))
                             setDescription(product.getHtmlDescription())
                         }
                        tabTitleAndDescriptionItemList.add(item)
                    }
                } else {
                    activity.loadDescription(product, webView, container)
                }
            } else {
                // With no product detail config there are no configured tabs, so the description
                // is shown directly.
                activity.loadDescription(product, webView, container)
            }
            if (detailTab != null) {
                // Configured tabs are appended in config order after the description tab, if it
                // was added.
                val detailTabsList = detailTab.getDetailTabs()!!
                for (productDetailTabLinkItem in detailTabsList) {
                    val item = TabDescriptionItem().apply {
                         val title = activity.getTabValue(product, productDetailTabLinkItem, "title")
                         setTitle(title)
                         // A tab with a link is marked as url content. With an empty link, the
                         // description value is used instead and the content type is cleared.
                         val description = activity.getTabValue(product, productDetailTabLinkItem, "link")
                         setDescription(description)
                         contentType = "url"
                         if (TextUtils.isEmpty(getDescription())) {
                             setDescription(activity.getTabValue(product, productDetailTabLinkItem, "description"))
                             contentType = ""
                         }
                         // For METAFIELD tabs the content type is overwritten with the value of
                         // the first product metafield whose namespace and key both match. It
                         // becomes an empty string when either is empty or nothing matches.
                         if ("METAFIELD" == productDetailTabLinkItem.getType()) {
                             val namespace = productDetailTabLinkItem.getMetafieldInfo()!!.getNamespace()
                             val key = productDetailTabLinkItem.getMetafieldInfo()!!.getKey()
                             var content = ""
                             if (!TextUtils.isEmpty(namespace) && !TextUtils.isEmpty(key)) {
                                 for (metafieldsItem in product.getMetafields()) {
                                     if (namespace == metafieldsItem.getNamespace() && key == metafieldsItem.getKey() && metafieldsItem.getValue() != null) {
                                         content = metafieldsItem.getValue().toString()
                                         break
                                     }
                                 }
                             }
                             contentType = content
                         }
                     }
                    tabTitleAndDescriptionItemList.add(item)
                }
                // Page tabs come from product tags such as __tab2:shipping, which gives position 2
                // and the page handle shipping.
                if (detailTab.getSettings()!!.isPageTabsEnabled()) {
                    val tabTags = product.getTags()
                    for (tag in tabTags) {
                        //Check for custom pages tags
                        if (tag.contains("__tab") && tag.contains(":")) {
                            // Only the text between the first and second colon is taken as the
                            // handle.
                            val handle = tag.split(":")[1]
                            // A tag without a plain number before the colon names no tab.
                            var tabPosition = tag.split(":")[0].replace("__tab", "").toIntOrNull() ?: continue
                            //Tab numbers count the description tab, so they move back by one when it is not displayed
                            if (detailTab.getSettings()!!.isDescriptionOutsideTabs() || TextUtils.isEmpty(product.getHtmlDescription())) {
                                // Worked case: __tab2 becomes index 1 when the description is not
                                // shown as a tab, while position 0 stays 0.
                                if (tabPosition > 0) {
                                    tabPosition -= 1
                                }
                            }
                            val page = SessionManager.getPageByHandle(handle)
                            val item = TabDescriptionItem()
                            // Tags naming a page that SessionManager cannot find are skipped
                            // without changing the list.
                            if (page == null) {
                                continue
                            }
                            item.setTitle(page.getTitle())
                            item.setDescription(page.getBodyHtml())
                            // Pages without body HTML fall back to their link, opened as url
                            // content.
                            if (TextUtils.isEmpty(item.getDescription())) {
                                item.setDescription(page.getLink())
                                item.contentType = "url"
                            }
                            // An in-range position replaces the tab already at that index rather
                            // than inserting. For example, with three tabs, position 1 overwrites
                            // the second tab and position 7 appends at the end.
                            if (tabTitleAndDescriptionItemList.size > tabPosition) {
                                tabTitleAndDescriptionItemList[tabPosition] = item
                            } else {
                                tabTitleAndDescriptionItemList.add(item)
                            }
                        }
                    }
                }
            }
            for (tabTitleAndDescriptionItem in tabTitleAndDescriptionItemList) {
                // Only tabs with both a title and a description are rendered; any others, such as
                // a configured tab whose values are empty, are dropped here.
                if (!TextUtils.isEmpty(tabTitleAndDescriptionItem.getTitle()) && !TextUtils.isEmpty(tabTitleAndDescriptionItem.getDescription())) {
                    // In theme4 the description tab gets its own layout with the description
                    // rendered inline. It is recognised by comparing its trimmed title, ignoring
                    // case, to the resource string.
                    if (SessionManager.getThemeConfig(realm).getThemeName() == "theme4" && tabTitleAndDescriptionItem.getTitle().trim().equals(activity.getString(R.string.product_detail_tab_description), true)) {
                        val detailTabConfig = SessionManager.getThemeConfig(realm).getProductDetailConfig()
                        // Settings are asserted non-null. When the description sits outside the
                        // tabs, this falls through to the ordinary row layout.
                        if (!detailTabConfig?.getSettings()!!.isDescriptionOutsideTabs()) {
                            val item = LayoutInflater.from(activity).inflate(R.layout.item_detail_tab_description_present_product_desc_theme4, container, false) as LinearLayout
                            //Reference views of the tab row
                            val descriptionLayout = item.findViewById<LinearLayout>(R.id.product_description_ly)
                            val tabTitleTv = item.findViewById<BelritoTextView>(R.id.tabTitleTv)
                            val viewMoreTv = item.findViewById<BelritoTextView>(R.id.view_more_tv)
                            val descWebView = item.findViewById<WebView>(R.id.desc_webview)

                            //Set up description view
                            viewMoreTv.applyFont(activity, AppUtils.getFont(activity, TextStyle.DEFAULT.toString()))
                            tabTitleTv.applyFont(activity, AppUtils.getFont(activity, TextStyle.DEFAULT.toString()))
                            //Set text for description title and value
                            if (!TextUtils.isEmpty(tabTitleAndDescriptionItem.getTitle())) {
                                tabTitleTv!!.text = tabTitleAndDescriptionItem.getTitle()
                            }
                            if (!TextUtils.isEmpty(tabTitleAndDescriptionItem.getDescription())) {
                                // This inline description row passes mode 1 to the click listener,
                                // while ordinary rows pass 0.
                                descriptionLayout.setOnClickListener(TabClickListener(activity, tabTitleAndDescriptionItem.getTitle(), tabTitleAndDescriptionItem.getDescription(), tabTitleAndDescriptionItem.contentType, 1))
                            }
                            // The description is loaded into the row's own WebView with no
                            // container, and continue skips the ordinary row built below.
                            activity.loadDescription(product, descWebView, null)
                            container.addView(item)
                            continue
                        }
                    }
                    // Ordinary rows differ only in layout resource between theme4 and the other
                    // themes.
                    val item = if (SessionManager.getThemeConfig(realm).getThemeName() == "theme4") {
                        LayoutInflater.from(activity).inflate(R.layout.item_detail_tab_description_present_theme4, container, false) as LinearLayout
                    } else {
                        LayoutInflater.from(activity).inflate(R.layout.item_detail_tab_description_present, container, false) as LinearLayout
                    }
                    // Reference views of the tab row
                    val tabTitleTv = item.findViewById<BelritoTextView>(R.id.tabTitleTv)
                    // Titles are limited to one line and cut with an ellipsis at the end.
                    tabTitleTv.isSingleLine = true
                    tabTitleTv.ellipsize = TextUtils.TruncateAt.END
                    tabTitleTv.applyFont(activity, AppUtils.getFont(activity, TextStyle.DEFAULT.toString()))
                    //Set text for description title and value
                    if (!TextUtils.isEmpty(tabTitleAndDescriptionItem.getTitle())) {
                        tabTitleTv!!.text = tabTitleAndDescriptionItem.getTitle()
                    }
                    if (!TextUtils.isEmpty(tabTitleAndDescriptionItem.getDescription())) {
                        // The whole row is clickable and passes the tab's title, description and
                        // content type to the listener with mode 0.
                        val tabClickListener = TabClickListener(activity, tabTitleAndDescriptionItem.getTitle(), tabTitleAndDescriptionItem.getDescription(), tabTitleAndDescriptionItem.contentType, 0)
                        item.setOnClickListener(tabClickListener)
                    }
                    container.addView(item)
                }
            }
            // Closed only after the last getThemeConfig call in the rendering loop.
            realm.close()
        } else {
            activity.loadDescription(product, webView, container)
        }
    }

    /**
     * Used by the kind 4 constructor, where target carries the filter list, data the collection
     * id, extra the sort key and callback the sort option.
     */
    override fun define(query: QueryRootQuery) {
        val collectionId = data as String
        val filters = target as ArrayList<*>
        val sortKey = extra as String
        val sortOption = callback as SortOption

        // Each append writes straight into query._queryBuilder, so the order of calls is the order of the
        // query text. The collection id is quoted by appendQuotedString rather than written raw.
        query.startField("node")
        // Writes the id argument and the opening brace of the node field that startField has just
        // named.
        query._queryBuilder.append("(id:")
        Query.appendQuotedString(query._queryBuilder, collectionId)
        query._queryBuilder.append(')')
        query._queryBuilder.append('{')
        val builder = query._queryBuilder
        // The inline fragment limits the selection to Collection nodes. products is then written
        // into the same builder, with arguments from a CollectionQuery built from the filters,
        // sort key and sort option, and fields from CollectionDefinitions.PRODUCTS.
        NodeQuery(builder).startInlineFragment("Collection")
        Storefront.CollectionQuery(builder).products(CollectionQuery(filters, sortKey, sortOption, 2), CollectionDefinitions.PRODUCTS)
        // These two closing braces must stay in step with the opening brace written above and
        // with what the nested builders write.
        builder.append('}')
        query._queryBuilder.append('}')
    }

}
