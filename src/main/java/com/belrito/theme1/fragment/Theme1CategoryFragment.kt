/*
 * Shows a two-column grid of products for the source named by the "from" argument: all products, a
 * category or collection, a showcase, a search, favourites or recently viewed. onCreateView builds
 * a search, sort and filter bar only for list-style sources, then sets up the grid and the
 * empty-state texts and calls loadProducts. loadProducts picks how products arrive: network pages
 * through CartSession behind a skeleton placeholder, a search through the host activity, or the
 * in-memory recently viewed list, while favourites are read from Realm in onResume. Paged results
 * come back through the listener made by createLoadListener. A sort choice stores sortKey and
 * either searches again or reloads from the first page. EventBus events, received only between
 * onStart and onStop, rebuild the sort list, toggle the sort panel, update the search no-result
 * texts and open the first product.
 */
package com.belrito.theme1.fragment

import a9.SortFilterEvent
import a9.SortListChangedEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b9.SearchSuggestionEvent
import c9.OpenProductEvent
import com.appsflyer.AppsFlyerLib
import com.facebook.login.ListenerGroup
import com.belrito.BelritoApplication
import com.belrito.base.adapter.BaseListAdapter
import com.belrito.base.adapter.CommonSortListAdapter
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.model.TextStyle
import com.belrito.base.util.AppSession
import com.belrito.base.util.AppUtils
import com.belrito.base.util.FragmentFunction
import com.belrito.base.util.StoreCache
import com.belrito.base.view.GridSpacingItemDecoration
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyCountdownTimer
import com.belrito.base.view.ShopneyProgressBar
import com.belrito.base.view.ShopneyQuickSortView
import com.belrito.theme1.adapter.Theme1ItemListAdapter
import app.filters.FilterUtils
import app.analytics.BasePayload
import app.analytics.CustomerProfile
import app.analytics.KlaviyoTracker
import org.greenrobot.eventbus.EventBus
import io.realm.Realm
import app.shopify.callbacks.CartSession
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import app.share.PageLoadListener
import app.share.ClickAction
import app.share.QuickSortListener
import com.belrito.base.adapter.CommonSortListAdapter.ResultCallback
import app.share.SessionManager
import com.belrito.R
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.SkeletonScreen
import o9.PagingScrollListener
import o9.QuickSortHandler
import o9.SortOverlayClickListener
import o9.SortSelectionCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import android.animation.Animator
import detailactions.FontHelper
import com.bumptech.glide.Glide
import app.callbacks2.SearchHost
import app.listeners.SpacedTextStyler
import app.listeners2.FragmentClickHandler
import app.filter.listeners.MixedClickListener
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import app.callbacks3.CallbackDispatcher
import app.model.AppSettings
import app.model.SortOption
import model.Product
import app.model.Category

/**
 * The class is open so a subclass can override createLoadListener and supply another
 * PageLoadListener for every load this fragment starts.
 */
@FragmentFunction
open class Theme1CategoryFragment : BaseListFragment() {

    /**
     * Every view lookup in this class goes through this layout, including the repeated lookups in
     * setupSortList and the SortFilterEvent handler, so it must be set before either runs. It is
     * nulled in onDestroy.
     */
    var rootView: View? = null
    /**
     * Replaced by a new list rather than cleared, both in loadProducts and in onResume. The
     * adapter built in onCreateView holds only the list that existed at that moment.
     */
    var productList: ArrayList<Product>? = null
    /**
     * Holds the "from" argument and decides which bar is built, which empty-state text is shown,
     * how products load and which screen is tracked. When it is null, loadProducts returns without
     * loading anything.
     */
    var sourceType: String? = null
    var noProductLayout: LinearLayout? = null
    var noProductParent: View? = null
    var noProductImage: ImageView? = null
    var noProductTitle: BelritoTextView? = null
    var noProductMessage: BelritoTextView? = null
    var noProductButton: BelritoTextView? = null
    /**
     * Read from the "menuName" argument in onCreateView and read again by loadProducts for network
     * sources. When set, it takes precedence over the stored collection name in the category
     * empty-state message.
     */
    var menuName: String? = null
    var gridLayoutManager: GridLayoutManager? = null
    var visibleItemCount = 0
    var totalItemCount = 0
    var pastVisibleItems = 0
    var progressBar: ShopneyProgressBar? = null
    /**
     * Holds the placeholder returned by builder.show() in loadProducts. The field is overwritten
     * on each network or search load and dropped in onDestroy.
     */
    var skeletonScreen: SkeletonScreen? = null
    /**
     * The sliding sort-list panel. The SortFilterEvent handler reads its visibility to decide
     * whether the next toggle shows or hides it.
     */
    var sortByListLayout: LinearLayout? = null

    /**
     * In milliseconds, and shared by the fade and slide animations in showSortViews and
     * hideSortViews, so both views move together.
     */
    var animationDuration = 750L
    var rootLayout: LinearLayout? = null
    /**
     * This view fades in and out together with the sort panel. hideSortViews sets it to GONE only
     * when its fade-out animation ends.
     */
    var searchAndSortView: View? = null
    var sortTextView: BelritoTextView? = null
    /**
     * While this is false, each setupSortList call reads sortKey again from the "sortKey"
     * argument, which replaces any key chosen since then.
     */
    var sortKeyLoaded = false

