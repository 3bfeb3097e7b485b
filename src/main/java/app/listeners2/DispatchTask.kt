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

class DispatchTask private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    constructor(context: Context?, notification: Notification2?) : this(12, context, notification)

    constructor(fragment: CommonPageFragment?, handle: String?) : this(0, fragment, handle)

    constructor(callback: CommonReviewFragment.ReviewCallback?, args: Array<Any?>?) : this(1, callback, args)

    constructor(fragment: CommonShippingFragment?, address: MailingAddress?) : this(2, fragment, address)

    constructor(fragment: CommonShippingFragment?, addressInput: MailingAddressInput?) : this(3, fragment, addressInput)

    constructor(fragment: GroupShowcaseFragment?, root: View?) : this(4, fragment, root)

    constructor(collection: Collection?, loadCallback: LoadCallback?) : this(6, collection, loadCallback)

    constructor(listener: fn?, message: String?) : this(17, listener, message)

    constructor(listener: fs?, event: ft?) : this(18, listener, event)

    constructor(configCallback: InitialDataConfigCallback?, config: InitialDataConfigDto?) : this(9, configCallback, config)

    constructor(callback: ResultCallback?, response: PdpRichTextResponseDto?) : this(5, callback, response)

    constructor(fetchCallback: CartSession.ShowcaseFetchCallback?, showcases: List<*>?) : this(8, fetchCallback, showcases)

    constructor(session: CartSession?, showcaseId: String?) : this(7, session, showcaseId)

    constructor(message: String?, callback: OperationCallback?) : this(11, callback, message)

    constructor(client: MediaWebChromeClient?, request: PermissionRequest?) : this(15, client, request)

    constructor(helper: AlertDialogHelper?, url: String?) : this(10, helper, url)

    constructor(binder: ListFragmentBinder?, sortOption: SortOption?) : this(16, binder, sortOption)

    constructor(page: Page?, callback: ResultCallback?) : this(14, page, callback)

    constructor(product: Product?, callback: ResultCallback?) : this(13, product, callback)

    // Runs the task selected by the constructor that was used
    override fun run() {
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

    private fun loadPage() {
        val fragment = target as CommonPageFragment
        val handle = argument as String?
        val page = CatalogQueries.findPage(handle)
        fragment.page = page
        if (page != null && !TextUtils.isEmpty(page.getUrl())) {
            val title = fragment.page.getTitle()
            if (!TextUtils.isEmpty(title)) {
                StoreCache.getInstance().addPage(fragment.page)
            }
            fragment.webView.loadUrl(AppUtils.buildPageUrl(fragment.page.getUrl(), true))
        }
    }

    private fun showPlaceOrderError() {
        val callback = target as CommonReviewFragment.ReviewCallback
        val args = argument as Array<Any?>?
        val alertHelper = AlertDialogHelper(callback.owner.getCurrentContext())
        val drawable = R.drawable.warning_icon
        val title = callback.owner
            .getString(R.string.alert_title_warning)
            .uppercase(Locale.getDefault())
        val message = if (args != null) args[0] as String? else ""
        val positiveLabel = callback.owner
            .getString(R.string.button_title_ok)
            .uppercase(Locale.getDefault())
        alertHelper.showIconAlert(drawable, title, message, positiveLabel, null, false)
        callback.owner.placeOrderButton.isEnabled = true
        callback.owner.loadingLayout.visibility = View.GONE
    }

    private fun fillFromAddress() {
        val fragment = target as CommonShippingFragment
        val cachedAddress = argument as MailingAddress
        if (cachedAddress.getCompany() != null) fragment.companyInput.setText(cachedAddress.getCompany())
        if (cachedAddress.getAddress1() != null) fragment.address1Input.setText(cachedAddress.getAddress1())
        if (cachedAddress.getAddress2() != null) fragment.address2Input.setText(cachedAddress.getAddress2())
        if (cachedAddress.getCity() != null) fragment.cityInput.setText(cachedAddress.getCity())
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
            fragment.nameInput.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
            fragment.nameInput.setText(cachedAddress.getName())
        }
        if (cachedAddress.getProvince() != null) fragment.provinceInput.setText(cachedAddress.getProvince())
        if (cachedAddress.getPhone() != null) fragment.phoneInput.setText(cachedAddress.getPhone())
    }

    private fun fillFromAddressInput() {
        val fragment = target as CommonShippingFragment
        val addressInput = argument as MailingAddressInput?
        val customer = CatalogQueries.findCustomer(Realm.getDefaultInstance())
        val email: String
        if (BelritoApplication.instance.customerLoggedIn && customer != null && !TextUtils.isEmpty(customer.getEmail())) {
            email = customer.getEmail()
        } else if (BelritoApplication.instance.preferences.getString("email", "") != "") {
            email = BelritoApplication.instance.preferences.getString("email", "") ?: ""
        } else {
            email = ""
        }
        fragment.emailInput.setText(email)
        if (addressInput != null) {
            val address1 = addressInput.address1Input
            if (address1 != null) {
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

    private fun setUpShowcaseTabs() {
        val fragment = target as GroupShowcaseFragment
        val showcaseLayout = argument as View
        val viewPager = fragment.viewPager
        val activity = fragment.activity
        viewPager.setAdapter(
            if (activity == null) null else fragment.ShowcasePagerAdapter(activity)
        )
        var index: Int
        // A fragment removed before this ran has no activity (getCurrentContext would give the application).
        if (activity != null) {
            val tabLayout =
                showcaseLayout.findViewById<TabLayout>(R.id.tabLayout)
            tabLayout.setTabTextColors(
                fragment.getCurrentContext().resources.getColor(R.color.color_69),
                AppUtils.getThemeColor()
            )
            tabLayout.setSelectedTabIndicatorColor(AppUtils.getThemeColor())
            val tabMode: Int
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
            tabLayoutMediator.attach()
            if (fragment.showcaseItems.size < 2) {
                tabLayout.visibility = View.GONE
            }
            val tabContainer = tabLayout.getChildAt(0) as ViewGroup
            index = 0
            while (index < tabContainer.childCount) {
                val tabContainerChild = tabContainer.getChildAt(index) as ViewGroup
                var childIndex = 0
                while (childIndex < tabContainerChild.childCount) {
                    val tabView = tabContainerChild.getChildAt(childIndex)
                    if (tabView is TextView) {
                        try {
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

    private fun deliverRichText() {
        val callback = target as ResultCallback
        val richTextResponse = argument as PdpRichTextResponseDto
        callback.onResult(true, richTextResponse.a())
    }

    private fun saveCollectionProducts() {
        val collection = target as Collection
        val loadCallback = argument as LoadCallback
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

    private fun switchShowcase() {
        val cartSession = target as CartSession
        val showcaseId = argument as String?
        AppSettings.setShowcaseId(showcaseId)
        cartSession.reloadShowcases()
    }

    private fun saveShowcases() {
        val fetchCallback = target as CartSession.ShowcaseFetchCallback
        val showcaseList = argument as List<ShowcaseDTO>?
        val session = fetchCallback.owner
        val gson = session.getGson()
        session.preferences.edit()
            .putString("multiShowcaseJson", gson.toJson(showcaseList))
            .apply()
        if (showcaseList != null && showcaseList.size > 0) {
            val showcaseEntities = RealmList<ShowcaseEntity>()
            for (showcaseDto in showcaseList) {
                val showcaseEntity = ShowcaseEntity()
                showcaseEntity.id = showcaseDto.c()
                showcaseEntity.type = showcaseDto.g().toString()
                showcaseEntity.enabled =
                    if (showcaseDto.a() != null) showcaseDto.a() else false
                showcaseEntity.hidden = if (showcaseDto.f() != null) showcaseDto.f() else false
                if (showcaseDto.b() != null) {
                    showcaseEntity.groups =
                        if (showcaseDto.b() == null) null else RealmList<ShowcaseGroup>()
                    for (groupDto in showcaseDto.b()) {
                        val showcaseGroup = ShowcaseGroup()
                        showcaseGroup.id = groupDto.a()
                        showcaseEntity.groups.add(showcaseGroup)
                    }
                }
                if (showcaseDto.d() != null) {
                    showcaseEntity.items = RealmList<ShowcaseItem>()
                    for (itemDto in showcaseDto.d()) {
                        val showcaseItem = ShowcaseItem()
                        showcaseItem.id = itemDto.m()
                        showcaseItem.showcaseId = showcaseEntity.id
                        if (itemDto.a() != null) showcaseItem.image = itemDto.a()
                        if (itemDto.g() != null) showcaseItem.date = itemDto.g().toDate()
                        if (itemDto.o() != null) showcaseItem.title = itemDto.o()
                        if (itemDto.u() != null) showcaseItem.subtitle = itemDto.u()
                        if (itemDto.B() != null) showcaseItem.link =
                            itemDto.B().toString() + ""
                        if (itemDto.E() != null) {
                            showcaseItem.kind =
                                if (itemDto.E() != null) itemDto.E().toString() else ""
                        }
                        if (itemDto.F() != null) showcaseItem.endDate = itemDto.F().toDate()
                        if (itemDto.n() != null) {
                            // Show case detail
                            showcaseItem.details = RealmList<ShowcaseDetail>()
                            for (detailDto in itemDto.n()) {
                                val showcaseDetail = ShowcaseDetail()
                                showcaseDetail.id = detailDto.c()
                                if (detailDto.d() != null) showcaseDetail.image =
                                    ModelMapper.mapMedia(detailDto.d())
                                if (detailDto.f() != null) showcaseDetail.url = detailDto.f()
                                if (detailDto.g() != null) showcaseDetail.redirect = detailDto.g()
                                if (detailDto.h() != null) showcaseDetail.price = AppUtils.encodeId(detailDto.h())
                                if (detailDto.m() != null) showcaseDetail.type =
                                    if (detailDto.m() != null) detailDto.m().toString() else ""
                                if (detailDto.n() != null) showcaseDetail.productId = detailDto.n()
                                showcaseDetail.visible = if (detailDto.e() != null) detailDto.e() else false
                                if (detailDto.l() != null && !TextUtils.isEmpty(detailDto.l().toString())) {
                                    showcaseDetail.code = detailDto.l().toString()
                                }
                                showcaseDetail.discountCode = detailDto.a()
                                showcaseDetail.discountValue = detailDto.b()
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
                                showcaseDetail.selected = if (detailDto.i() != null) detailDto.i() else false
                                showcaseDetail.quantity = if (!TextUtils.isEmpty(detailDto.t())) detailDto.t() else "1"
                                if (detailDto.o() != null) showcaseDetail.label = detailDto.o()
                                if (detailDto.r() != null) showcaseDetail.extra = detailDto.r()
                                if (detailDto.s() != null) showcaseDetail.extra2 = detailDto.s()
                                if (detailDto.u() != null) showcaseDetail.extra3 = detailDto.u()
                                if (detailDto.p() != null) showcaseDetail.extra4 = detailDto.p()
                                if (detailDto.q() != null) showcaseDetail.extra5 = detailDto.q()
                                showcaseItem.details.add(showcaseDetail)
                            }
                        }
                        if (itemDto.E() != null && !itemDto.E().getValue().equals("TITLE") && !TextUtils.isEmpty(itemDto.v())) {
                            // Placeholder product details, a page of them when the item gives no count
                            showcaseItem.details = RealmList<ShowcaseDetail>()
                            for (i in 0 until (itemDto.p() ?: AppUtils.getPageSize())) {
                                val skeletonDetail = ShowcaseDetail()
                                skeletonDetail.id = itemDto.m() + System.currentTimeMillis() + i
                                skeletonDetail.price = null
                                skeletonDetail.type = "PRODUCT"
                                showcaseItem.details.add(skeletonDetail)
                            }
                        }
                        if (itemDto.w() != null) showcaseItem.position = itemDto.w()
                        if (itemDto.j() != null) showcaseItem.visible = itemDto.j()
                        if (itemDto.f() != null) showcaseItem.code = itemDto.f()
                        if (itemDto.x() != null) showcaseItem.extra = itemDto.x()
                        if (itemDto.t() != null) showcaseItem.layout = itemDto.t().toString()
                        else showcaseItem.layout = ""
                        if (itemDto.s() != null && !TextUtils.isEmpty(itemDto.s().e())) showcaseItem.source =
                            ModelMapper.mapMedia(itemDto.s())
                        showcaseItem.featured =
                            if (itemDto.i() != null) itemDto.i() else false
                        if (itemDto.G() != null) showcaseItem.style = itemDto.G().toString()
                        else showcaseItem.style = ""
                        if (itemDto.r() != null) showcaseItem.align = itemDto.r().toString()
                        else showcaseItem.align = ""
                        if (itemDto.C() != null) showcaseItem.background = itemDto.C().toString()
                        else showcaseItem.background = ""
                        showcaseItem.textColor =
                            if (itemDto.A() != null) itemDto.A().getValue() else null
                        showcaseItem.borderColor =
                            if (itemDto.D() != null) itemDto.D().getValue() else null
                        if (!TextUtils.isEmpty(itemDto.c())) showcaseItem.name = itemDto.c()
                        showcaseItem.sticky = if (itemDto.z() != null) itemDto.z() else false
                        if (!TextUtils.isEmpty(itemDto.v())) showcaseItem.price = AppUtils.encodeId(itemDto.v())
                        if (!TextUtils.isEmpty(itemDto.d())) showcaseItem.description = itemDto.d()
                        if (itemDto.e() != null) showcaseItem.expanded = itemDto.e()
                        else showcaseItem.expanded = false
                        if (itemDto.p() != null) showcaseItem.count = itemDto.p()
                        showcaseItem.hasAction =
                            if (itemDto.k() != null) itemDto.k() else false
                        if (itemDto.n() != null && itemDto.n().size > 0 && itemDto.n()
                                .get(0).k() != null
                        ) {
                            showcaseItem.actionValue =
                                itemDto.n().get(0).k()
                        }
                        if (itemDto.n() != null && itemDto.n().size > 0 && itemDto.n()
                                .get(0).j() != null
                        ) {
                            showcaseItem.actionType =
                                itemDto.n().get(0).j().toString()
                        }
                        if (itemDto.h() != null) showcaseItem.icon = itemDto.h().toString()
                        if (itemDto.q() != null) showcaseItem.badge = itemDto.q().toString()
                        if (itemDto.b() != null) showcaseItem.category = itemDto.b()
                        if (itemDto.l() != null) showcaseItem.setOrder(itemDto.l())
                        showcaseEntity.items.add(showcaseItem)
                    }
                }
                if (showcaseDto.e() != null && showcaseDto.e().a() != null) {
                    showcaseEntity.titleText = showcaseDto.e().a().toString()
                }
                if (showcaseDto.e() != null && showcaseDto.e().b() != null) {
                    showcaseEntity.subtitleText = showcaseDto.e().b().toString()
                }
                showcaseEntities.add(showcaseEntity)
            }
            for (showcaseDto in showcaseList) {
                if (showcaseDto.d() == null) continue
                for (itemDto in showcaseDto.d()) {
                    if (itemDto.E() != null && itemDto.E().toString().equals("SHOWCASE_COUNTDOWNTIMER")
                        && itemDto.n() != null
                    ) {
                        for (detailDto in itemDto.n()) {
                            if (detailDto.m() != null && detailDto.m().toString()
                                    .equals("CATEGORY") && itemDto.y() && itemDto.n() != null
                            ) {
                                val application = BelritoApplication.instance
                                val countdownItem = CountdownItem(
                                    if (itemDto.n().get(0).j() != null) itemDto.n()
                                        .get(0).j().toString() else "2020-01-15T18:23:00.707+03:00",
                                    if (itemDto.n()
                                            .get(0).k() != null
                                    ) itemDto.n().get(0).k() else "#404040",
                                    AppUtils.encodeId(detailDto.h()),
                                    java.lang.Boolean.valueOf(if (itemDto.l() != null) itemDto.l() else false)
                                )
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
            CatalogQueries.saveShowcases(
                showcaseEntities,
                ListEntityCallback(session, "showcase", 0)
            )
        } else {
            val emptyEntities = RealmList<ShowcaseEntity>()
            Realm.getDefaultInstance().close()
            CatalogQueries.saveShowcases(
                emptyEntities,
                ListEntityCallback(session, "showcase", 1)
            )
        }
    }

    private fun deliverInitialDataConfig() {
        val configCallback = target as InitialDataConfigCallback
        val initialDataConfigDto = argument as InitialDataConfigDto?
        configCallback.owner.onInitialDataConfig(initialDataConfigDto)
    }

    private fun openUrl() {
        val helper = target as AlertDialogHelper
        val url = argument as String?
        AppUtils.openUrl(helper.context as Activity?, OpenUrlCallback(helper), url)
    }

    private fun sendChatMessage() {
        val message = argument as String?
        val callback = target as OperationCallback?
        try {
            if (!TextUtils.isEmpty(message)) {
                val realm = Realm.getDefaultInstance()
                val customer = CatalogQueries.findCustomer(realm)
                val chatApi = ChatEndpointsApi(BelritoApplication.instance.apiClient)
                val messageId =
                    UUID.randomUUID().toString()
                chatApi.a.b.put("x-shopney-request-id", messageId)
                chatApi.a.l(message)
                val token = if (!BelritoApplication.instance.customerLoggedIn) null else AppUtils.getCustomerToken()
                if (token == null || !TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                    val email: String?
                    if (customer == null) {
                        email = BelritoApplication.instance.preferences.getString("email", "")
                    } else {
                        email = customer.getEmail()
                    }
                    chatApi.c(token, null, null, null, null, email, AppUtils.ChatApiCallback(token, messageId, callback))
                }
                realm.close()
            }
        } catch (apiException: ApiException) {
            apiException.printStackTrace()
        }
    }

    private fun showNotificationAlert() {
        val context = target as Context
        val notification = argument as Notification2
        val alert = BelritoAlertDialogBuilder(
            context,
            context.getString(R.string.alert_title_info)
                .uppercase(Locale.getDefault()), notification.getMessage(), null, null, R.drawable.alert_info, -1
        )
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

    private fun saveProduct() {
        val product = target as Product?
        val callback = argument as ResultCallback
        CatalogQueries.saveProduct(product)
        callback.onResult(true, product)
    }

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
        val fromShop = request.getOrigin().host == SessionManager.getShopSettings(realm).getDomain()
        realm.close()
        val granted = ArrayList<String>()
        for (resource in request.getResources()) {
            if (resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE && fromShop) {
                if (webPermissionCallback.host is BaseFragment) {
                    if (ContextCompat.checkSelfPermission(
                            (webPermissionCallback.host as BaseFragment).activity!!,
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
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
        if (granted.isEmpty()) request.deny() else request.grant(granted.toTypedArray())
    }

    private fun applySortOption() {
        val listFragmentBinder = target as ListFragmentBinder
        val sortOption = argument as SortOption?
        listFragmentBinder.fragment.sortKey = sortOption
        if (listFragmentBinder.fragment.isListReady()) {
            if (AppSettings.isGridView()) {
                listFragmentBinder.fragment.layoutType = 0
            } else {
                listFragmentBinder.fragment.layoutType = 1
            }
            val categoryFragment = listFragmentBinder.fragment
            categoryFragment.loadProductsBySortCallback(
                categoryFragment.progressBar, true, categoryFragment.sortKey,
                categoryFragment.quickSortListener
            )
        } else {
            listFragmentBinder.fragment.showEmptyState()
        }
        listFragmentBinder.fragment.hideLoading()
    }

    private fun postUxcamMessage() {
        fn.d(target as fn, argument as String?)
    }

    private fun postUxcamEvent() {
        fs.a(target as fs, argument as ft)
    }

}
