/*
 * Bundles eighteen separate UI, storage and callback jobs into one Runnable, so any of them can be
 * passed wherever a Runnable is accepted. Each public constructor fixes a numeric kind and stores
 * its two arguments in target and argument. run switches on kind and calls the private method that
 * casts those two fields back to the types that constructor took. The jobs fill shipping forms,
 * show alerts, set up showcase tabs, persist products, pages and showcases through CatalogQueries
 * and Realm, start a chat session and answer web permission requests. An instance holds nothing
 * beyond its three fields, so each one performs exactly one job.
 */
package app.listeners2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.inputmethod.CallbackGroup
import binders.ListFragmentBinder
import app.callbacks2.InitialDataCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belrito.BelritoApplication
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.fragment.BaseFragment
import com.belrito.base.fragment.CommonPageFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import com.belrito.base.model.TextStyle
import com.belrito.base.util.AppUtils
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.base.util.StoreCache
import com.shopify.buy3.Storefront.Collection
import com.shopify.buy3.Storefront.MailingAddress
import com.shopify.buy3.Storefront.MailingAddressInput
import com.uxcam.internals.fn
import com.uxcam.internals.fs
import com.uxcam.internals.ft
import app.shopify.callbacks.CartSession
import app.shopify.callbacks.InitialDataConfigCallback
import data.ListEntityCallback
import data.OpenUrlCallback
import app.shopify.callbacks.OperationCallback
import app.shopify.callbacks.ResultCallback
import app.share.AlertDialogHelper
import helpers.CatalogQueries
import app.share.ClickAction
import helpers.MediaWebChromeClient
import app.share.ModelMapper
import app.share.SessionManager
import app.share.TypefaceCache
import io.realm.Realm
import io.realm.RealmList
import io.swagger.client.ApiException
import io.swagger.client.api.ChatEndpointsApi
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.PdpRichTextResponseDto
import io.swagger.client.model.ShowcaseDTO
import java.util.Locale
import java.util.UUID
import app.loading.LoadCallback
import app.model.AppSettings
import model.CountdownItem
import model.CountryCodeList
import model.CountryHolder
import app.model.SortOption
import model.Notification2
import model.Page
import model.Product
import model.ShowcaseDetail
import model.ShowcaseEntity
import model.ShowcaseGroup
import model.ShowcaseItem
import com.belrito.R

/**
 * The primary constructor is private, so only the secondary constructors below can build an
 * instance. That keeps kind matched to the types stored in target and argument; any mismatch would
 * make the casts in the private methods throw ClassCastException.
 */
