/*
 * Shows the detail screen for one catalog product, looked up in the local Realm store by the
 * "productId" intent extra. onCreate binds every view, then builds the screen in a fixed order:
 * media pager, description or product tabs, instalment row, variant selector, size chart, badges,
 * reviews, customize button, recommendations, recently viewed list and an optional entry
 * animation. The loaded product, selectedVariant, imagePagerAdapter and descriptionWebView are
 * shared between onCreate, the lifecycle overrides and the EventBus handlers. onResume sends a
 * product-view event to every active analytics integration each time the screen returns. onPause,
 * onStop and onDestroy pause or release the web view and the pager's video players.
 */
package com.belrito.theme1.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import baseres.SizeChartClickListener

import io.branch.referral.util.BranchEvent

import org.greenrobot.eventbus.EventBus

import callbacks.BadgeTextHelper
import callbacks.RecommendedProductsCallback
import app.callbacks2.TabPagesCallback

import cartevents.AddToCartEvent

import channels.EventChannel

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fatboyindustrial.gsonjodatime.Converters
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.GsonBuilder
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonReviewListActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.TextStyle
import com.belrito.base.util.ActivityFunction
import com.belrito.base.util.AppSession
import com.belrito.base.util.AppUtils
import com.belrito.base.util.StoreCache
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyChatButton
import com.belrito.base.view.ShopneyFavoriteView

import commerce.CommerceTracking

import detailactions.CustomizeClickListener
import detailactions.DetailClickListener
import detailactions.FontHelper
import detailactions.MinusClickListener
import detailactions.PlusClickListener
import detailactions.SummaryLayoutListener

import app.events.BasketUpdatedEvent
import events.HideIndicatorEvent
import events.MediaSelectEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent
import events.VideoFullscreenEvent

import com.shopify.graphql.support.ID


import app.listeners2.FragmentClickHandler

import app.listeners2.AddToCartAnimationListener
import helpers.CatalogQueries
import app.share.ClickAction
import helpers.ReviewCallback

import holders.BooleanHolder
import holders.ObjectHolder

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import app.model.AppSettings
import models.DetailState
import model.Product
import app.model.ProductVariant2
import models.SizeChartListType
import models.VariantState

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import app.dispatch.CallbackDispatcher
import app.dispatch.ProductTabsCallback

import app.shopify.callbacks.ProductActionRunnable
import app.shopify.callbacks.StringArgumentDefinition
import app.shopify.callbacks.CacheSetupLambda
import app.shopify.callbacks.IdDefinition
import app.shopify.callbacks.RecommendationCallback
import app.shopify.callbacks.ProductReviewSummaryCallback
import app.shopify.callbacks.ShopifyRequests

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

import app.filter.listeners.MixedClickListener

import sizechart.ProductOptionsListener

import com.belrito.base.activity.BaseProductDetailActivity.KiwiCallback

import app.analytics.CustomerProfile
import app.analytics.ProductPayload
import app.analytics.KlaviyoTracker

import variantrows.VariantTypeRowLoader

@ActivityFunction
open class Theme1ProductDetailActivity : BaseProductDetailActivity() {

    /**
     * Nullable because onCreate only loads the "addtocart.json" animation and attaches
     * AddToCartAnimationListener after checking that the view was found.
     */
    @JvmField
    var addToCartAnimation: LottieAnimationView? = null
    lateinit var addToCartRoot: ViewGroup
    @JvmField
    var isLoading = false
    lateinit var amountText: BelritoTextView
    lateinit var animationImage: ImageView
    lateinit var badgeText: BelritoTextView
    lateinit var chatButton: FrameLayout
    /**
     * Created in onCreate only after the product lookup succeeds; it holds the price, stock,
     * vendor and add-to-cart views that variant selection updates, so any use before that point
     * throws for an uninitialized lateinit.
     */
    lateinit var commonVariant: CommonVariant
    lateinit var customizeIcon: ImageView
    lateinit var customizeLayout: LinearLayout
    lateinit var customizeText: BelritoTextView
    @JvmField
    var descriptionWebView: WebView? = null
    lateinit var detailScroll: NestedScrollView
    @JvmField
    var favoriteView: ShopneyFavoriteView? = null
    lateinit var imagePager: ViewPager
    @JvmField
    var imagePagerAdapter: ProductDetailImagePagerAdapter? = null
    lateinit var instalmentImage: ImageView
    lateinit var instalmentLayout: LinearLayout
    lateinit var instalmentTitle: BelritoTextView
    /**
     * Evaluated in the property initializer, so the theme config is read once when the activity
     * object is constructed, before onCreate, and not re-read later.
     */
    @JvmField
    var isQuantityHidden: Boolean =
        CatalogQueries.getThemeConfig(Realm.getDefaultInstance()).isQuantitySelectorHidden()
    @JvmField
    var detailState: DetailState? = null
    lateinit var pagerIndicator: ScrollingPagerIndicator
    lateinit var plusButton: ImageView
    lateinit var minusButton: ImageView
    /**
     * Set in onCreate from the catalog lookup; when it is null the activity finishes, and onResume
     * skips all tracking.
     */
    @JvmField
    var product: Product? = null
    lateinit var productInfoTabs: LinearLayout
    lateinit var productNameText: BelritoTextView
    @JvmField
    var productId: String? = null
    lateinit var quantityText: BelritoTextView
    lateinit var recommendedTitle: BelritoTextView
    lateinit var relatedAdapter: RecommendedProductsAdapter
    lateinit var relatedLayoutManager: LinearLayoutManager
    /**
     * The adapter built in onCreate is given this exact list instance, so code that fills it has
     * to change this same object rather than assign a new list, or the adapter keeps showing the
     * old data.
     */
    @JvmField
    var relatedProducts = ArrayList<Product>()
    lateinit var relatedProductsRecycler: RecyclerView
    lateinit var noRecommendedView: View
    lateinit var salePriceText: BelritoTextView
    /**
     * Written by onVariantSelectEvent and cleared to null by onVariantDeselectEvent; it stays null
     * until the first selection event arrives.
     */
    @JvmField
    var selectedVariant: ProductVariant2? = null
    lateinit var summaryLayout: ViewGroup
    /**
     * onActivityResult compares incoming request codes to this value; a match with RESULT_OK
     * schedules IndexedUpdateRunnable with the returned "lastPosition".
     */
    @JvmField
    var activityRequestCode = 1
    lateinit var variantLayout: FrameLayout
    lateinit var variantBackground: ViewGroup
    /**
     * Built once in onCreate; its hasNote flag is true when at least one variant has a non-empty
     * note, and it is copied into commonVariant.
     */
    @JvmField
    var variantState: VariantState? = null
    lateinit var variantQuantityText: BelritoTextView
    lateinit var variantQuantityIcon: ImageView
    lateinit var vendorText: BelritoTextView
    lateinit var priceText: BelritoTextView
    lateinit var unitPriceText: BelritoTextView
    lateinit var addToCartText: BelritoTextView

    /**
     * Registered near the end of onCreate; onEvent(VideoFullscreenEvent) launches through it, and
     * its callback seeks the current page's player to the position the fullscreen screen returns.
     */
    lateinit var videoLauncher: ActivityResultLauncher<Intent>