    /**
     * Built for every list-style source, but added to the layout only when the category has no
     * countdown, the screen is not in search mode and the theme enables quick sort. Its orange,
     * blue and red options map to sort options 0, 1 and 3.
     */
    var quickSortView: ShopneyQuickSortView? = null
    /**
     * Set only when the quick-sort row is added to the layout. The sort-list callback syncs the
     * row only when this is non-null, so a countdown category leaves it null.
     */
    var quickSortListener: QuickSortListener? = null
    /**
     * The instance the favourites shown are read through: closed when a resume reads them again,
     * or when the fragment is destroyed.
     */
    var favoritesRealm: Realm? = null

    /**
     * The order matters: the recycler view, the adapter and the sort list must exist before
     * loadProducts runs. That is because the skeleton builder takes the adapter, and the recently
     * viewed path writes straight into that adapter.
     */
    override fun onCreateView(
        @NonNull inflater: LayoutInflater,
        @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_category_theme1, container, false)
        // The fragment needs arguments carrying "from". The !! throws when the fragment is created
        // without arguments.
        sourceType = arguments!!.getString("from")
        // Each time the view is created for recently viewed, a tracking event is sent when
        // KlaviyoTracker is active. If building the payload throws, eventJson becomes null and is
        // still passed to buildTrackUrl and sent.
        if (!TextUtils.isEmpty(sourceType) && "RECENTLY_VIEWED" == sourceType) {
            StoreCache.getInstance()
            if (AppSettings.isKlaviyoActive()) {
                var eventJson: JSONObject?
                try {
                    eventJson = KlaviyoTracker.createEvent("Recently-Viewed Viewed")
                    eventJson.put("properties", KlaviyoTracker.toJsonObject(BasePayload()))
                    eventJson.put("customer_properties", KlaviyoTracker.toJsonObject(CustomerProfile()))
                } catch (e: Exception) {
                    eventJson = null
                }
                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(eventJson))
            }

        }
        recyclerView = rootView!!.findViewById(R.id.recyclerView)
        // This condition is the exact complement of the early return in setupSortList. So
        // sortTextView, which setupSortList dereferences, is looked up here whenever setupSortList
        // goes on to use it.
        if (sourceType == null || (sourceType != "SEARCH" && sourceType != "FAVORITES" && sourceType != "RECENTLY_VIEWED")) {

            recyclerView!!.requestLayout()
            rootLayout = rootView!!.findViewById(R.id.rootLy)

            sortTextView = rootView!!.findViewById(R.id.sortTv)
            val searchBelritoText = rootView!!.findViewById<BelritoTextView>(R.id.searchTv)
            sortTextView!!.applyFont(currentContext, AppUtils.getFont(currentContext, TextStyle.MEDIUM.toString()))
            searchBelritoText.applyFont(currentContext, AppUtils.getFont(currentContext, TextStyle.MEDIUM.toString()))
            searchBelritoText.setOnClickListener(FragmentClickHandler(this))

            // The bar is hidden when the view is created.
            rootLayout!!.visibility = View.GONE

            filterTextView = rootView!!.findViewById(R.id.filterTv)
            FontHelper.apply(TextStyle.MEDIUM, currentContext, filterTextView,
                currentContext
            )

            setFilterTextStyle(filterTextView)

            // The same flag choice appears in setupSortList, so the quick-sort texts and the
            // sort-list adapter are built from the same options.
            val sortItems = if (sourceType == "ALL_PRODUCT") {
                getSortList(true, false)
            } else {
                getSortList(false, false)
            }

            quickSortView =
                ShopneyQuickSortView(
                    currentContext
                )
            quickSortView?.sortList = sortItems
            // The sort list must have at least four entries, because index 3 is read and a shorter
            // list throws IndexOutOfBoundsException. Index 2 has no quick-sort button.
            quickSortView?.orangeOptionText?.setText(sortItems.get(0).title)
            quickSortView?.redOptionText?.setText(sortItems.get(3).title)
            quickSortView?.blueOptionText?.setText(sortItems.get(1).title)
            // Orange, which is option 0, starts selected. This matches setupSortList, which falls
            // back to option 0 when no "sortKey" argument is given.
            quickSortView?.selectedOption = quickSortView?.orangeOption
            quickSortView?.selectedOption?.setBackground(
                ContextCompat.getDrawable(
                    quickSortView?.context!!,
                    com.belrito.R.drawable.rounded_quick_sort_bg2_orange
                )
            )

            // A countdown takes the place of the quick-sort row. In that case quickSortListener
            // stays null, so choices made in the sort list do not try to restyle the row.
            if (AppUtils.hasCountdown(categoryId)) {
                val layout = rootLayout
                val inflater =
                    currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val countdownView: View = inflater.inflate(com.belrito.R.layout.countdown_category_layout, null)
                val countdownTimer: ShopneyCountdownTimer =
                    countdownView.findViewById<ShopneyCountdownTimer>(com.belrito.R.id.countdownTimer)
                countdownTimer.setType(2)
                // A listener is created only when hideWhenFinished is true, and in that case the
                // divider is also hidden. Otherwise null is passed to setCountdownTimerListener.
                var listener: ListenerGroup? = null
                // The timer is styled and started only when an end date exists. Without one, the
                // countdown view is still added, but no countdown is started.
                if (AppUtils.getCountdown(
                        BelritoApplication.instance.countdownList,
                        categoryId
                    ).endDate != null
                ) {
                    // hideWhenFinished is checked for null before it is used as a Boolean, so a
                    // missing flag counts as false.
                    if (AppUtils.getCountdown(
                            BelritoApplication.instance.countdownList,
                            categoryId
                        ).hideWhenFinished != null && AppUtils.getCountdown(
                            BelritoApplication.instance.countdownList,
                            categoryId
                        ).hideWhenFinished
                    ) {
                        countdownTimer.setHideWhenFinished(
                            AppUtils.getCountdown(
                                BelritoApplication.instance.countdownList,
                                categoryId
                            ).hideWhenFinished
                        )
                        countdownView.findViewById<View>(com.belrito.R.id.countdownTimer_divider).visibility = View.GONE
                        listener =
                            ListenerGroup(
                                countdownView
                            )
                    }
                    countdownTimer.setTextColor(
                        AppUtils.getCountdown(
                            BelritoApplication.instance.countdownList,
                            categoryId
                        ).textColor
                    )
                    countdownTimer.setCountdownTimerListener(listener)
                    countdownTimer.startCountdown(
                        AppUtils.getCountdown(
                            BelritoApplication.instance.countdownList,
                            categoryId
                        ).endDate
                    )
                }
                // The timer is given two thirds of the screen width; a 1080 px wide screen gives
                // 1080 * 2 / 3 = 720 px.
                val width: Int = AppUtils.getScreenWidth(currentContext) * 2 / 3

                val params = countdownTimer.layoutParams
                params.width = width
                countdownTimer.layoutParams = params

                layout!!.addView(countdownView)

            } else if (!isSearchMode() && SessionManager.getThemeSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                rootLayout!!.addView(quickSortView)
                quickSortListener =
                    QuickSortHandler(
                        this@Theme1CategoryFragment
                    )
                quickSortView?.setQuickSortListener(quickSortListener)
            }
        } else if (sourceType != "SEARCH") {
            // Favourites and recently viewed have no search, sort or filter: their bar goes.
            rootView!!.findViewById<View>(R.id.rootLy).visibility = View.GONE
        }
        // menuName is read here, after the bar is built, and loadProducts reads it again for
        // network sources.
        menuName = arguments!!.getString("menuName")
        progressBar = rootView!!.findViewById(R.id.progressBar)

        sortByListLayout = rootView!!.findViewById(R.id.sortByListLy)
        FontHelper.apply(TextStyle.MEDIUM, context, rootView!!.findViewById<BelritoTextView>(
            R.id.sortListTitleTv), context)
        searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)

        productList = ArrayList()
        // A spacing of 0 dp means the decoration adds no gaps between the two columns or at the
        // edges.
        val spacing = AppUtils.dpToPx(currentContext, 0)
        gridLayoutManager =
            GridLayoutManager(currentContext, 2)
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(2, spacing, true))
        // The adapter receives the productList instance created just above.
        adapter =
            Theme1ItemListAdapter(currentContext, productList, sourceType)
        recyclerView!!.adapter = adapter
        recyclerView!!.addOnScrollListener(PagingScrollListener(this@Theme1CategoryFragment))
        // For search, favourites and recently viewed, setupSortList returns at once. Only
        // list-style sources get a sort adapter here; the others get one later from the
        // SortFilterEvent handler.
        setupSortList()

        noProductLayout = rootView!!.findViewById(R.id.noProductLayout)
        noProductParent = rootView!!.findViewById(R.id.no_product_parent_ly)
        noProductImage = rootView!!.findViewById(R.id.noProductIv)
        noProductTitle =  rootView!!.findViewById(R.id.noProductTv)
        noProductMessage = rootView!!.findViewById(R.id.noProductInfoTv)
        noProductButton = rootView!!.findViewById(R.id.noProductBtn)

        FontHelper.apply(TextStyle.MEDIUM, currentContext, noProductTitle, currentContext)
        FontHelper.apply(TextStyle.DEFAULT, currentContext, noProductMessage, currentContext)
        SpacedTextStyler.applyStyle(TextStyle.MEDIUM, currentContext, noProductButton, currentContext, 0.125f)
        AppUtils.setRoundedBackground(noProductButton, AppUtils.getThemeColor())
        noProductButton!!.setTextColor(AppUtils.getButtonTextColor())
        noProductButton!!.setOnClickListener(ClickAction(this@Theme1CategoryFragment))

        // The generic placeholder image is loaded first, and the branches below replace it for
        // favourites, recently viewed and search.
        Glide.with(currentContext).load(R.drawable.no_product_place_holder).into(noProductImage!!)
        // ALL_PRODUCT only hides the button, and SHOWCASE and other values keep the layout's own
        // texts and button.
        if (sourceType == "FAVORITES") {
            Glide.with(currentContext)
                .load(R.drawable.no_favourite_place_holder).into(noProductImage!!)
            noProductTitle!!.setText(getString(R.string.empty_page_title_favorites).uppercase(Locale.getDefault()))
            noProductMessage!!.setText(getString(R.string.empty_page_message_favorites))
            noProductButton!!.setText(
                getString(R.string.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault())
            )
        } else if (sourceType == "RECENTLY_VIEWED") {
            noProductTitle!!.setText(getString(R.string.empty_page_title_recently_viewed).uppercase(Locale.getDefault()))
            noProductMessage!!.setText(getString(R.string.empty_page_message_recently_viewed))
            Glide.with(currentContext)
                .load(R.drawable.no_recently_place_holder)
                .into(noProductImage!!)
            noProductButton!!.setText(
                getString(R.string.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault())
            )
        } else if (sourceType == "SEARCH") {
            noProductTitle!!.setText(getString(R.string.empty_page_title_search_no_result).uppercase(Locale.getDefault()))
            noProductMessage!!.setText(getString(R.string.empty_page_message_search))
            noProductButton!!.setVisibility(View.GONE)
            Glide.with(currentContext).load(R.drawable.no_search_icon)
                .into(noProductImage!!)
        } else if (sourceType == "ALL_PRODUCT") {
            noProductButton!!.visibility = View.GONE
        } else if (sourceType == "CATEGORY" || sourceType == "ALL_COLLECTION") {
            // This Realm instance serves only the collection-name lookups below and is closed once
            // they are done.
            val realm = Realm.getDefaultInstance()
            if (menuName != null) {
                noProductMessage!!.setText(
                    getString(R.string.empty_page_message_no_items_in).replace("£#$", menuName!!.uppercase(Locale.getDefault()))
                )
            } else if (!TextUtils.isEmpty(categoryId)
                && SessionManager.getCollection(
                    realm,
                    categoryId
                ) != null
                && !TextUtils.isEmpty(
                    SessionManager.getCollection(
                        realm,
                        categoryId
                    ).getName()
                )
            ) {
                noProductMessage!!.setText(
                    getString(R.string.empty_page_message_no_items_in).replace(
                        "£#$",
                        SessionManager.getCollection(realm, categoryId)
                            .getName().uppercase(Locale.getDefault())
                    )
                )
            }
            realm.close()
            noProductButton!!.setVisibility(View.GONE)
        }
        // For favourites, loadProducts does nothing and the list is filled in onResume. Recently
        // viewed is filled synchronously here.
        loadProducts()

        val session = AppSession.getInstance()
        val hostActivity: FragmentActivity? = activity
        val from = sourceType
        if (from != null) {
            // A null sourceType tracks no screen, and search tracks none either. Recently viewed
            // is both tracked as a screen and logged as an event under the same name.
            when (from) {
                // search screens are not logged here
                "SEARCH" -> {
                }
                "RECENTLY_VIEWED" -> {
                    val screen = AppSession.ScreenName.RECENTLY_LIST
                    session.trackScreen(hostActivity, screen.toString())
                    AppSession.getInstance().logEvent(screen.toString(), null)
                }
                "FAVORITES" -> session.trackScreen(hostActivity, AppSession.ScreenName.FAVORITES_LIST.toString())
                else -> session.trackScreen(hostActivity, AppSession.ScreenName.PRODUCT_LIST.toString())
            }
        }

        // Category analytics run for every source except favourites and recently viewed, as long
        // as categoryId is non-empty, so a search with a categoryId also logs here.
        if (sourceType != null && sourceType != "FAVORITES" && sourceType != "RECENTLY_VIEWED" && !TextUtils.isEmpty(
                categoryId
            )
        ) {
            StoreCache.getInstance()
            val id = categoryId
            val name = menuName
            val collection: Category? = SessionManager.getCollection(Realm.getDefaultInstance(), id)
            // An id with no stored collection is still logged under menuName, using the raw id.
            // When it has neither a collection nor a name, the method returns early.
            if (collection == null && !TextUtils.isEmpty(name)) {
                AppSession.getInstance().logCategoryName(name)
                AppSession.getInstance().logCategoryId(id)
                AppSession.getInstance().logCategoryOpen(id)
                AppSession.getInstance().logCategoryVisit(id)
                KlaviyoTracker.trackCollectionViewed(id, "CATEGORY")
            } else {
                if (collection == null) {
                    // This early return skips only the AppsFlyer event; rootView is already fully
                    // set up and products are already loading.
                    return rootView
                }
                AppSession.getInstance().logCategoryName(collection.getName())
                // A stored collection is logged through AppUtils.extractId(collection.getId())
                // rather than the raw categoryId used in the branch above.
                KlaviyoTracker.trackCollectionViewed(AppUtils.extractId(collection.getId()), "CATEGORY")
                AppSession.getInstance().logCategoryId(AppUtils.extractId(collection.getId()))
                AppSession.getInstance().logCategoryOpen(AppUtils.extractId(collection.getId()))
                AppSession.getInstance().logCategoryVisit(AppUtils.extractId(collection.getId()))
            }
            if (AppSettings.isAppsFlyerActive()) {
                val map = HashMap<String, Any?>()
                // af_content prefers the stored collection name and falls back to menuName.
                // af_content_id is always added here, because the guard above requires a non-empty
                // categoryId.
                if (!TextUtils.isEmpty(id) && SessionManager.getCollection(Realm.getDefaultInstance(), id) != null) {
                    map["af_content"] = SessionManager.getCollection(Realm.getDefaultInstance(), id).getName()
                } else if (!TextUtils.isEmpty(name)) {
                    map["af_content"] = name
                }
                if (!TextUtils.isEmpty(id)) {
                    map["af_content_id"] = id
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.applicationContext, "af_list_view", map)
            }
        } else if (Objects.equals(sourceType, "FAVORITES")) {
            StoreCache.getInstance()
            AppSession.getInstance().logEvent(AppSession.ScreenName.FAVORITES_LIST.toString(), null)
        }
        return rootView
    }

    /**
     * Builds the sort-list adapter for list-style sources. Its callback keeps the quick-sort row
     * in step, stores the choice in sortKey, reloads and closes the panel. It runs from
     * onCreateView and again on each SortListChangedEvent.
     */
    fun setupSortList() {
        if (sourceType != null && (sourceType == "SEARCH" || sourceType == "RECENTLY_VIEWED"
                    || sourceType == "FAVORITES")
        ) {
            return
        }
        // These views are looked up again because this method also runs from the
        // SortListChangedEvent handler.
        sortByListLayout = rootView!!.findViewById(R.id.sortByListLy)
        searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)
        if (!sortKeyLoaded) {
            sortKey = arguments!!.getSerializable("sortKey") as SortOption?
        }
        var sortItemList: ArrayList<SortOption?>? = null
        if (sourceType == "ALL_PRODUCT") {
            sortItemList = getSortList(true, false)
        } else {
            sortItemList = getSortList(false, false)
        }
        // With no key from the arguments, the first option becomes the sort, which is the one the
        // quick-sort row marks orange.
        if (sortKey == null) {
            sortKey = sortItemList!![0]
        }
        sortAdapter = CommonSortListAdapter(
            currentContext, sourceType, sortKey, sortItemList!!, object : ResultCallback {
                override fun onResult(sortItem: SortOption) {
                    // The row is synced only when it was attached. Its sort options are compared
                    // by title, because the chosen item may not be the same object as the one
                    // stored in the row's list.
                    val listener = quickSortListener
                    if (listener != null) {
                        // mark the quick sort option that matches the chosen sort key
                        val sortView = (listener as QuickSortHandler).fragment.quickSortView!!
                        val title = sortItem.title
                        // The indices 0, 3 and 1 match the texts set in onCreateView. A title that
                        // matches none of them, such as option 2, leaves selected as null, and the
                        // else branch then resets every button to the neutral background.
                        val selected: View? = if (title == (sortView.sortList[0] as SortOption).title) {
                            sortView.orangeOption
                        } else if (title == (sortView.sortList[3] as SortOption).title) {
                            sortView.redOption
                        } else if (title == (sortView.sortList[1] as SortOption).title) {
                            sortView.blueOption
                        } else {
                            null
                        }
                        if (selected != null) {
                            val viewListener = sortView.sortListener
                            if (viewListener != null) {
                                (viewListener as QuickSortHandler).notifySortChanged(false)
                            }
                            // Only the chosen button gets its coloured background, and every other
                            // button gets the neutral one. If the chosen button was already
                            // selected, it is skipped so its background stays as it is.
                            for (option in sortView.optionViews) {
                                if (option.id == selected.id) {
                                    val previous = sortView.selectedOption
                                    if (previous != null && previous.id == option.id) {
                                        continue
                                    }
                                    val id = selected.id
                                    if (id == sortView.orangeOption.id) {
                                        option.setBackground(ContextCompat.getDrawable(sortView.context,
                                            com.belrito.R.drawable.rounded_quick_sort_bg2_orange))
                                    } else if (id == sortView.redOption.id) {
                                        option.setBackground(ContextCompat.getDrawable(sortView.context,
                                            com.belrito.R.drawable.rounded_quick_sort_bg2_red))
                                    } else if (id == sortView.blueOption.id) {
                                        option.setBackground(ContextCompat.getDrawable(sortView.context,
                                            com.belrito.R.drawable.rounded_quick_sort_bg2_blue))
                                    }
                                    sortView.selectedOption = selected
                                    continue
                                }
                                option.setBackground(ContextCompat.getDrawable(sortView.context,
                                    com.belrito.R.drawable.rounded_quick_sort_bg1))
                            }
                        } else {
                            for (option in sortView.optionViews) {
                                option.setBackground(ContextCompat.getDrawable(sortView.context,
                                    com.belrito.R.drawable.rounded_quick_sort_bg1))
                                sortView.selectedOption = null
                            }
                        }
                        (quickSortListener as QuickSortHandler).notifySortChanged(false)
                    }
                    // sortKey is set only after the row has been synced, and before the reload, so
                    // the new request uses the new key.
                    sortKey = sortItem
                    if (isSearchMode()) {
                        // A search restarts at page mode 0 when search integration is active and 1
                        // otherwise. It then searches again through loadProductsBySortCallback,
                        // without resetting the adapter.
                        pageMode = if (AppSettings.isSearchIntegrationActive()) 0 else 1
                        loadProductsBySortCallback(progressBar, true,
                            sortKey, quickSortListener)
                    } else {
                        resetListAndReload()
                    }
                    // The panel starts closing right away, while the reload or search it triggered
                    // is still running.
                    hideSortViews()
                }
            })
        val sortListView: RecyclerView = rootView!!.findViewById(R.id.sortRv)
        sortListView.layoutManager =
            LinearLayoutManager(currentContext)
        sortListView.adapter = sortAdapter
        // This overlay listener is built with 0, while the one set in the SortFilterEvent handler
        // is built with 1.
        sortByListLayout!!.setOnClickListener(SortOverlayClickListener(this, 0))
        sortTextView!!.setOnClickListener(MixedClickListener(this))
    }

    /**
     * Each call replaces productList. Favourites, null and unknown sources load nothing here:
     * favourites come from onResume, and a null source returns at once.
     */
    fun loadProducts() {
        if (sourceType == null) {
            return
        }
        productList = ArrayList()
        if (sourceType == "ALL_PRODUCT" ||
            sourceType == "CATEGORY" ||
            sourceType == "SHOWCASE" ||
            sourceType == "ALL_COLLECTION"
        ) {
            // The menu id and name are read from the arguments again on each load, including
            // reloads after a sort change.
            menuId = arguments!!.getString("menuId")
            menuName = arguments!!.getString("menuName")

            // A skeleton placeholder covers the list while network results load, and its screen is
            // kept in skeletonScreen.
            val list = recyclerView
            if (list != null) {
                val builder: RecyclerViewSkeletonScreen.Builder = RecyclerViewSkeletonScreen.Builder(list)
                builder.mActualAdapter = adapter
                builder.mItemResID = R.layout.item_skeleton_news
                skeletonScreen = builder.show()
            }
            // A non-empty categoryId asks for a category query, which includes filterParams.
            // Otherwise a general sorted page is fetched.
            if (!TextUtils.isEmpty(categoryId)) {
                loadProductsByMenuId()
            } else {
                loadProductsBySort()
            }
        } else if (sourceType == "SEARCH") {
            val list = recyclerView
            if (list != null) {
                val builder: RecyclerViewSkeletonScreen.Builder = RecyclerViewSkeletonScreen.Builder(list)
                builder.mActualAdapter = adapter
                builder.mItemResID = R.layout.item_skeleton_news
                skeletonScreen = builder.show()
            }
            // The search skeleton is shown before the request so the list is covered until results
            // arrive.
            startSearch()
        } else if (sourceType == "RECENTLY_VIEWED") {
            productList = BelritoApplication.instance.getRecentlyViewedProducts()
            (adapter as Theme1ItemListAdapter).items = productList!!
            adapter!!.notifyDataSetChanged()
            // An empty recently viewed list shows the empty-state layout, and any entries hide it.
            if (productList!!.size < 1) {
                noProductLayout!!.visibility = View.VISIBLE
            } else {
                noProductLayout!!.visibility = View.GONE
            }
        }
    }

    /**
     * setupSortList runs first so the rebuilt list and sortKey are used by the reload. While
     * sortKeyLoaded is false, the reload uses the key from the arguments again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SortListChangedEvent) {
        setupSortList()
        resetListAndReload()
    }

    /**
     * The host activity must implement SearchHost, or the cast throws ClassCastException. The
     * current page mode, cursor and sortKey are passed along with a new load listener.
     */
    fun startSearch() {
        progressBar!!.visibility = View.VISIBLE
        (activity as SearchHost).search(
            pageMode, pageCursor,
            sortKey, createLoadListener()
        )
    }

    /**
     * A null pageCursor, as set by resetListAndReload, asks for the first page.
     */
    fun loadProductsBySort() {
        progressBar!!.visibility = View.VISIBLE
        // currentContext must be an Activity here.
        CartSession.fetchPage(
            currentContext as Activity, pageCursor, sortKey
            , createLoadListener(), null
        )
    }

    fun loadProductsByMenuId() {
        progressBar!!.visibility = View.VISIBLE
        // Both sortKey and filterParams go with the categoryId, so a sort change or a filter
        // change starts a fresh query.
        CartSession.fetchPageWithQuery(
            currentContext as Activity, pageCursor,
            categoryId, createLoadListener(), sortKey, null, filterParams
        )
    }

    /**
     * Clearing the cursor and going back to INITIAL_INDEX makes the next request fetch the first
     * page; the new adapter starts empty, so an answer without products leaves none shown.
     */
    fun resetListAndReload() {
        adapter =
            Theme1ItemListAdapter(currentContext, ArrayList(), sourceType)
        pageCursor = null
        pageMode = INITIAL_INDEX
        loadProducts()
    }

    /**
     * Each load gets a new dispatcher bound to this fragment, so results come back to this
     * instance.
     */
    open fun createLoadListener(): PageLoadListener? {
        return CallbackDispatcher(this)
    }

    /**
     * View references are dropped and the recycler view lets go of its adapter. Only then is
     * favoritesRealm closed, so the grid no longer holds the favourites read through it.
     */
    override fun onDestroy() {
        if (adapter != null) {
            adapter = null
        }
        if (recyclerView != null) {
            recyclerView!!.adapter = null
            recyclerView = null
        }
        skeletonScreen = null
        progressBar = null
        rootView = null
        noProductLayout = null
        noProductButton = null
        noProductTitle = null
        noProductImage = null
        menuId = null
        noProductMessage = null
        gridLayoutManager = null
        rootLayout = null
        searchAndSortView = null
        sortKey = null
        sortTextView = null
        quickSortListener = null
        quickSortView = null
        favoritesRealm?.close()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchSuggestionEvent) {
        // The query is HTML-encoded before it is wrapped in bold, so characters such as < in a
        // query are shown as text. The token replaced here includes its surrounding quotes.
        if (!TextUtils.isEmpty(event.query)) {
            var noResultMsg: String
            noResultMsg = getString(R.string.search_no_result_text_suggestion).replace(
                "\"£#$\"",
                "<b>\"" + TextUtils.htmlEncode(event.query) + "\"</b>"
            )
            noProductMessage!!.text = Html.fromHtml(noResultMsg)
            // On a no-result search, the empty-state button is reused to run the suggested query
            // through ClickAction(event).
            noProductButton!!.setOnClickListener(ClickAction(event))
            noProductButton!!.isAllCaps = false
            // The label is upper-cased before the query is inserted, so a query of "red dress"
            // keeps its lower case inside an upper-case label.
            noResultMsg =
                getString(R.string.search_filter_search_button).uppercase(Locale.getDefault()).replace(
                    "£#$",
                    event.query
                )
            noProductButton!!.text = noResultMsg
            noProductButton!!.visibility = View.VISIBLE
        } else {
            noProductButton!!.visibility = View.GONE
            noProductMessage!!.setOnClickListener(null)
            noProductMessage!!.setText(getString(R.string.empty_page_message_search))
        }
    }

    /**
     * Runs on every resume. It reloads favourites, may show the quick-sort row, and adjusts the
     * search empty state when filter or search integration is on.
     */
    public override fun onResume() {
        super.onResume()
        // Favourites are read again on each resume so changes made on other screens show up. The
        // previous Realm instance is closed only after its replacement list is about to be built.
        if (sourceType != null && sourceType == "FAVORITES") {
            productList = ArrayList()
            favoritesRealm?.close()
            favoritesRealm = Realm.getDefaultInstance()
            productList!!.addAll(SessionManager.getFavoriteProducts(favoritesRealm))
            // A new adapter is attached to the recycler view, and the empty-state layout follows
            // whether any favourite was found.
            adapter = Theme1ItemListAdapter(currentContext, productList, sourceType)
            recyclerView!!.adapter = adapter
            if (productList!!.size > 0) {
                noProductLayout!!.visibility = View.GONE
            } else {
                noProductLayout!!.visibility = View.VISIBLE
            }
        }
        if (!AppUtils.hasCountdown(categoryId) && quickSortView != null && SessionManager.getThemeSettings(
                Realm.getDefaultInstance()
            ).isQuickSortEnabled()
        ) {
            quickSortView?.setVisibility(View.VISIBLE)
        }
        // This applies only to search screens with filter or search integration. Results in
        // searchResults hide the empty state, and otherwise it shows in search mode.
        if ((AppSettings.isFilterIntegrationActive() || AppSettings.isSearchIntegrationActive()) && "SEARCH" == sourceType) {
            if (searchResults != null && searchResults!!.size > 0) {
                noProductLayout!!.visibility = View.GONE
            } else {
                if (isSearchMode()) {
                    noProductLayout!!.visibility = View.VISIBLE
                }
                // With search integration, items already in the adapter also count as results, so
                // a list filled through the adapter keeps the empty state hidden.
                if (AppSettings.isSearchIntegrationActive()) {
                    val listAdapter: BaseListAdapter? = adapter
                    if (listAdapter != null && (listAdapter as Theme1ItemListAdapter).items != null
                        && listAdapter.items.size > 0
                    ) {
                        noProductLayout!!.visibility = View.GONE
                    } else if (isSearchMode()) {
                        noProductLayout!!.visibility = View.VISIBLE
                    }
                }
                noProductTitle!!.text = getString(R.string.empty_page_title_search_no_result).uppercase(Locale.getDefault())
                noProductMessage!!.text = getString(R.string.empty_page_message_filter)
                val param: ViewGroup.MarginLayoutParams = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The empty-state content is pushed 50 dp down, and the click listener on the
                // layout is removed.
                param.setMargins(0, AppUtils.dpToPx(currentContext, 50), 0, 0)
                noProductParent!!.layoutParams = param
                noProductLayout!!.setOnClickListener(null)
            }
        }

        // hide quick category sortview
        if (!AppSettings.isFilterIntegrationActive() && categoryId != null && isSearchMode() && quickSortView != null) {
            // This check comes after the earlier quick-sort check, so in search mode without
            // filter integration a category's quick-sort row ends hidden even if the earlier check
            // showed it.
            quickSortView?.visibility = View.GONE
        } else if (!AppUtils.hasCountdown(categoryId) && quickSortView != null && SessionManager.getThemeSettings(
                Realm.getDefaultInstance()
            ).isQuickSortEnabled()
        ) {
            quickSortView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * EventBus throws when a subscriber registers twice, so any earlier registration is removed
     * first.
     */
    public override fun onStart() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The sort adapter is built lazily when setupSortList made none, for example for search. The
     * handler then toggles the panel according to its current visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SortFilterEvent) {
        val filterDic = event.filterData
        val from = event.source
        if (sortAdapter == null) {
            var sortItemList: ArrayList<SortOption?>? = null
            // CATEGORY and SEARCH reset sortKey to the first option of their list. FILTER parses
            // the options from the event's filterData and keeps the current sortKey.
            if (from == "CATEGORY") {
                sortItemList = getSortList(false, false)
                sortKey = sortItemList!![0]
            } else if (from == "SEARCH") {
                sortItemList = getSortList(false, true)
                sortKey = sortItemList!![0]
            } else if (from == "FILTER") {
                sortItemList = FilterUtils.parseSortList(filterDic)
            }
            val sortListView: RecyclerView = rootView!!.findViewById(R.id.sortRv)
            sortListView.layoutManager =
                LinearLayoutManager(currentContext)
            sortAdapter =
                CommonSortListAdapter(
                    currentContext, from, sortKey, sortItemList, SortSelectionCallback(
                        this@Theme1CategoryFragment
                    )
                )
            sortListView.adapter = sortAdapter
            sortByListLayout!!.setOnClickListener(SortOverlayClickListener(this, 1))
        }
        // A visible panel is hidden and a hidden one is shown, so two events in a row open and
        // then close it.
        if (sortByListLayout!!.visibility == View.VISIBLE) {
            hideSortViews()
        } else {
            showSortViews()
        }
    }

    /**
     * Each view is made visible before its animation starts. Both animations run at the same time
     * for animationDuration.
     */
    fun showSortViews() {
        searchAndSortView!!.visibility = View.VISIBLE
        val animatorFadeIn: YoYo.AnimationComposer = YoYo.with(Techniques.FadeIn)
        animatorFadeIn.duration(animationDuration)
        animatorFadeIn.playOn(searchAndSortView)
        sortByListLayout!!.visibility = View.VISIBLE
        val animatorSlideInUp: YoYo.AnimationComposer = YoYo.with(Techniques.SlideInUp)
        animatorSlideInUp.duration(animationDuration)
        animatorSlideInUp.playOn(sortByListLayout)
    }

    /**
     * Both views stay visible during the 750 ms animations. Each is set to GONE only in its own
     * onAnimationEnd.
     */
    fun hideSortViews() {
        val animatorFadeOut: YoYo.AnimationComposer = YoYo.with(Techniques.FadeOut)
        animatorFadeOut.duration(animationDuration)
        animatorFadeOut.withListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                searchAndSortView!!.visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        animatorFadeOut.playOn(searchAndSortView)
        val animatorSlideOutDown: YoYo.AnimationComposer =
            YoYo.with(
            Techniques.SlideOutDown
        )
        animatorSlideOutDown.duration(animationDuration)
        animatorSlideOutDown.withListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                sortByListLayout!!.visibility = View.GONE
            }
        })
        animatorSlideOutDown.playOn(sortByListLayout)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenProductEvent) {
        // Opens the product at the top of this screen's list; with no list shown, nothing opens.
        val currentAdapter: BaseListAdapter? = adapter
        if (currentAdapter == null || currentAdapter.itemCount == 0) {
            return
        }
        // The first item in the adapter is opened, and the detail screen is told it sits at
        // position 0.
        val productId = currentAdapter.items[0].getId()
        val intent = Intent(currentContext, AppUtils.getActivityClass("productDetail", true))
        intent.putExtra("productId", productId)
        intent.putExtra("position", 0)
        currentContext.startActivity(intent)
    }

    companion object {
        /**
         * Page mode is reset to this value by resetListAndReload. It equals the value a
         * sort-triggered search uses when search integration is active.
         */
        const val INITIAL_INDEX = 0
    }
}