class DispatchTask private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Kind 12 keeps the context as target and the notification as argument; showNotificationAlert
     * casts both as non-null.
     */
    constructor(context: Context?, notification: Notification2?) : this(12, context, notification)

    /**
     * Kind 0 looks up the page with this handle and loads it into the fragment's web view.
     */
    constructor(fragment: CommonPageFragment?, handle: String?) : this(0, fragment, handle)

    /**
     * Kind 1 keeps args as an array whose first element, if the array is present, is read as the
     * alert message.
     */
    constructor(callback: CommonReviewFragment.ReviewCallback?, args: Array<Any?>?) : this(1, callback, args)

    /**
     * Kinds 2 and 3 differ only in the second parameter's type, so overload resolution picks the
     * kind; a bare null literal as the second argument would be ambiguous at compile time.
     */
    constructor(fragment: CommonShippingFragment?, address: MailingAddress?) : this(2, fragment, address)

    /**
     * Kind 3 fills the form from an address input and also sets the email field.
     */
    constructor(fragment: CommonShippingFragment?, addressInput: MailingAddressInput?) : this(3, fragment, addressInput)

    /**
     * Kind 4 keeps the fragment's root view, where the TabLayout is looked up.
     */
    constructor(fragment: GroupShowcaseFragment?, root: View?) : this(4, fragment, root)

    /**
     * Kind 6 keeps the collection as target and the load callback as argument.
     */
    constructor(collection: Collection?, loadCallback: LoadCallback?) : this(6, collection, loadCallback)

    /**
     * Kind 17 keeps the listener and the message for postUxcamMessage.
     */
    constructor(listener: fn?, message: String?) : this(17, listener, message)

    /**
     * Kind 18 keeps the listener and the event for postUxcamEvent.
     */
    constructor(listener: fs?, event: ft?) : this(18, listener, event)

    /**
     * Kind 9 hands the config, which may be null, to the callback's owner.
     */
    constructor(configCallback: InitialDataConfigCallback?, config: InitialDataConfigDto?) : this(9, configCallback, config)

    /**
     * Kind 5 keeps the callback as target, unlike kinds 13 and 14, where the ResultCallback is the
     * second value.
     */
    constructor(callback: ResultCallback?, response: PdpRichTextResponseDto?) : this(5, callback, response)

    /**
     * Kind 8 keeps the fetched showcase list, which saveShowcases casts to List<ShowcaseDTO>.
     */
    constructor(fetchCallback: CartSession.ShowcaseFetchCallback?, showcases: List<*>?) : this(8, fetchCallback, showcases)

    /**
     * Kind 7 stores the showcase id in settings and then reloads the session's showcases.
     */
    constructor(session: CartSession?, showcaseId: String?) : this(7, session, showcaseId)

    /**
     * The message comes first in the parameter list, but it is stored as argument and the callback
     * as target, which is the order sendChatMessage casts them in.
     */
    constructor(message: String?, callback: OperationCallback?) : this(11, callback, message)

    /**
     * Kind 15 keeps the chrome client, whose host is checked to find an activity for the
     * permission check.
     */
    constructor(client: MediaWebChromeClient?, request: PermissionRequest?) : this(15, client, request)

    /**
     * Kind 10 keeps the dialog helper, whose context is used as the activity when opening the URL.
     */
    constructor(helper: AlertDialogHelper?, url: String?) : this(10, helper, url)

    /**
     * Kind 16 keeps the binder, whose fragment receives the sort option.
     */
    constructor(binder: ListFragmentBinder?, sortOption: SortOption?) : this(16, binder, sortOption)

    /**
     * Kind 14 saves the page and then passes it to the callback.
     */
    constructor(page: Page?, callback: ResultCallback?) : this(14, page, callback)

    /**
     * Kind 13 saves the product and then passes it to the callback.
     */
    constructor(product: Product?, callback: ResultCallback?) : this(13, product, callback)

    // Runs the task selected by the constructor that was used
    override fun run() {
        // Kind is set only by the constructors, so the else branch is reached only by kind 18.
        when (kind) {
            0 -> loadPage()
            1 -> showPlaceOrderError()
            2 -> fillFromAddress()
            3 -> fillFromAddressInput()
            4 -> setUpShowcaseTabs()
            5 -> deliverRichText()
            6 -> saveCollectionProducts()
            7 -> switchShowcase()
            8 -> saveShowcases()
            9 -> deliverInitialDataConfig()
            10 -> openUrl()
            11 -> sendChatMessage()
            12 -> showNotificationAlert()
            13 -> saveProduct()
            14 -> savePage()
            15 -> answerPermissionRequest()
            16 -> applySortOption()
            17 -> postUxcamMessage()
            else -> postUxcamEvent()
        }
    }

    /**
     * The lookup result is always stored on the fragment, even when it is null. The web view loads
     * only when a page was found and its URL is non-empty.
     */
    private fun loadPage() {
        val fragment = target as CommonPageFragment
        val handle = argument as String?
        val page = CatalogQueries.findPage(handle)
        fragment.page = page
        // Short-circuiting on page != null keeps getUrl from being called on a missing page.
        if (page != null && !TextUtils.isEmpty(page.getUrl())) {
            // Reads the title back through fragment.page, which is the same object assigned just
            // above.
            val title = fragment.page.getTitle()
            if (!TextUtils.isEmpty(title)) {
                // Only titled pages are added to the store cache; an untitled page is still loaded
                // but is not cached.
                StoreCache.getInstance().addPage(fragment.page)
            }
            fragment.webView.loadUrl(AppUtils.buildPageUrl(fragment.page.getUrl(), true))
        }
    }

    /**
     * Reports a failed order. It shows a warning alert built on the owner's current context, then
     * re-enables the place-order button and hides the loading layout, so the screen returns to its
     * pre-submit state.
     */
    private fun showPlaceOrderError() {
        val callback = target as CommonReviewFragment.ReviewCallback
        val args = argument as Array<Any?>?
        val alertHelper = AlertDialogHelper(callback.owner.getCurrentContext())
        val drawable = R.drawable.warning_icon
        // The title and the button label are upper-cased with the device's default locale.
        val title = callback.owner
            .getString(R.string.alert_title_warning)
            .uppercase(Locale.getDefault())
        // A null array gives an empty message. A non-null array must hold at least one element,
        // and its first entry must be a String or null; otherwise indexing or the cast throws.
        val message = if (args != null) args[0] as String? else ""
        val positiveLabel = callback.owner
            .getString(R.string.button_title_ok)
            .uppercase(Locale.getDefault())
        alertHelper.showIconAlert(drawable, title, message, positiveLabel, null, false)
        // The button and the loading layout both belong to callback.owner and are reset only after
        // the alert call has returned.
        callback.owner.placeOrderButton.isEnabled = true
        callback.owner.loadingLayout.visibility = View.GONE
    }

    /**
     * Copies every non-null field of a saved address into the shipping form and leaves the other
     * fields untouched. The argument is cast as non-null, so kind 2 must carry an address.
     */
    private fun fillFromAddress() {
        val fragment = target as CommonShippingFragment
        val cachedAddress = argument as MailingAddress
        if (cachedAddress.getCompany() != null) fragment.companyInput.setText(cachedAddress.getCompany())
        if (cachedAddress.getAddress1() != null) fragment.address1Input.setText(cachedAddress.getAddress1())
        if (cachedAddress.getAddress2() != null) fragment.address2Input.setText(cachedAddress.getAddress2())
        if (cachedAddress.getCity() != null) fragment.cityInput.setText(cachedAddress.getCity())
        // This branch is entered when the country name is present but uses getCountryCodeV2 for
        // the code. The code is stored on the fragment and in CountryHolder, the picker is set
        // from it, and the country field shows the picker's default country name.
        if (cachedAddress.getCountry() != null) {
            fragment.countryCode = cachedAddress.getCountryCodeV2().toString()
            CountryHolder.countryCode = fragment.countryCode
            fragment.countryCodePicker.setDefaultCountryUsingNameCode(fragment.countryCode)
            fragment.countryName = fragment.countryCodePicker.getDefaultCountryName()
            fragment.setCountryCodeList(CountryCodeList(fragment.context, fragment.countryCode.replace("İ", "I")))
            fragment.countryInput.setText(fragment.countryName)
        }
        if (cachedAddress.getZip() != null) fragment.zipInput.setText(cachedAddress.getZip())
        if (cachedAddress.getName() != null) {
            // The name field is switched to word capitalisation before the saved name is written
            // into it.
            fragment.nameInput.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
            fragment.nameInput.setText(cachedAddress.getName())
        }
        if (cachedAddress.getProvince() != null) fragment.provinceInput.setText(cachedAddress.getProvince())
        if (cachedAddress.getPhone() != null) fragment.phoneInput.setText(cachedAddress.getPhone())
    }

    /**
     * Sets the email field first and then, when an address input is given, copies each present
     * wrapper's value into the matching shipping field.
     */
    private fun fillFromAddressInput() {
        val fragment = target as CommonShippingFragment
        val addressInput = argument as MailingAddressInput?
        val customer = CatalogQueries.findCustomer(Realm.getDefaultInstance())
        val email: String
        // The email is chosen in order: a logged-in customer's non-empty stored email first, then
        // a non-empty email saved in preferences, and otherwise an empty string that clears the
        // field.
        if (BelritoApplication.instance.customerLoggedIn && customer != null && !TextUtils.isEmpty(customer.getEmail())) {
            email = customer.getEmail()
        } else if (BelritoApplication.instance.preferences.getString("email", "") != "") {
            // The preferences value is read a second time here, falling back to an empty string if
            // getString returns null.
            email = BelritoApplication.instance.preferences.getString("email", "") ?: ""
        } else {
            email = ""
        }
        fragment.emailInput.setText(email)
        // With a null input only the email has been set; all address fields keep their current
        // text.
        if (addressInput != null) {
            val address1 = addressInput.address1Input
            if (address1 != null) {
                // Each wrapper's value is cast to CharSequence, so a wrapper that is present but
                // holds null passes null to setText.
                fragment.address1Input.setText(address1.value as CharSequence?)
            }
            val address2 = addressInput.address2Input
            if (address2 != null) {
                fragment.address2Input.setText(address2.value as CharSequence?)
            }
            val city = addressInput.cityInput
            if (city != null) {
                fragment.cityInput.setText(city.value as CharSequence?)
            }
            val country = addressInput.countryInput
            if (country != null) {
                val countryValue = country.value
                if (countryValue != null) {
                    // The country value is used directly as the code. Unlike fillFromAddress, the
                    // country code list is built here before the picker is set.
                    val countryCode = countryValue as String
                    fragment.countryCode = countryCode
                    CountryHolder.countryCode = countryCode
                    fragment.setCountryCodeList(CountryCodeList(fragment.context, fragment.countryCode.replace("İ", "I")))
                    fragment.countryCodePicker.setDefaultCountryUsingNameCode(fragment.countryCode)
                    fragment.countryName = fragment.countryCodePicker.getDefaultCountryName()
                    fragment.countryInput.setText(fragment.countryName)
                }
            }
            val zip = addressInput.zipInput
            if (zip != null) {
                fragment.zipInput.setText(zip.value as CharSequence?)
            }
            // The name is filled only when both the first-name and last-name wrappers exist,
            // joined by one space; for example, "Jo" and "Lee" give "Jo Lee".
            if (addressInput.firstNameInput != null && addressInput.lastNameInput != null) {
                fragment.nameInput.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
                fragment.nameInput.setText(String.format("%s %s", addressInput.firstNameInput.value, addressInput.lastNameInput.value))
            }
            val province = addressInput.provinceInput
            if (province != null) {
                fragment.provinceInput.setText(province.value as CharSequence?)
            }
            val phone = addressInput.phoneInput
            if (phone != null) {
                fragment.phoneInput.setText(phone.value as CharSequence?)
            }
        }
    }

    /**
     * Sets the pager adapter and, when the fragment still has an activity, configures the tab
     * strip: its colours, scroll mode, mediator, visibility and font.
     */
    private fun setUpShowcaseTabs() {
        val fragment = target as GroupShowcaseFragment
        val showcaseLayout = argument as View
        val viewPager = fragment.viewPager
        val activity = fragment.activity
        // Without an activity the adapter is cleared to null, and all tab setup below is skipped.
        viewPager.setAdapter(
            if (activity == null) null else fragment.ShowcasePagerAdapter(activity)
        )
        // Reused below as the tab index while walking the tab views.
        var index: Int
        // A fragment removed before this ran has no activity (getCurrentContext would give the application).
        if (activity != null) {
            val tabLayout =
                showcaseLayout.findViewById<TabLayout>(R.id.tabLayout)
            // Unselected tabs use color_69; the selected tab text and the indicator use the theme
            // colour.
            tabLayout.setTabTextColors(
                fragment.getCurrentContext().resources.getColor(R.color.color_69),
                AppUtils.getThemeColor()
            )
            tabLayout.setSelectedTabIndicatorColor(AppUtils.getThemeColor())
            val tabMode: Int
            // Tabs scroll when there are more than three items or the stored showcase is marked
            // scrollable. For example, four items always scroll, while three items stay fixed
            // unless isTabScrollable returns true.
            if (fragment.showcaseItems.size > 3 || CatalogQueries.findShowcase(Realm.getDefaultInstance(), fragment.showcaseId).isTabScrollable()) {
                tabMode = TabLayout.MODE_SCROLLABLE
            } else {
                tabMode = TabLayout.MODE_FIXED
            }
            tabLayout.tabMode = tabMode
            val tabLayoutMediator =
                TabLayoutMediator(
                    tabLayout, fragment.viewPager,
                    CallbackGroup(fragment)
                )
            // attach needs the ViewPager2 adapter to be set already; here it is, because this
            // branch runs only when an activity exists.
            tabLayoutMediator.attach()
            // With zero or one item the tab strip is hidden, though it stays attached to the
            // pager.
            if (fragment.showcaseItems.size < 2) {
                tabLayout.visibility = View.GONE
            }
            // Runs after attach because the tab views exist only once the mediator has created the
            // tabs. The TabLayout's first child holds one ViewGroup per tab, and every TextView
            // inside a tab gets the medium font.
            val tabContainer = tabLayout.getChildAt(0) as ViewGroup
            index = 0
            while (index < tabContainer.childCount) {
                val tabContainerChild = tabContainer.getChildAt(index) as ViewGroup
                var childIndex = 0
                while (childIndex < tabContainerChild.childCount) {
                    val tabView = tabContainerChild.getChildAt(childIndex)
                    if (tabView is TextView) {
                        // A failure while resolving or loading the font affects only the current
                        // text view, which keeps its default typeface; the remaining tabs are
                        // still styled.
                        try {
                            // The font resource is chosen by AppUtils.getFont for the MEDIUM text
                            // style and resolved to a name, which TypefaceCache then loads.
                            val fontName = fragment.getCurrentContext().getString(
                                AppUtils.getFont(
                                    fragment.getCurrentContext(),
                                    TextStyle.MEDIUM.toString()
                                )
                            )
                            tabView.setTypeface(
                                TypefaceCache.loadTypeface(
                                    fragment.getCurrentContext(),
                                    fontName
                                )
                            )
                        } catch (e: Exception) {
                            // Ignore this view
                        }
                    }
                    childIndex++
                }
                index++
            }
        }
    }

    /**
     * Passes true and the response's rich text to the callback; the response is cast as non-null,
     * so kind 5 must carry one.
     */
    private fun deliverRichText() {
        val callback = target as ResultCallback
        val richTextResponse = argument as PdpRichTextResponseDto
        callback.onResult(true, richTextResponse.getRichText())
    }

    /**
     * Maps the collection's product edges to Product models and saves them, passing the
     * collection, an empty RealmList and the load callback to InitialDataCallback, which handles
     * completion. An empty edge list skips saving and calls onLoaded(null, null) at once.
     */
    private fun saveCollectionProducts() {
        val collection = target as Collection
        val loadCallback = argument as LoadCallback
        // Created empty and handed to InitialDataCallback rather than filled here.
        val products = io.realm.RealmList<Product>()
        if (collection.getProducts().getEdges().size > 0) {
            val realList = ModelMapper.toProducts(collection.getProducts().getEdges())
            Realm.getDefaultInstance().let {
                CatalogQueries.saveProducts(
                    realList,
                    InitialDataCallback(collection, products, loadCallback)
                )
            }
        } else {
            loadCallback.onLoaded(null, null)
        }
    }

    /**
     * Persists the showcase id, which may be null, and only then asks the session to reload its
     * showcases.
     */
    private fun switchShowcase() {
        val cartSession = target as CartSession
        val showcaseId = argument as String?
        AppSettings.setShowcaseId(showcaseId)
        cartSession.reloadShowcases()
    }

    /**
     * Writes the raw list to preferences as JSON, converts each ShowcaseDTO with its groups, items
     * and details into Realm entities, and records discount codes and countdown items on the
     * application before saving. A null or empty list still writes its JSON and saves an empty
     * list, with ListEntityCallback receiving 1 instead of 0.
     */
    private fun saveShowcases() {
        val fetchCallback = target as CartSession.ShowcaseFetchCallback
        val showcaseList = argument as List<ShowcaseDTO>?
        val session = fetchCallback.owner
        val gson = session.getGson()
        // The JSON is written before any emptiness check, so a null list is stored as Gson's
        // output for null, the string null.
        session.preferences.edit()
            .putString("multiShowcaseJson", gson.toJson(showcaseList))
            .apply()
        if (showcaseList != null && showcaseList.size > 0) {
            val showcaseEntities = RealmList<ShowcaseEntity>()
            for (showcaseDto in showcaseList) {
                val showcaseEntity = ShowcaseEntity()
                showcaseEntity.id = showcaseDto.getId()
                showcaseEntity.type = showcaseDto.getType().toString()
                // Null enabled or hidden flags from the DTO become false.
                showcaseEntity.enabled =
                    if (showcaseDto.getEnabled() != null) showcaseDto.getEnabled() else false
                showcaseEntity.hidden = if (showcaseDto.getHidden() != null) showcaseDto.getHidden() else false
                if (showcaseDto.getGroups() != null) {
                    showcaseEntity.groups =
                        if (showcaseDto.getGroups() == null) null else RealmList<ShowcaseGroup>()
                    // Only each group's id is copied into the entity.
                    for (groupDto in showcaseDto.getGroups()) {
                        val showcaseGroup = ShowcaseGroup()
                        showcaseGroup.id = groupDto.getId()
                        showcaseEntity.groups.add(showcaseGroup)
                    }
                }
                if (showcaseDto.getItems() != null) {
                    showcaseEntity.items = RealmList<ShowcaseItem>()
                    for (itemDto in showcaseDto.getItems()) {
                        val showcaseItem = ShowcaseItem()
                        showcaseItem.id = itemDto.getId()
                        // Each item records the id of the showcase it belongs to.
                        showcaseItem.showcaseId = showcaseEntity.id
                        if (itemDto.getImage() != null) showcaseItem.image = itemDto.getImage()
                        if (itemDto.getDate() != null) showcaseItem.date = itemDto.getDate().toDate()
                        if (itemDto.getTitle() != null) showcaseItem.title = itemDto.getTitle()
                        if (itemDto.getSubtitle() != null) showcaseItem.subtitle = itemDto.getSubtitle()
                        // The link is stored as its string form.
                        if (itemDto.getLink() != null) showcaseItem.link =
                            itemDto.getLink().toString() + ""
                        // The item type is stored as its string form only when present; otherwise
                        // kind keeps its default.
                        if (itemDto.getType() != null) {
                            showcaseItem.kind =
                                if (itemDto.getType() != null) itemDto.getType().toString() else ""
                        }
                        if (itemDto.getEndDate() != null) showcaseItem.endDate = itemDto.getEndDate().toDate()
                        if (itemDto.getDetails() != null) {
                            // Show case detail
                            showcaseItem.details = RealmList<ShowcaseDetail>()
                            for (detailDto in itemDto.getDetails()) {
                                val showcaseDetail = ShowcaseDetail()
                                showcaseDetail.id = detailDto.getId()
                                // The media is converted through ModelMapper.mapMedia before being
                                // stored as the detail's image.
                                if (detailDto.getMedia() != null) showcaseDetail.image =
                                    ModelMapper.mapMedia(detailDto.getMedia())
                                if (detailDto.getUrl() != null) showcaseDetail.url = detailDto.getUrl()
                                if (detailDto.getRedirect() != null) showcaseDetail.redirect = detailDto.getRedirect()
                                // The target id is stored, encoded by AppUtils.encodeId, in the
                                // detail's price field.
                                if (detailDto.getTargetId() != null) showcaseDetail.price = AppUtils.encodeId(detailDto.getTargetId())
                                if (detailDto.getType() != null) showcaseDetail.type =
                                    if (detailDto.getType() != null) detailDto.getType().toString() else ""
                                if (detailDto.getProductId() != null) showcaseDetail.productId = detailDto.getProductId()
                                // A null visible flag becomes false.
                                showcaseDetail.visible = if (detailDto.getVisible() != null) detailDto.getVisible() else false
                                // The code is copied only when its string form is non-empty.
                                if (detailDto.getCode() != null && !TextUtils.isEmpty(detailDto.getCode().toString())) {
                                    showcaseDetail.code = detailDto.getCode().toString()
                                }
                                showcaseDetail.discountCode = detailDto.getDiscountCode()
                                showcaseDetail.discountValue = detailDto.getDiscountValue()
                                // For DISCOUNT details that have both a code and a value, the
                                // value-to-code pair goes into the application's discountCodes
                                // map, which is created on first use. The first code seen for a
                                // value is kept, so a later detail with the same value but a
                                // different code is ignored.
                                if (!TextUtils.isEmpty(showcaseDetail.getType()) && showcaseDetail.getType().equals(
                                        "DISCOUNT"
                                    )
                                ) {
                                    // Save discount in memory
                                    val application = BelritoApplication.instance
                                    val discountCode = showcaseDetail.discountCode
                                    val discountValue = showcaseDetail.discountValue
                                    if (!TextUtils.isEmpty(discountCode) && !TextUtils.isEmpty(discountValue)) {
                                        if (application.discountCodes == null) {
                                            application.discountCodes = HashMap()
                                        }
                                        if (!application.discountCodes.containsKey(discountValue)) {
                                            application.discountCodes.put(discountValue, discountCode)
                                        }
                                    }
                                }
                                // A null selected flag becomes false, and a null or empty quantity
                                // becomes "1".
                                showcaseDetail.selected = if (detailDto.getSelected() != null) detailDto.getSelected() else false
                                showcaseDetail.quantity = if (!TextUtils.isEmpty(detailDto.getQuantity())) detailDto.getQuantity() else "1"
                                if (detailDto.getLabel() != null) showcaseDetail.label = detailDto.getLabel()
                                if (detailDto.getExtra() != null) showcaseDetail.extra = detailDto.getExtra()
                                if (detailDto.getExtra2() != null) showcaseDetail.extra2 = detailDto.getExtra2()
                                if (detailDto.getExtra3() != null) showcaseDetail.extra3 = detailDto.getExtra3()
                                if (detailDto.getExtra4() != null) showcaseDetail.extra4 = detailDto.getExtra4()
                                if (detailDto.getExtra5() != null) showcaseDetail.extra5 = detailDto.getExtra5()
                                showcaseItem.details.add(showcaseDetail)
                            }
                        }
                        // Items that are not TITLE and that name a collection get placeholder
                        // details. These replace any details built just above from the DTO.
                        if (itemDto.getType() != null && !itemDto.getType().getValue().equals("TITLE") && !TextUtils.isEmpty(itemDto.getCollectionId())) {
                            // Placeholder product details, a page of them when the item gives no count
                            showcaseItem.details = RealmList<ShowcaseDetail>()
                            // For example, a count of 4 gives four placeholders, with i running
                            // from 0 to 3.
                            for (i in 0 until (itemDto.getCount() ?: AppUtils.getPageSize())) {
                                val skeletonDetail = ShowcaseDetail()
                                // Each placeholder id combines the item id, the current time in
                                // milliseconds and the loop index i.
                                skeletonDetail.id = itemDto.getId() + System.currentTimeMillis() + i
                                // Placeholders carry no price value and are typed as PRODUCT.
                                skeletonDetail.price = null
                                skeletonDetail.type = "PRODUCT"
                                showcaseItem.details.add(skeletonDetail)
                            }
                        }
                        if (itemDto.getPosition() != null) showcaseItem.position = itemDto.getPosition()
                        if (itemDto.getVisible() != null) showcaseItem.visible = itemDto.getVisible()
                        if (itemDto.getCode() != null) showcaseItem.code = itemDto.getCode()
                        if (itemDto.getExtra() != null) showcaseItem.extra = itemDto.getExtra()
                        // Missing layout, style, align and background values are stored as empty
                        // strings rather than left unset.
                        if (itemDto.getLayout() != null) showcaseItem.layout = itemDto.getLayout().toString()
                        else showcaseItem.layout = ""
                        if (itemDto.getSource() != null && !TextUtils.isEmpty(itemDto.getSource().getUrl())) showcaseItem.source =
                            ModelMapper.mapMedia(itemDto.getSource())
                        showcaseItem.featured =
                            if (itemDto.getFeatured() != null) itemDto.getFeatured() else false
                        if (itemDto.getStyle() != null) showcaseItem.style = itemDto.getStyle().toString()
                        else showcaseItem.style = ""
                        if (itemDto.getAlign() != null) showcaseItem.align = itemDto.getAlign().toString()
                        else showcaseItem.align = ""
                        if (itemDto.getBackground() != null) showcaseItem.background = itemDto.getBackground().toString()
                        else showcaseItem.background = ""
                        // Missing text and border colours are stored as null.
                        showcaseItem.textColor =
                            if (itemDto.getTextColor() != null) itemDto.getTextColor().getValue() else null
                        showcaseItem.borderColor =
                            if (itemDto.getBorderColor() != null) itemDto.getBorderColor().getValue() else null
                        if (!TextUtils.isEmpty(itemDto.getName())) showcaseItem.name = itemDto.getName()
                        showcaseItem.sticky = if (itemDto.getSticky() != null) itemDto.getSticky() else false
                        // The collection id is stored, encoded by AppUtils.encodeId, in the item's
                        // price field.
                        if (!TextUtils.isEmpty(itemDto.getCollectionId())) showcaseItem.price = AppUtils.encodeId(itemDto.getCollectionId())
                        if (!TextUtils.isEmpty(itemDto.getDescription())) showcaseItem.description = itemDto.getDescription()
                        if (itemDto.getExpanded() != null) showcaseItem.expanded = itemDto.getExpanded()
                        else showcaseItem.expanded = false
                        if (itemDto.getCount() != null) showcaseItem.count = itemDto.getCount()
                        showcaseItem.hasAction =
                            if (itemDto.getHasAction() != null) itemDto.getHasAction() else false
                        // The action value and the action type are both taken from the item's
                        // first detail only.
                        if (itemDto.getDetails() != null && itemDto.getDetails().size > 0 && itemDto.getDetails()
                                .get(0).getActionValue() != null
                        ) {
                            showcaseItem.actionValue =
                                itemDto.getDetails().get(0).getActionValue()
                        }
                        if (itemDto.getDetails() != null && itemDto.getDetails().size > 0 && itemDto.getDetails()
                                .get(0).getActionType() != null
                        ) {
                            showcaseItem.actionType =
                                itemDto.getDetails().get(0).getActionType().toString()
                        }
                        if (itemDto.getIcon() != null) showcaseItem.icon = itemDto.getIcon().toString()
                        if (itemDto.getBadge() != null) showcaseItem.badge = itemDto.getBadge().toString()
                        if (itemDto.getCategory() != null) showcaseItem.category = itemDto.getCategory()
                        if (itemDto.getOrder() != null) showcaseItem.setOrder(itemDto.getOrder())
                        showcaseEntity.items.add(showcaseItem)
                    }
                }
                // The title and subtitle are each copied as strings only when the title object and
                // that part of it are present.
                if (showcaseDto.getTitle() != null && showcaseDto.getTitle().getTitle() != null) {
                    showcaseEntity.titleText = showcaseDto.getTitle().getTitle().toString()
                }
                if (showcaseDto.getTitle() != null && showcaseDto.getTitle().getSubtitle() != null) {
                    showcaseEntity.subtitleText = showcaseDto.getTitle().getSubtitle().toString()
                }
                showcaseEntities.add(showcaseEntity)
            }
            // A second pass adds a CountdownItem to the application's countdownList for each
            // CATEGORY detail of a SHOWCASE_COUNTDOWNTIMER item whose countdownCategory flag is
            // set. The first two values come from the item's first detail's action type and value,
            // each with a fixed default when null. The third is the matching detail's encoded
            // target id, and the fourth is the item's order, or false.
            for (showcaseDto in showcaseList) {
                if (showcaseDto.getItems() == null) continue
                for (itemDto in showcaseDto.getItems()) {
                    if (itemDto.getType() != null && itemDto.getType().toString().equals("SHOWCASE_COUNTDOWNTIMER")
                        && itemDto.getDetails() != null
                    ) {
                        for (detailDto in itemDto.getDetails()) {
                            if (detailDto.getType() != null && detailDto.getType().toString()
                                    .equals("CATEGORY") && itemDto.getCountdownCategory() && itemDto.getDetails() != null
                            ) {
                                val application = BelritoApplication.instance
                                val countdownItem = CountdownItem(
                                    if (itemDto.getDetails().get(0).getActionType() != null) itemDto.getDetails()
                                        .get(0).getActionType().toString() else "2020-01-15T18:23:00.707+03:00",
                                    if (itemDto.getDetails()
                                            .get(0).getActionValue() != null
                                    ) itemDto.getDetails().get(0).getActionValue() else "#404040",
                                    AppUtils.encodeId(detailDto.getTargetId()),
                                    java.lang.Boolean.valueOf(if (itemDto.getOrder() != null) itemDto.getOrder() else false)
                                )
                                // The list is created on first use and is only appended to here,
                                // so running this job twice adds the same countdown items twice.
                                if (application.countdownList == null) {
                                    application.countdownList = ArrayList()
                                }
                                application.countdownList.add(countdownItem)
                            }
                        }
                    }
                }
            }
            Realm.getDefaultInstance().close()
            // Saves the built entities; ListEntityCallback receives the session, "showcase" and 0.
            CatalogQueries.saveShowcases(
                showcaseEntities,
                ListEntityCallback(session, "showcase", 0)
            )
        } else {
            val emptyEntities = RealmList<ShowcaseEntity>()
            Realm.getDefaultInstance().close()
            // The empty-list save passes 1 as the third argument instead of 0.
            CatalogQueries.saveShowcases(
                emptyEntities,
                ListEntityCallback(session, "showcase", 1)
            )
        }
    }

    /**
     * Forwards the config, which may be null, to the callback's owner.
     */
    private fun deliverInitialDataConfig() {
        val configCallback = target as InitialDataConfigCallback
        val initialDataConfigDto = argument as InitialDataConfigDto?
        configCallback.owner.onInitialDataConfig(initialDataConfigDto)
    }

    /**
     * The helper's context is cast to Activity; a non-null context that is not an Activity makes
     * the cast throw. OpenUrlCallback wraps the helper.
     */
    private fun openUrl() {
        val helper = target as AlertDialogHelper
        val url = argument as String?
        AppUtils.openUrl(helper.context as Activity?, OpenUrlCallback(helper), url)
    }

    /**
     * Does nothing for a null or empty message. Otherwise it prepares the application's shared API
     * client and starts a chat session asynchronously.
     */
    private fun sendChatMessage() {
        val message = argument as String?
        val callback = target as OperationCallback?
        try {
            if (!TextUtils.isEmpty(message)) {
                // The Realm opened here is used only to find the customer and is closed at the end
                // of the non-empty branch.
                val realm = Realm.getDefaultInstance()
                val customer = CatalogQueries.findCustomer(realm)
                val chatApi = ChatEndpointsApi(BelritoApplication.instance.apiClient)
                // A fresh random UUID serves as the request id; it goes into the default headers
                // and is also passed to ChatApiCallback.
                val messageId =
                    UUID.randomUUID().toString()
                // The header is set on the application's shared client, so it stays set on that
                // client after this call.
                chatApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", messageId)
                chatApi.apiClient.setAccessToken(message)
                // The customer token is used only when a customer is logged in; otherwise it is
                // null.
                val token = if (!BelritoApplication.instance.customerLoggedIn) null else AppUtils.getCustomerToken()
                // The session starts when there is no token or an email is saved in preferences,
                // so a logged-in customer with a token and no saved email gets no session. The
                // email comes from preferences when no customer is stored, and from the customer
                // otherwise.
                if (token == null || !TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                    val email: String?
                    if (customer == null) {
                        email = BelritoApplication.instance.preferences.getString("email", "")
                    } else {
                        email = customer.getEmail()
                    }
                    // ChatApiCallback receives the token, the request id and the caller's
                    // callback.
                    chatApi.startChatSessionAsync(token, null, null, null, null, email, AppUtils.ChatApiCallback(token, messageId, callback))
                }
                realm.close()
            }
        } catch (apiException: ApiException) {
            // An ApiException is only printed; the caller's callback is not invoked from this
            // method.
            apiException.printStackTrace()
        }
    }

    /**
     * Builds an info alert with the notification's message, shows it, and then restyles its
     * positive button, changing its text and colour, wiring ClickAction(alert) and making it
     * visible.
     */
    private fun showNotificationAlert() {
        val context = target as Context
        val notification = argument as Notification2
        val alert = BelritoAlertDialogBuilder(
            context,
            context.getString(R.string.alert_title_info)
                .uppercase(Locale.getDefault()), notification.getMessage(), null, null, R.drawable.alert_info, -1
        )
        // The dialog is shown before its positive button is changed; all the button changes below
        // happen after show().
        alert.show()
        alert.getPositiveButton().text =
            context.getString(R.string.button_title_ok).uppercase(Locale.getDefault())
        alert.getPositiveButton()
            .setBackgroundColor(
                context.resources.getColor(R.color.alert_info)
            )
        alert.getPositiveButton().setOnClickListener(ClickAction(alert))
        alert.getPositiveButton().visibility = View.VISIBLE
    }

    /**
     * Saves the product, which may be null, and then reports it to the callback with true once the
     * save call has returned.
     */
    private fun saveProduct() {
        val product = target as Product?
        val callback = argument as ResultCallback
        CatalogQueries.saveProduct(product)
        callback.onResult(true, product)
    }

    /**
     * Saves the page, which may be null, and then reports it to the callback with true once the
     * save call has returned.
     */
    private fun savePage() {
        val page = target as Page?
        val callback = argument as ResultCallback
        CatalogQueries.savePage(page)
        callback.onResult(true, page)
    }

    private fun answerPermissionRequest() {
        val webPermissionCallback = target as MediaWebChromeClient
        val request = argument as PermissionRequest
        // A page of the shop's own domain gets the microphone once the app holds RECORD_AUDIO
        // (asked for here when missing); anything else a page asks for is refused.
        val realm = Realm.getDefaultInstance()
        // Compares the origin's host with the shop domain from the shop settings; the Realm is
        // closed as soon as the domain has been read.
        val fromShop = request.getOrigin().host == SessionManager.getShopSettings(realm).getDomain()
        realm.close()
        val granted = ArrayList<String>()
        // Only RESOURCE_AUDIO_CAPTURE from the shop origin can end up in the granted list; every
        // other resource is left out.
        for (resource in request.getResources()) {
            if (resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE && fromShop) {
                // The host must be a BaseFragment with an attached activity, since !! throws
                // otherwise, or an activity of the checked base type; any other host grants
                // nothing.
                if (webPermissionCallback.host is BaseFragment) {
                    if (ContextCompat.checkSelfPermission(
                            (webPermissionCallback.host as BaseFragment).activity!!,
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // When RECORD_AUDIO is missing, the system permission is requested but the
                        // resource is not granted now. For example, a first audio request while
                        // the system dialog is showing is denied.
                        ActivityCompat.requestPermissions(
                            (webPermissionCallback.host as BaseFragment)
                                .activity!!, arrayOf(Manifest.permission.RECORD_AUDIO), 123
                        )
                    } else {
                        granted.add(resource)
                    }
                } else if (webPermissionCallback.host is BelritoBaseActivity) {
                    if (ContextCompat.checkSelfPermission(
                            webPermissionCallback.host as BelritoBaseActivity,
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            webPermissionCallback.host as BelritoBaseActivity,
                            arrayOf(Manifest.permission.RECORD_AUDIO), 123
                        )
                    } else {
                        granted.add(resource)
                    }
                }
            }
        }
        // An empty list denies the whole request; otherwise only the collected resources are
        // granted.
        if (granted.isEmpty()) request.deny() else request.grant(granted.toTypedArray())
    }

    /**
     * Stores the sort option on the fragment, even when it is null. hideLoading runs whether or
     * not the list was ready.
     */
    private fun applySortOption() {
        val listFragmentBinder = target as ListFragmentBinder
        val sortOption = argument as SortOption?
        listFragmentBinder.fragment.sortKey = sortOption
        if (listFragmentBinder.fragment.isListReady()) {
            // Layout type 0 is used for grid view and 1 otherwise, and it is set before the
            // reload.
            if (AppSettings.isGridView()) {
                listFragmentBinder.fragment.layoutType = 0
            } else {
                listFragmentBinder.fragment.layoutType = 1
            }
            val categoryFragment = listFragmentBinder.fragment
            // Reloads the products with the progress bar, true, the stored sort key and the
            // quick-sort listener.
            categoryFragment.loadProductsBySortCallback(
                categoryFragment.progressBar, true, categoryFragment.sortKey,
                categoryFragment.quickSortListener
            )
        } else {
            // A list that is not ready shows its empty state instead of reloading.
            listFragmentBinder.fragment.showEmptyState()
        }
        listFragmentBinder.fragment.hideLoading()
    }

    private fun postUxcamMessage() {
        // Passes target and argument, cast to the types of constructor 17, straight to fn.d.
        fn.d(target as fn, argument as String?)
    }

    private fun postUxcamEvent() {
        // Passes target and argument, cast to the types of constructor 18, straight to fs.a.
        fs.a(target as fs, argument as ft)
    }

}