    /**
     * Runs the whole screen setup in one pass. setContentView must come before setupBaseViews and
     * every findViewById call, and the product must be loaded before any step that reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the slide-in pair applies to the opening transition;
        // onPause sets the reverse pair for leaving.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        super.onCreate(savedInstanceState)
        AppUtils.setupWindow(this)
        setContentView(R.layout.activity_product_detail_theme1)
        setupBaseViews()
        // May be null when the extra is missing; the catalog lookup further down then decides
        // whether the screen can be shown.
        productId = intent.getStringExtra("productId")
        val quantityRoot = findViewById<ViewGroup>(R.id.quantityRoot)
        // When the theme hides the quantity selector, both the quantity row and its divider are
        // removed from the layout, not just made invisible.
        if (isQuantityHidden) {
            quantityRoot.visibility = View.GONE
            findViewById<View>(R.id.quantityDivider).visibility = View.GONE
        }
        relatedProductsRecycler =
            findViewById<View>(R.id.relatedProductsRecycler) as RecyclerView
        recommendedTitle = findViewById<View>(R.id.recommendedProductsRecyclerTitle) as BelritoTextView
        FontHelper.apply(TextStyle.DEFAULT, this, recommendedTitle, this)
        recommendedTitle.text =
            AppUtils.toCapitalize(resources.getString(R.string.recommended_products_title))
        // Horizontal and not reversed, so recommended products scroll left to right in list order.
        relatedLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        relatedAdapter = RecommendedProductsAdapter(this, relatedProducts)
        noRecommendedView = findViewById(R.id.noRecommendedView)
        relatedProductsRecycler.setLayoutManager(relatedLayoutManager)
        relatedProductsRecycler.setAdapter(relatedAdapter)
        vendorText = findViewById<View>(R.id.vendorTv) as BelritoTextView
        FontHelper.apply(TextStyle.DEFAULT, this, vendorText, this)
        val toolbar = findViewById<ViewGroup>(R.id.toolbar)
        addToCartRoot = findViewById<View>(R.id.addToCartRootLy) as ViewGroup
        addToCartAnimation =
            findViewById<View>(R.id.addToCartAnimation) as LottieAnimationView
        favoriteView = findViewById<View>(R.id.favoriteLv) as ShopneyFavoriteView
        priceText = findViewById<View>(R.id.price) as BelritoTextView
        instalmentLayout = findViewById<View>(R.id.instalment_layout) as LinearLayout
        instalmentTitle = findViewById<View>(R.id.instalment_title) as BelritoTextView
        instalmentImage = findViewById<View>(R.id.instalment_image) as ImageView
        // The non-null assertion holds here because the field was assigned from a cast on the line
        // that looks it up just above.
        favoriteView!!.setAnimation("favorite.json")
        salePriceText =
            findViewById<View>(R.id.salePrice) as BelritoTextView
        unitPriceText =
            findViewById<View>(R.id.unitPrice) as BelritoTextView
        summaryLayout = findViewById<View>(R.id.summaryLy) as ViewGroup
        productNameText =
            findViewById<View>(R.id.product_name) as BelritoTextView
        val share = findViewById<View>(R.id.share) as ImageView
        animationImage = findViewById<View>(R.id.animationImage) as ImageView
        val backBtn = findViewById<View>(R.id.backBtn) as FrameLayout
        val menuButton = findViewById<View>(R.id.menu_button) as FrameLayout
        imagePager =
            findViewById<View>(R.id.image_pager) as ViewPager
        pagerIndicator =
            findViewById<View>(R.id.titles) as ScrollingPagerIndicator
        addToCartText =
            findViewById<View>(R.id.addtoCart) as BelritoTextView
        val feedback = findViewById<View>(R.id.feedback) as ImageView
        ShopneyChatButton.setChatIcon(this, feedback)
        quantityText =
            findViewById<View>(R.id.quantity_tv) as BelritoTextView
        amountText = findViewById<View>(R.id.amount) as BelritoTextView
        // The amount always starts at "1"; onActivityResult resets it to "1" again when request
        // 700 returns RESULT_OK.
        amountText.setText("1")
        plusButton = findViewById<View>(R.id.plus) as ImageView
        minusButton = findViewById<View>(R.id.minus) as ImageView
        chatButton = findViewById<View>(R.id.chat_button) as FrameLayout
        val cartButton = findViewById<View>(R.id.cart_button) as FrameLayout
        productInfoTabs = findViewById<View>(R.id.product_info_tabs) as LinearLayout
        variantLayout =
            findViewById<View>(R.id.variant_layout) as FrameLayout
        variantBackground =
            findViewById<View>(R.id.variant_bg) as ViewGroup
        detailScroll =
            findViewById<View>(R.id.detail_scroll) as NestedScrollView
        badgeText = findViewById<View>(R.id.stockTv) as BelritoTextView
        val padding = AppUtils.dpToPx(getContext(), 12)
        val verticalPadding = AppUtils.dpToPx(getContext(), 4)
        // The same padding value is used on the left and right, and the smaller value on the top
        // and bottom, giving the stock badge a pill-like inset.
        badgeText.setPadding(padding, verticalPadding, padding, verticalPadding)
        FontHelper.apply(TextStyle.DEFAULT, getContext(), badgeText, getContext())
        FontHelper.apply(TextStyle.MEDIUM, this, productNameText, this)
        FontHelper.apply(TextStyle.DEFAULT, this, quantityText, this)
        FontHelper.apply(TextStyle.DEFAULT, this, salePriceText, this)
        FontHelper.apply(TextStyle.DEFAULT, this, unitPriceText, this)
        FontHelper.apply(TextStyle.DEFAULT, this, priceText, this)
        addToCartText.setTextColor(AppUtils.getButtonTextColor())
        addToCartText.applyFont(this, AppUtils.getFont(this, TextStyle.DEFAULT.toString()))
        addToCartText.setSpacing(0.125f)
        FontHelper.apply(TextStyle.DEFAULT, this, amountText, this)
        // The background drawable is set first and then tinted with the theme color, so the tint
        // applies to this drawable; reversing the order would tint the old background.
        addToCartText.setBackgroundDrawable(resources.getDrawable(R.drawable.login_button_bg))
        AppUtils.setBackgroundTint(addToCartText, AppUtils.getThemeColor())
        // The same listener type is used for add to cart further down, with 1 instead of 0 as the second
        // argument.
        favoriteView!!.setOnClickListener(DetailClickListener(this, 0))
        share.setOnClickListener(MixedClickListener(this))
        backBtn.visibility = View.VISIBLE
        menuButton.visibility = View.GONE
        // The chat icon is shown or hidden from the app config, but its click listener is attached
        // in both cases.
        if (CatalogQueries.getAppConfig(Realm.getDefaultInstance()).isChatEnabled()) {
            feedback.visibility = View.VISIBLE
        } else {
            feedback.visibility = View.GONE
        }
        feedback.setOnClickListener(FragmentClickHandler(this))
        chatButton.visibility = View.GONE
        backBtn.setOnClickListener(ClickAction(this))
        // Reads the product from the default Realm instance; a null productId or an unknown id
        // both give null here.
        this.product = CatalogQueries.getProduct(Realm.getDefaultInstance(), productId)
        val product = this.product
        // finish() only schedules the close, so onCreate returns here.
        if (product == null) {
            finish()
            return
        } else {
            // The pager gets its adapter before the indicator is attached, so the indicator can
            // read the page count from a populated pager.
            imagePagerAdapter = ProductDetailImagePagerAdapter(this, product)
            imagePager.adapter = imagePagerAdapter
            pagerIndicator.attachToPager(imagePager)
            // The web view is created in code rather than from the layout and kept in
            // descriptionWebView so onPause, onResume and onDestroy can pause, resume and destroy
            // it.
            val webView = WebView(this)
            descriptionWebView = webView
            // With product tabs enabled, the description is shown through ProductTabsCallback once
            // both page and tab lookups finish; otherwise loadDescription fills the web view
            // directly.
            if (CatalogQueries.getThemeConfig(Realm.getDefaultInstance()).isProductTabsEnabled()) {
                productInfoTabs.setPadding(0, 0, 0, AppUtils.dpToPx(this, 8))
                val productTabsCallback = ProductTabsCallback(this, product, webView, productInfoTabs)
                // pagesLoaded: page lookups finished, tabsLoaded: tab lookups finished
                val pagesLoaded = BooleanHolder()
                val tabsLoaded = BooleanHolder()
                val webPages = ArrayList<String>()
                // Collects the global ids of configured pages that are not cached yet, so only
                // missing pages are fetched.
                val pageConfig = CatalogQueries.getThemeConfig(Realm.getDefaultInstance()).getProductPageConfig()
                if (pageConfig?.getPageItems() != null) {
                    val pageItems = pageConfig.getPageItems()
                    if (!pageItems.isEmpty()) {
                        val itemsConfig =
                            CatalogQueries.getThemeConfig(Realm.getDefaultInstance()).getProductPageConfig()
                        if (itemsConfig != null) {
                            val items = itemsConfig.getPageItems()
                            if (items != null) {
                                for (pageItem in items) {
                                    if ("PAGEID" == pageItem.getType()) {
                                        val pageData = pageItem.getData()!!
                                        val pageUrl = "gid://shopify/Page/" + pageData.getPageId().toString()
                                        if (CatalogQueries.findPage(pageUrl) == null) {
                                            webPages.add(pageUrl)
                                        }
                                    } else if ("PAGEREF_METAFIELD" == pageItem.getType()) {
                                        val pageData = pageItem.getData()!!
                                        val pageNamespace = pageData.getNamespace()!!
                                        val keyData = pageItem.getData()!!
                                        val pageKey = keyData.getKey()!!
                                        val pageUrl = getMetafieldPageId(product, pageNamespace, pageKey)
                                        if (!TextUtils.isEmpty(pageUrl) && CatalogQueries.findPage(pageUrl) == null) {
                                            webPages.add(pageUrl)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The page fetch and the tab fetch run independently and each sets its own flag;
                // whichever side finishes second sees both flags set and calls onComplete(true),
                // so the tabs are built once.
                if (webPages.isNotEmpty()) {
                    ShopifyRequests.fetchPages(webPages, ProductTabsCallback(this, pagesLoaded, tabsLoaded, productTabsCallback))
                } else {
                    pagesLoaded.value = true
                    // onComplete runs here only if the tab side has already finished; otherwise
                    // the tab step below triggers it.
                    if (tabsLoaded.value) {
                        productTabsCallback.onComplete(true)
                    }
                }
                val matchedTabs = ArrayList<String>()
                // Only tags containing both "__tab" and ":" name a tab page; the id is the second
                // segment after splitting on ":", so "size__tab:abc" gives "abc" and "a__tab:b:c"
                // gives "b".
                for (tag in product.getTags()) {
                    if (tag.contains("__tab") && tag.contains(":")) {
                        val tabPageId = tag.split(":")[1]
                        // Tab pages already found in the cache are skipped, so only missing ones
                        // are requested.
                        if (CatalogQueries.findTabPage(tabPageId) == null) {
                            matchedTabs.add(tabPageId)
                        }
                    }
                }
                if (matchedTabs.isNotEmpty()) {
                    // The counter starts at the number of tab requests, e.g. 3 for three tab tags,
                    // and every request's TabPagesCallback shares this one instance.
                    val remaining = ObjectHolder<AtomicInteger>()
                    remaining.value = AtomicInteger(matchedTabs.size)
                    // Each missing tab page gets its own query and callback; all callbacks share
                    // the counter and both flags, so the last response to arrive can close the tab
                    // side.
                    for (tabPageId in matchedTabs) {
                        val callback = TabPagesCallback(this, remaining, tabsLoaded, pagesLoaded, productTabsCallback)
                        val request = com.shopify.buy3.Storefront.query(AppUtils.getDirectives(), StringArgumentDefinition(tabPageId, 3))
                        val call = BelritoApplication.instance.getGraphClient().queryGraph(request)
                        call.enqueue(CacheSetupLambda(callback, 1))
                    }
                } else {
                    // With no tab pages to fetch, the tab side counts as finished at once, and
                    // onComplete runs only if the pages are already done.
                    tabsLoaded.value = true
                    if (pagesLoaded.value) {
                        productTabsCallback.onComplete(true)
                    }
                }
            } else {
                // Without tabs, the description goes straight into the web view inside
                // productInfoTabs.
                loadDescription(product, webView, productInfoTabs)
            }
            // The instalment row first uses the product price and currency; onVariantSelectEvent
            // recomputes it with the selected variant's price.
            setupInstalment(
                instalmentLayout,
                product.getPrice(),
                product.getCurrency(),
                instalmentTitle,
                instalmentImage
            )
            val variants = product.getVariants()
            val variantState = VariantState()
            var variantCount = 0
            CatalogQueries.getThemeConfig(Realm.getDefaultInstance()).getLowStockThreshold()
            // Scans every variant; hasNote becomes true as soon as any variant has a non-empty
            // note and is never reset to false.
            for (variant in variants) {
                if (variant.getQuantityAvailable() != null) {
                    variantCount = variant.getQuantityAvailable().toInt()
                }
                if (!TextUtils.isEmpty(variant.getNote())) {
                    variantState.hasNote = true
                }
            }
            this.variantState = variantState
            val variantQuantityLy = findViewById<ViewGroup>(R.id.variant_quantity_layout)
            val noVariantQuantityLy = findViewById<ViewGroup>(R.id.no_variant_stock_layout)
            // A product counts as having no selectable variants when it has exactly one variant
            // whose first option value is empty, or when AppUtils.hasHiddenVariants is true.
            // Because && binds tighter than ||, hidden variants alone are enough. The same test is
            // repeated twice below and must stay identical, so stockLayout and the hidden
            // variant block match the layout shown here.
            if (product.getVariants().size == 1 && product.getVariants()[0].getOptions() != null && product.getVariants()[0].getOptions().size > 0 && TextUtils.isEmpty(
                    product.getVariants()[0].getOptions()[0].getValue()
                ) || AppUtils.hasHiddenVariants(product)
            ) {
                // In this case the stock text and icon are taken from the no-variant stock layout;
                // otherwise from the variant quantity layout, so commonVariant updates whichever
                // row is visible.
                noVariantQuantityLy.visibility = View.VISIBLE
                variantQuantityText = noVariantQuantityLy.findViewById<View>(R.id.variantQuantityTv) as BelritoTextView
                variantQuantityIcon = noVariantQuantityLy.findViewById<View>(R.id.variantQuantityIv) as ImageView
            } else {
                variantQuantityLy.visibility = View.VISIBLE
                variantQuantityText = variantQuantityLy.findViewById<View>(R.id.variantQuantityTv) as BelritoTextView
                variantQuantityIcon = variantQuantityLy.findViewById<View>(R.id.variantQuantityIv) as ImageView
            }
            FontHelper.apply(TextStyle.DEFAULT, this, variantQuantityText, this)
            if (!TextUtils.isEmpty(product.getTitle())) {
                productNameText.setText(product.getTitle())
            }
            // When an original price exists it is shown struck through and the sale price turns
            // pink; without one, the original price is hidden and the sale price moves to the
            // start edge in a neutral color.
            if (!TextUtils.isEmpty(product.getFormattedOriginalPrice())) {
                priceText.visibility = View.VISIBLE
                priceText.setText(product.getFormattedOriginalPrice())
                priceText.paintFlags = priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                salePriceText.setTextColor(
                    resources.getColor(R.color.base_dark_pink)
                )
            } else {
                priceText.visibility = View.GONE
                salePriceText.setGravity(Gravity.START)
                salePriceText.setTextColor(resources.getColor(R.color.color_69))
            }
            // The current price text is hidden when the product has no formatted price,
            // independent of the original price branch above.
            if (!TextUtils.isEmpty(product.getFormattedPrice())) {
                salePriceText.visibility = View.VISIBLE
                salePriceText.setText(product.getFormattedPrice())
            } else {
                salePriceText.visibility = View.GONE
            }
            favoriteView!!.setFavorite(product.isFavorite())
            // All view references are set on commonVariant before either selector type is built
            // below, so the selector code can update price, stock and button views.
            commonVariant = CommonVariant(getContext(), product)
            commonVariant.addToCartView = addToCartText
            commonVariant.salePriceView = salePriceText
            commonVariant.unitPriceView = unitPriceText
            commonVariant.priceView = priceText
            commonVariant.quantityView = variantQuantityText
            commonVariant.quantityIcon = variantQuantityIcon
            commonVariant.vendorView = vendorText
            commonVariant.hasNote = variantState.hasNote
            // Same test as the one that chose variantQuantityText above, so stockLayout points at
            // the row whose text and icon were given to commonVariant.
            if (product.getVariants().size == 1 && product.getVariants()[0].getOptions() != null && product.getVariants()[0].getOptions().size > 0 && TextUtils.isEmpty(
                    product.getVariants()[0].getOptions()[0].getValue()
                ) || AppUtils.hasHiddenVariants(product)
            ) {
                commonVariant.stockLayout = findViewById(R.id.no_variant_stock_layout)
            } else {
                commonVariant.stockLayout = findViewById(R.id.variant_quantity_layout)
            }
            val variantSelectorType =
                CatalogQueries.getThemeConfig(Realm.getDefaultInstance()).getVariantSelectorType()!!
            // The block selector builds one row per variant type inside a new vertical layout that
            // starts with a divider.
            if (variantSelectorType == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.value) {
                commonVariant.selectorType = "type1"
                val variantTypeLy = LinearLayout(commonVariant.context)
                variantTypeLy.orientation = LinearLayout.VERTICAL
                variantTypeLy.gravity = Gravity.CENTER
                val divider = LayoutInflater.from(commonVariant.context)
                    .inflate(R.layout.layout_divider, variantTypeLy, false)
                variantLayout.addView(variantTypeLy)
                variantTypeLy.addView(divider)
                for (variantType in commonVariant.product.getVariantTypes()) {
                    val childView = LayoutInflater.from(commonVariant.context)
                        .inflate(R.layout.item_variant_type_1, variantTypeLy, false) as LinearLayout
                    val variantTypeTv = childView.findViewById<View>(R.id.variantTypeTv) as BelritoTextView
                    val variantContext = commonVariant.context
                    variantTypeTv.applyFont(
                        variantContext,
                        AppUtils.getFont(
                            variantContext,
                            TextStyle.DEFAULT.toString()
                        )
                    )
                    variantTypeTv.text = variantType.getName()
                    val variantInfoRv = childView.findViewById<View>(R.id.variantInfoRv) as RecyclerView
                    variantInfoRv.layoutManager =
                        LinearLayoutManager(
                            commonVariant.context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    // Each row's values are filled by VariantTypeRowLoader 200 ms later on the
                    // main looper, while initSelection below runs immediately, before those rows
                    // are populated.
                    val handler = Handler(Looper.getMainLooper())
                    val runnable =
                        VariantTypeRowLoader(
                            variantInfoRv,
                            commonVariant,
                            variantType,
                            variantTypeLy,
                            childView
                        )
                    handler.postDelayed(runnable, 200)
                }
                commonVariant.initSelection()
                val stockLayout = commonVariant.stockLayout
                // When the stock row is not visible, the variant block gets 20 dp of bottom
                // padding; when it is visible, the stock row gets 20 dp of top padding instead.
                if (stockLayout != null && stockLayout.visibility != View.VISIBLE) {
                    variantLayout.setPadding(
                        variantLayout.paddingLeft,
                        variantLayout.paddingTop,
                        variantLayout.paddingRight,
                        AppUtils.dpToPx(commonVariant.context, 20)
                    )
                } else {
                    val visibleStockLayout = commonVariant.stockLayout
                    if (visibleStockLayout != null && visibleStockLayout.visibility == View.VISIBLE) {
                        // stockLayout is typed as a View, so it is cast to ViewGroup to set its
                        // padding; this assumes both stock layouts in the layout file are view
                        // groups.
                        val stockLy = commonVariant.stockLayout as ViewGroup
                        stockLy.setPadding(
                            stockLy.paddingLeft,
                            AppUtils.dpToPx(commonVariant.context, 20),
                            stockLy.paddingRight,
                            stockLy.paddingBottom
                        )
                    }
                }
            } else {
                // Any selector type other than BLOCK uses the list selector, which commonVariant
                // builds inside variantLayout.
                commonVariant.setupListSelector(variantLayout)
            }
            plusButton.setOnClickListener(PlusClickListener(this))
            minusButton.setOnClickListener(MinusClickListener(this))
            // Products without selectable variants hide both the variant area and the size chart
            // row.
            if (product.getVariants().size == 1 && product.getVariants()[0].getOptions() != null && product.getVariants()[0].getOptions()
                    .size > 0 && TextUtils.isEmpty(product.getVariants()[0].getOptions()[0].getValue()) || AppUtils.hasHiddenVariants(
                    product
                )
            ) {
                variantLayout.visibility = View.GONE
                findViewById<View>(R.id.sizeChartLy).visibility = View.GONE
            } else {
                variantLayout.visibility = View.VISIBLE
                val sizeChartLy = findViewById<ViewGroup>(R.id.sizeChartLy)
                // The size chart row is shown only when the "sizechart" integration is active and
                // a chart is chosen below.
                if (AppSettings.isIntegrationActive("sizechart")) {
                    var sizeChartObject: ProductOptionsListener? = null
                    // Size charts are only matched for products that have real variant options
                    if (!(product.getVariants() != null && product.getVariants().size == 1
                                && product.getVariants()[0].getOptions() != null
                                && product.getVariants()[0].getOptions().size > 0
                                && TextUtils.isEmpty(product.getVariants()[0].getOptions()[0].getValue()))
                    ) {
                        // Charts come from the integration's "sizeCharts" JSON, parsed with a Joda
                        // DateTime adapter; an empty string or any parse failure leaves the list
                        // null, and no chart is shown.
                        val sizeChartJson = AppSettings.getIntegrationJson("sizechart", "sizeCharts")
                        if (!TextUtils.isEmpty(sizeChartJson)) {
                            var arrayList: ArrayList<ProductOptionsListener>? = null
                            try {
                                val listType = SizeChartListType().type
                                val builder = GsonBuilder()
                                builder.registerTypeAdapter(Converters.DATE_TIME_TYPE, DateTimeConverter())
                                arrayList = builder.create()
                                    .fromJson<ArrayList<ProductOptionsListener>>(sizeChartJson, listType)
                            } catch (e: Exception) {
                                arrayList = null
                            }
                            if (arrayList != null && arrayList.size != 0) {
                                // With the Kiwi provider the first chart is always used, without
                                // matching; otherwise the first chart whose match type and values
                                // fit the product wins and the loop stops.
                                if (AppSettings.usesProvider("kiwi")) {
                                    sizeChartObject = arrayList[DEFAULT_VALUE]
                                } else {
                                    for (chartObject in arrayList) {
                                        // No product categories are passed, so matching relies on
                                        // the product and the chart's match type and values only.
                                        val productCategories = null
                                        if (AppSettings.matchesSizeChart(
                                                product,
                                                productCategories,
                                                chartObject.getMatchType(),
                                                chartObject.getMatchValues()
                                            )
                                        ) {
                                            sizeChartObject = chartObject
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // With no chart chosen, the row is hidden and its click listener removed, so a
                    // stale listener cannot open a chart.
                    if (sizeChartObject == null) {
                        sizeChartLy.visibility = View.GONE
                        sizeChartLy.setOnClickListener(null)
                    } else if (AppSettings.usesProvider("kiwi")) {
                        // Builds the Kiwi request URL with the shop domain, joined collections and
                        // tags, numeric product id, vendor, product type and a fixed source;
                        // Uri.Builder percent-encodes each query value.
                        val shopifyDomain = CatalogQueries.getShopInfo(Realm.getDefaultInstance()).getShopDomain()
                        val uriBuilder = Uri.Builder()
                        uriBuilder.scheme("https")
                        uriBuilder.authority("app.kiwisizing.com")
                        uriBuilder.appendPath("size")
                        uriBuilder.appendQueryParameter("shop", shopifyDomain)
                        val collectionIds = product.getCollections()
                        val query = joinForQuery(collectionIds)
                        uriBuilder.appendQueryParameter("collections", query)
                        val tags = product.getTags()
                        val tagsQuery = joinForQuery(tags)
                        uriBuilder.appendQueryParameter("tags", tagsQuery)
                        uriBuilder.appendQueryParameter(
                            "product",
                            AppUtils.getNumericId(ID(product.getShopifyId())).toString()
                        )
                        uriBuilder.appendQueryParameter("vendor", product.getVendor())
                        uriBuilder.appendQueryParameter("type", product.getProductType())
                        uriBuilder.appendQueryParameter("source", "sampleapp")
                        val kiwiUrl = uriBuilder.build().toString()
                        // The built URL is stored on the chart object before the request is made,
                        // so KiwiCallback gets a chart that already carries the URL it asked for.
                        sizeChartObject.setUrl(kiwiUrl)
                        val listener = KiwiCallback(this, sizeChartLy, sizeChartObject)
                        val sizeChartUrl = sizeChartObject.getUrl()
                        val sizeChartRequest: Request<String> = StringRequest(
                            Request.Method.GET,
                            sizeChartUrl,
                            CallbackDispatcher(listener) as com.android.volley.Response.Listener<String>,
                            androidx.core.view.inputmethod.CallbackGroup(listener)
                        )
                        // 30000 ms timeout, one retry and a backoff multiplier of 1.0; Volley then
                        // doubles the timeout for the retry, giving 60000 ms on the second
                        // attempt.
                        val defaultRetryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
                        sizeChartRequest.setRetryPolicy(defaultRetryPolicy)
                        // The request queue is created lazily on first use and kept in
                        // requestQueue, so later size chart requests reuse it.
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(getContext())
                        }
                        val queue = requestQueue
                        if (queue != null) {
                            queue.add(sizeChartRequest)
                        }
                    } else {
                        // Other providers show the parsed chart at once, with no network request.
                        showSizeChart(sizeChartLy, sizeChartObject)
                    }
                } else {
                    sizeChartLy.visibility = View.GONE
                }
            }

            val animView = addToCartAnimation
            if (animView != null) {
                animView.setAnimation("addtocart.json")
                val listener = AddToCartAnimationListener(animView)
                animView.addAnimatorListener(listener)
            }
            // Second argument 1 selects the add-to-cart action of DetailClickListener, where the
            // favorite view uses 0.
            addToCartText.setOnClickListener(DetailClickListener(this, 1))
            val showBadges = CatalogQueries.getThemeConfig(Realm.getDefaultInstance()).isBadgeEnabled()
            // The final sale badge appears only for products available for sale, with badges
            // enabled and at least one tag; the tag must equal "finalsale" exactly.
            if (product.isAvailableForSale() && showBadges != null && showBadges && product.getTags() != null && product.getTags().size > 0) {
                for (tag in product.getTags()) {
                    if ("finalsale" == tag) {
                        badgeText.visibility = View.VISIBLE
                        badgeText.setBackgroundColor(AppUtils.getThemeColor())
                        badgeText.setTextColor(AppUtils.getButtonTextColor())
                        BadgeTextHelper.setText(
                            BelritoApplication.instance.resources,
                            R.string.product_badge_final_sale,
                            badgeText
                        )
                    }
                }
            }
        }
        // SummaryLayoutListener runs on every global layout pass of the summary area, so it fires
        // again after later layout changes, not only once.
        summaryLayout.viewTreeObserver
            .addOnGlobalLayoutListener(SummaryLayoutListener(this))
        val ratingBarTV = findViewById<TextView>(R.id.comment_number)
        val ratingBarLinearLayoutRB =
            findViewById<LinearLayout>(R.id.ratingBarLinearLayoutRB)
        val ratingBar = findViewById<View>(R.id.rating) as MaterialRatingBar
        // The rating row starts hidden with a zero rating and "(0)" count; ReviewCallback is the
        // only code here that can fill it once the summary arrives.
        ratingBarLinearLayoutRB.setVisibility(View.GONE)
        ratingBar.setIsIndicator(true)
        ratingBar.setActivated(false)
        ratingBar.setStepSize(0.1f)
        ratingBarTV.text = "(0)"
        ratingBar.setRating(0f)
        // Tapping the rating row opens the review list for the same productId this screen was
        // opened with.
        ratingBarLinearLayoutRB.setOnClickListener {
            startActivity(Intent(this, CommonReviewListActivity::class.java).putExtra("productId", productId))
        }
        if (AppSettings.isIntegrationActive("review")) {
            val reviewProductId = productId
            val reviewCallback = ReviewCallback(this, ratingBarLinearLayoutRB, ratingBarTV, ratingBar)
            try {
                val belritoApplication = BelritoApplication.instance
                // The token and request id are set on the application-wide API client; the header
                // is put into that client's default header map, so it stays there after this call
                // until another value replaces it.
                val apiClient = belritoApplication.apiClient
                val api = IntegrationEndpointsApi(apiClient)
                apiClient.setAccessToken(belritoApplication.authToken)
                val requestId = UUID.randomUUID().toString()
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId)
                // The summary request runs asynchronously; any exception while building or sending
                // it is swallowed, which leaves the rating row hidden.
                api.getProductReviewSummaryAsync(reviewProductId, ProductReviewSummaryCallback(reviewProductId, requestId, reviewCallback))
            } catch (e: Exception) {
            }
        }
        customizeLayout = findViewById<View>(R.id.customizeLy) as LinearLayout
        customizeText = findViewById<View>(R.id.customizeTv) as BelritoTextView
        customizeIcon = findViewById<View>(R.id.customizeIv) as ImageView
        FontHelper.apply(TextStyle.MEDIUM, this, customizeText, this)
        customizeText.setTextColor(AppUtils.getThemeColor())
        customizeIcon.setColorFilter(AppUtils.getThemeColor(), PorterDuff.Mode.SRC_IN)
        // The customize button applies to available products tagged "zakeke-product-tag" but not
        // "zakeke-design-tag"; add to cart is hidden only when the integration's "hideAddToCart"
        // field is the string "true".
        if (AppSettings.isZakekeActive() && product!!.getTagNames().contains("zakeke-product-tag") && !product.getTagNames()
                .contains("zakeke-design-tag") && product.isAvailableForSale()
        ) {
            if ("true" == AppSettings.getIntegrationField("zakeke", "hideAddToCart")) {
                addToCartRoot.visibility = View.GONE
            }
            val productGlobalId = AppUtils.getNumericId(ID(product.getShopifyId())).toString()
            customizeLayout.setOnClickListener(CustomizeClickListener(this, productGlobalId))
        } else {
            // For every other product the customize row is hidden and add to cart is forced
            // visible, undoing any earlier hiding.
            customizeLayout.visibility = View.GONE
            addToCartRoot.visibility = View.VISIBLE
        }
        // Removing and then re-adding moves this product to the front, so the list holds no
        // duplicates and the newest view is first. This relies on Product equality. If anything
        // throws, the list is replaced by a new one holding only this product. A null list records
        // nothing.
        val belritoApplication = BelritoApplication.instance
        if (product != null) {
            try {
                val recentlyViewed = belritoApplication.recentlyViewedProducts
                if (recentlyViewed != null) {
                    if (recentlyViewed.contains(product)) {
                        belritoApplication.recentlyViewedProducts.remove(product)
                    }
                    belritoApplication.recentlyViewedProducts.add(0, product)
                }
            } catch (e: Exception) {
                val recentlyViewed = ArrayList<Product>()
                belritoApplication.recentlyViewedProducts = recentlyViewed
                recentlyViewed.add(product)
            }
        }
        // Read here but used only after the recommended and recently viewed sections are set up,
        // at the end of onCreate.
        val animation = intent.getBooleanExtra("animation", false)
        if (product == null) {
            finish()
        } else if (CatalogQueries.getThemeConfig(Realm.getDefaultInstance()).isRecommendedProductsEnabled()) {
            // Recommendations are requested by the product's global id;
            // RecommendedProductsCallback receives the result after RecommendationCallback handles
            // the response.
            val shopifyId = ID(
                product.getShopifyId()
            )
            val listener =
                RecommendedProductsCallback(this)
            val request = com.shopify.buy3.Storefront.query(
                AppUtils.getDirectives(),
                IdDefinition(
                    shopifyId,
                    2
                )
            )
            val call = BelritoApplication.instance.getGraphClient()
                .queryGraph(request)
            call.enqueue(RecommendationCallback(request, listener))
        } else {
            // With recommendations disabled, the whole section is hidden, including its title.
            findViewById<View>(R.id.recommendedLy).visibility = View.GONE
        }
        // The recently viewed section shows a copy of the application's list with the current
        // product removed, so the product just added at the front does not list itself.
        if (CatalogQueries.getAppConfig(Realm.getDefaultInstance()).isRecentlyViewedEnabled()) {
            if (BelritoApplication.instance.getRecentlyViewedProducts().size > 0) {
                val recentlyViewedProductsRecycler = findViewById<RecyclerView>(R.id.recentlyViewedRecycler)
                recentlyViewedProductsRecycler.layoutManager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                val recentlyViewedTitle =
                    findViewById<BelritoTextView>(R.id.recentlyViewedRecyclerTitle)
                FontHelper.apply(TextStyle.DEFAULT, this, recentlyViewedTitle, this)
                findViewById<View>(R.id.recentlyViewedLy).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.recentlyViewedRecycler).visibility = View.VISIBLE
                val recentlyViewedProducts =
                    ArrayList<Product?>(BelritoApplication.instance.getRecentlyViewedProducts())
                recentlyViewedProducts.remove(product)
                // If the current product was the only entry, the title is hidden, while the
                // section and recycler stay visible.
                if (recentlyViewedProducts.size > 0) {
                    recentlyViewedTitle.visibility =
                        View.VISIBLE
                } else {
                    recentlyViewedTitle.visibility = View.GONE
                }
                // Only the first 20 entries, the newest views, are shown: 25 entries show indices 0
                // to 19.
                val MAX_SIZE = 20
                if (recentlyViewedProducts.size > MAX_SIZE) {
                    // subList is a view backed by the copy, so it is wrapped in a new ArrayList
                    // before being handed to the adapter.
                    recentlyViewedProductsRecycler.adapter = RecommendedProductsAdapter(
                        this,
                        ArrayList(
                            recentlyViewedProducts.subList(0, MAX_SIZE)
                        )
                    )
                } else {
                    recentlyViewedProductsRecycler.adapter = RecommendedProductsAdapter(
                        this,
                        recentlyViewedProducts
                    )
                }
            } else {
                findViewById<View>(R.id.recentlyViewedLy).visibility =
                    View.GONE
            }
        } else {
            findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
        }
        // When the "animation" extra is set, the product image is shown as an overlay with no disk
        // cache, and the pager is dimmed to 0.1 alpha until ProductActionRunnable runs 800 ms
        // later.
        if (animation) {
            // The product was checked earlier in onCreate, so the non-null assertion holds
            // whenever this branch runs.
            val mediaUrl = product!!.getImageUrl()
            val requestCreator = Glide.with(this).load(mediaUrl)
            requestCreator.diskCacheStrategy(DiskCacheStrategy.NONE)
            requestCreator.transition(DrawableTransitionOptions.withCrossFade())
            requestCreator.into(animationImage)
            imagePager.alpha = 0.1f
            getHandler().postDelayed(ProductActionRunnable(this), 800)
        } else {
            animationImage.visibility = View.GONE
        }

        // Registering in onCreate keeps the launcher valid before the activity is started, which
        // registerForActivityResult requires.
        videoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    // A result without data, such as one returned without an intent, leaves the
                    // player where it is.
                    if (result.data != null) {
                        val pager = imagePager
                        // Finds the page view that is currently shown, null when none matches
                        var currentPage: View? = null
                        try {
                            val currentItem = pager.currentItem
                            val childCount = pager.childCount
                            var found: View? = null
                            var i = 0
                            // Scans only the pager's attached children, so just the current page
                            // and its kept neighbours are checked.
                            while (i < childCount) {
                                val child = pager.getChildAt(i)
                                i++
                                val params = child.layoutParams as ViewPager.LayoutParams
                                // The pager exposes no page position on its LayoutParams, so the
                                // "position" field is read by reflection. Decor children are
                                // skipped. If the field can't be read, currentPage stays null.
                                val positionField = params.javaClass.getDeclaredField("position")
                                positionField.isAccessible = true
                                val childPos = positionField.get(params) as Int
                                if (!params.isDecor && currentItem == childPos) {
                                    found = child
                                    break
                                }
                            }
                            currentPage = found
                        } catch (e: NoSuchFieldException) {
                        } catch (e: IllegalArgumentException) {
                        } catch (e: IllegalAccessException) {
                        }

                        // The restored position comes from the "media_position" extra and defaults
                        // to 0. With no page found, nothing is restored.
                        val mediaPlayer =
                            ((currentPage as RelativeLayout?)?.findViewById<View>(R.id.video_player) as PlayerView?)?.player as com.google.android.exoplayer2.ExoPlayer?
                        if (mediaPlayer != null) {
                            val mediaPosition: Long = result.data!!.getLongExtra("media_position", 0L)
                            mediaPlayer.seekTo(mediaPosition)
                        }
                    }
                }
            })
    }

    /**
     * Fills the size chart row from the chosen chart and shows it; it looks up the title and image
     * views by id on the activity, not inside parent.
     */
    fun showSizeChart(parent: ViewGroup, options: ProductOptionsListener) {
        val sizeChartTv = findViewById<View>(R.id.sizeChartTv) as BelritoTextView
        val sizeChartIv = findViewById<View>(R.id.sizeChartIv) as ImageView
        // Without an image URL the chart image is hidden; the title keeps its layout text when the
        // chart has no title.
        if (!TextUtils.isEmpty(options.getImageUrl())) {
            val url = options.getImageUrl()
            val imageRequest = Glide.with(this).load(url)
            imageRequest.into(sizeChartIv)
        } else {
            sizeChartIv.visibility = View.GONE
        }
        sizeChartTv.applyFont(
            this,
            AppUtils.getFont(this, TextStyle.DEFAULT.toString())
        )
        // The underline flag is OR-ed into the existing paint flags, so flags already set on the
        // text view are kept.
        sizeChartTv.paintFlags = sizeChartTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        parent.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(options.getTitle())) {
            sizeChartTv.text = options.getTitle()
        }
        // Tapping the row opens the chart through SizeChartClickListener with the same options
        // object.
        parent.setOnClickListener(SizeChartClickListener(this, options))
    }


    /**
     * Handles results for the two request codes this activity uses; other codes and non-OK results
     * change nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(
            requestCode,
            resultCode,
            result
        )
        if (requestCode == activityRequestCode && resultCode == Activity.RESULT_OK) {
            // Defaults to DEFAULT_VALUE (0) when the result has no "lastPosition"; the result
            // intent must not be null here or the assertion throws.
            val lastPosition = result!!.getIntExtra("lastPosition", DEFAULT_VALUE)
            // The no-argument Handler binds to the calling thread's looper, which is the main
            // thread here, and IndexedUpdateRunnable runs 100 ms later.
            Handler().postDelayed(
                androidx.core.content.res.IndexedUpdateRunnable(
                    this,
                    lastPosition
                ),
                100
            )
        } else if (requestCode == 700 && resultCode == Activity.RESULT_OK) {
            amountText.text = "1"
        }
    }

    /**
     * Frees the resources this activity created before calling super: the description web view and
     * every video player held by the pager adapter.
     */
    override fun onDestroy() {
        val webView = descriptionWebView
        if (webView != null) {
            // After destroy the reference is cleared, so onPause and onResume calls arriving later
            // skip the web view.
            webView.destroy()
            descriptionWebView = null
        }
        if (favoriteView != null) {
            favoriteView = null
        }
        val adapter = imagePagerAdapter
        if (adapter != null) {
            val players = adapter.players
            // Both a null list and null entries are tolerated; each non-null player is released
            // once here.
            if (players != null && players.size > 0) {
                for (player in adapter.players) {
                    player?.release()
                }
            }
        }
        super.onDestroy()
    }

    /**
     * Moves the pager to the media whose URL matches the event URL with its query string removed,
     * so "img.jpg?v=2" matches a stored "img.jpg?v=5".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectEvent) {
        if (!TextUtils.isEmpty(event.url)) {
            val adapter = imagePagerAdapter
            if (adapter != null) {
                val mediaList = adapter.mediaList
                val imageUrl = event.url
                var pos: Int? = null
                if (mediaList != null && imageUrl != null) {
                    // Both URLs are split at the first "?", so only the part before the query is
                    // compared.
                    val baseUrl = imageUrl.split("?")[0]
                    for (media in mediaList) {
                        if (media.getUrl() != null) {
                            val tempSrc = media.getUrl()
                            if (baseUrl == tempSrc.split("?")[0]) {
                                // indexOf returns the first element equal to this media, and the
                                // loop breaks at the first match, so earlier media wins when two
                                // entries share a base URL.
                                pos = mediaList.indexOf(media)
                                break
                            }
                        }
                    }
                }
                // When no media matches, pos stays null and the pager keeps its current page.
                if (pos != null) {
                    imagePager.currentItem = pos
                }
            }
        }
    }

    /**
     * Pauses the web view and all video players before super.onPause, then sets the slide-out
     * transition used when leaving this screen.
     */
    override fun onPause() {
        val webView = descriptionWebView
        if (webView != null) {
            webView.onPause()
        }
        val adapter = imagePagerAdapter
        if (adapter != null) {
            adapter.pausePlayers()
        }
        super.onPause()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Runs on every resume, so each return to this screen logs another product view to every
     * active integration.
     */
    override fun onResume() {
        super.onResume()
        val webView = descriptionWebView
        if (webView != null) {
            webView.onResume()
        }
        StoreCache.getInstance()
        val product = this.product
        if (product != null) {
            AppSession.getInstance().trackScreen(
                this,
                AppSession.ScreenName.PRODUCT_DETAIL.toString() + "/" + product.getTitle()
            )
            val session = AppSession.getInstance()
            val productTitle = product.getTitle()
            val sessionInfo = session.sessionInfo
            // The last viewed product title is written into the session info and saved right away.
            sessionInfo.setLastViewedProduct(productTitle)
            session.saveSessionInfo(sessionInfo)

            val facebookSession = AppSession.getInstance()
            val contentId = AppUtils.getNumericId(ID(product.getShopifyId())).toString()
            val contentCurrency = product.getCurrency()
            val contentPrice = product.getPriceAmount()
            if (facebookSession.facebookEnabled) {
                val bundle = Bundle()
                bundle.putString("fb_content_id", contentId)
                bundle.putString("fb_currency", contentCurrency)
                // A null price is logged as 0.0 so the Facebook event always carries a numeric
                // value.
                val value: Double = contentPrice ?: 0.0
                facebookSession.facebookLogger.eventsLogger.logEvent("fb_mobile_content_view", value, bundle)
            }
            if (AppSettings.isProfileTrackingActive()) {
                // If building the Klaviyo event throws, eventJson becomes null and that null is
                // still passed to buildTrackUrl and sendRequest.
                var eventJson: JSONObject?
                try {
                    val viewedEvent = KlaviyoTracker.createEvent("Product Viewed")
                    eventJson = viewedEvent
                    viewedEvent.put(
                        "properties",
                        KlaviyoTracker.toJsonObject(ProductPayload(product))
                    )
                    viewedEvent.put(
                        "customer_properties",
                        KlaviyoTracker.toJsonObject(CustomerProfile())
                    )
                } catch (e: Exception) {
                    eventJson = null
                }
                val event = KlaviyoTracker.buildTrackUrl(eventJson)
                KlaviyoTracker.sendRequest(event)
            }
            AppSession.getInstance()
            if (AppSettings.isProductDetailTrackingActive()) {
                // A product counts as on sale when its compare-at price is set and non-zero; then
                // price is the compare-at price and discountedPrice the current one, so 50 and 40
                // give price 50 and discountedPrice 40, and without a sale price 40 and
                // discountedPrice null.
                val isSale = product.getCompareAtPrice() != null && product.getCompareAtPrice().toDouble() != 0.0
                val client = CommerceTracking.getClient()
                val trackedId = "" + AppUtils.getNumericId(ID(product.getShopifyId()))
                val price: Double = if (isSale) product.getCompareAtPrice() else product.getPriceAmount()
                val discountedPrice: Double? = if (isSale) product.getPriceAmount() else null
                val currency = product.getCurrency()
                val data = HashMap<String, Any?>()
                // The map mixes fixed fields with null-valued keys; variant, supplierId and path
                // are always sent as null.
                data["entity"] = "products"
                data["id"] = trackedId
                data["variant"] = null
                data["price"] = price
                data["discountedPrice"] = discountedPrice
                data["currency"] = currency
                data["supplierId"] = null
                data["path"] = null
                (client.eventChannel as EventChannel).send("productDetail", data)
            }
            val adjustSession = AppSession.getInstance()
            if (AppSettings.isAdjustActive()) {
                val isSale = product.getCompareAtPrice() != null && product.getCompareAtPrice().toDouble() != 0.0
                // Adjust events are sent only when the session has an event token map; the token
                // comes from its "product_view" key.
                if (adjustSession.adjustEventTokens != null) {
                    val event = AdjustEvent(adjustSession.adjustEventTokens.get("product_view"))
                    val trackedId = "" + AppUtils.getNumericId(ID(product.getShopifyId()))
                    event.addCallbackParameter("productId", trackedId)
                    event.addPartnerParameter("productId", trackedId)
                    val priceValue: Double? = if (isSale) product.getCompareAtPrice() else product.getPriceAmount()
                    // toString of a nullable Double gives "null" when the price is missing, and
                    // that text is sent as the parameter.
                    val price = priceValue.toString()
                    event.addCallbackParameter("price", price)
                    event.addPartnerParameter("price", price)
                    // Outside a sale the discounted price is sent as an empty string rather than
                    // being left out.
                    val discountedPrice = if (isSale) {
                        val salePrice: Double? = product.getPriceAmount()
                        salePrice.toString()
                    } else {
                        ""
                    }
                    event.addCallbackParameter("discountedPrice", discountedPrice)
                    event.addPartnerParameter("discountedPrice", discountedPrice)
                    val currency = product.getCurrency()
                    event.addCallbackParameter("currency", currency)
                    event.addPartnerParameter("currency", currency)
                    Adjust.trackEvent(event)
                }
            }
            AppSession.getInstance()
            if (AppSettings.isBranchActive()) {
                // Uses the same sale rule as the other integrations; the Branch object carries the
                // numeric id as its canonical identifier and the price fields as custom metadata.
                val isSale = product.getCompareAtPrice() != null && product.getCompareAtPrice().toDouble() != 0.0
                val branchObject = BranchUniversalObject()
                branchObject.setTitle("PRODUCT VIEW")
                branchObject.setCanonicalIdentifier(
                    AppUtils.getNumericId(ID(product.getShopifyId())).toString()
                )
                branchObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                branchObject.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                val metadata = ContentMetadata()
                val trackedId = AppUtils.getNumericId(ID(product.getShopifyId())).toString()
                metadata.addCustomMetadata("productId", trackedId)
                val priceValue: Double? = if (isSale) product.getCompareAtPrice() else product.getPriceAmount()
                metadata.addCustomMetadata("price", priceValue.toString())
                val discountedPrice = if (isSale) {
                    val salePrice: Double? = product.getPriceAmount()
                    salePrice.toString()
                } else {
                    ""
                }
                metadata.addCustomMetadata("discountedPrice", discountedPrice)
                metadata.addCustomMetadata("currency", product.getCurrency())
                branchObject.setContentMetadata(metadata)
                (if (isSale) product.getCompareAtPrice() else product.getPriceAmount()).toDouble()
                CurrencyType.valueOf(product.getCurrency())
                val branchEvent = BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                // The event holds exactly this one content object before it is logged with the
                // application context.
                Collections.addAll(branchEvent.buoList, branchObject)
                branchEvent.setDescription("PRODUCT VIEW")
                branchEvent.logEvent(BelritoApplication.instance.applicationContext)
            }
            AppSession.getInstance()
            if (AppSettings.isAppsFlyerActive()) {
                // Each AppsFlyer field is added only when its value is non-null, so missing values
                // are left out rather than sent as null.
                val data = HashMap<String, Any>()
                if (product.getShopifyId() != null) {
                    data["af_content_id"] = product.getShopifyId()
                }
                if (product.getTitle() != null) {
                    data["af_content"] = product.getTitle()
                }
                if (product.getPriceAmount() != null) {
                    data["af_price"] = product.getPriceAmount()
                }
                if (product.getCurrency() != null) {
                    data["af_currency"] = product.getCurrency()
                }
                if (product.getProductType() != null) {
                    data["af_content_type"] = product.getProductType()
                }
                AppsFlyerLib.getInstance().logEvent(
                    BelritoApplication.instance.applicationContext,
                    "af_content_view",
                    data
                )
            }

            val appSession = AppSession.getInstance()
            // Firebase logs "view_item" with the product price as value and a single item of
            // quantity 1.
            if (AppSettings.isFirebaseActive()) {
                val bundle = Bundle()
                bundle.putString("currency", product.getCurrency())
                bundle.putDouble("value", product.getPrice())
                bundle.putParcelable(
                    "items",
                    appSession.createFirebaseItems(product.getShopifyId(), product.getTitle(), 1, product.getPrice())
                )
                appSession.firebaseAnalytics.logEvent("view_item", bundle)
            }
        }
    }

    /**
     * Players are paused again on stop as well as on pause, so playback is halted even if onPause
     * did not reach the adapter.
     */
    override fun onStop() {
        val adapter = imagePagerAdapter
        if (adapter != null) {
            adapter.pausePlayers()
        }
        super.onStop()
    }

    /**
     * The subscription uses the default POSTING thread mode, so it runs on the posting thread; it
     * changes view visibility and must be posted from the main thread.
     */
    @Subscribe
    fun onVariantDeselectEvent(event: VariantDeselectEvent) {
        selectedVariant = null
        // Clearing the selection shows the customize row again under the same Zakeke tag and
        // availability rule used in onCreate.
        if (AppSettings.isZakekeActive() && product!!.getTagNames().contains("zakeke-product-tag") && !product!!.getTagNames()
                .contains("zakeke-design-tag") && product!!.isAvailableForSale()
        ) {
            customizeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the default POSTING thread mode and updates views, so posters have to call it from the
     * main thread.
     */
    @Subscribe
    fun onVariantSelectEvent(event: VariantSelectEvent) {
        val variant = event.variant
        selectedVariant = variant
        // The instalment row is rebuilt with the selected variant's price and currency, replacing
        // the product-level values set in onCreate.
        setupInstalment(
            instalmentLayout,
            variant.getPrice(),
            selectedVariant!!.getCurrency(),
            instalmentTitle,
            instalmentImage
        )
        // An unavailable variant always hides the customize row; an available one shows it only
        // when the product passes the Zakeke tag rule.
        if (!selectedVariant!!.isAvailableForSale()) {
            customizeLayout.visibility = View.GONE
        } else if (AppSettings.isZakekeActive() && product!!.getTagNames().contains("zakeke-product-tag") && !product!!.getTagNames()
                .contains("zakeke-design-tag") && product!!.isAvailableForSale()
        ) {
            customizeLayout.visibility = View.VISIBLE
        }
        if (selectedVariant!!.getInventoryItem() != null) {
            val quantity = BelritoApplication.instance.getBasket().get(selectedVariant!!.getId()) as Int?
        }
    }

    /**
     * Adds quantity 1 of the product's first variant to the cart and then posts BasketUpdatedEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddToCartEvent) {
        val product = this.product
        if (product != null) {
            // Throws if the product has no variants, because the first variant is read without a
            // size check.
            BelritoApplication.instance.addToCart(product.getVariants()[0].getId(), 1)
            EventBus.getDefault().post(
                BasketUpdatedEvent()
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideIndicatorEvent) {
        // Once hidden, the indicator is not shown again anywhere in this class.
        pagerIndicator.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoFullscreenEvent) {
        // The fullscreen screen receives the media and the current playback position; its result
        // comes back through videoLauncher, which seeks the page's player to the returned
        // "media_position".
        val launchIntent = Intent(
            getContext(),
            VideoFullscreenActivity::class.java
        )
        launchIntent.putExtra("media", event.media)
        launchIntent.putExtra("media_position", event.position)
        videoLauncher.launch(launchIntent)
    }

    companion object {
        /**
         * Used both as the index of the size chart taken for the Kiwi provider and as the default
         * "lastPosition" in onActivityResult.
         */
        const val DEFAULT_VALUE = 0
    }
}
