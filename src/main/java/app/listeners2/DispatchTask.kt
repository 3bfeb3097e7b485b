package app.listeners2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.inputmethod.a_2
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

    constructor(fragment: CommonPageFragment?, url: String?) : this(0, fragment, url)

    constructor(callback: CommonReviewFragment.ReviewCallback?, args: Array<Any?>?) : this(1, callback, args)

    constructor(fragment: CommonShippingFragment?, address: MailingAddress?) : this(2, fragment, address)

    constructor(fragment: CommonShippingFragment?, addressInput: MailingAddressInput?) : this(3, fragment, addressInput)

    constructor(fragment: GroupShowcaseFragment?, root: View?) : this(4, fragment, root)

    constructor(collectionQuery: Collection?, loadCallback: LoadCallback?) : this(6, collectionQuery, loadCallback)

    constructor(listener: fn?, message: String?) : this(17, listener, message)

    constructor(listener: fs?, event: ft?) : this(18, listener, event)

    constructor(configCallback: InitialDataConfigCallback?, config: InitialDataConfigDto?) : this(9, configCallback, config)

    constructor(callback: ResultCallback?, response: PdpRichTextResponseDto?) : this(5, callback, response)

    constructor(fetchCallback: CartSession.ShowcaseFetchCallback?, showcases: List<*>?) : this(8, fetchCallback, showcases)

    constructor(session: CartSession?, showcaseId: String?) : this(7, session, showcaseId)

    constructor(message: String?, callback: OperationCallback?) : this(11, callback, message)

    constructor(client: MediaWebChromeClient?, request: PermissionRequest?) : this(15, client, request)

    constructor(helper: AlertDialogHelper?, url: String?) : this(10, helper, url)

    constructor(binder: ListFragmentBinder?, nodeOwner: SortOption?) : this(16, binder, nodeOwner)

    constructor(page: Page?, callback: ResultCallback?) : this(14, page, callback)

    constructor(product: Product?, callback: ResultCallback?) : this(13, product, callback)

    // Runs the task selected by the constructor that was used
    override fun run() {
        when (kind) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            9 -> run9()
            10 -> run10()
            11 -> run11()
            12 -> run12()
            13 -> run13()
            14 -> run14()
            15 -> run15()
            16 -> run16()
            17 -> run17()
            else -> run18()
        }
    }

    private fun run0() {
        val fragment = target as CommonPageFragment
        val url = argument as String?
        val resolvedUrl = CatalogQueries.findPage(url)
        fragment.page = resolvedUrl
        if (resolvedUrl != null && !TextUtils.isEmpty(resolvedUrl.getUrl())) {
            val title = fragment.page.getTitle()
            if (!TextUtils.isEmpty(title)) {
                StoreCache.getInstance().addPage(fragment.page)
            }
            fragment.webView.loadUrl(AppUtils.buildPageUrl(fragment.page.getUrl(), true))
        }
    }

    private fun run1() {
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
        callback.owner.loadingLayout.visibility = 8
    }

    private fun run2() {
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
            fragment.nameInput.inputType = 8192
            fragment.nameInput.setText(cachedAddress.getName())
        }
        if (cachedAddress.getProvince() != null) fragment.provinceInput.setText(cachedAddress.getProvince())
        if (cachedAddress.getPhone() != null) fragment.phoneInput.setText(cachedAddress.getPhone())
    }

    private fun run3() {
        val fragment = target as CommonShippingFragment
        val cachedRate = argument as MailingAddressInput?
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
        if (cachedRate != null) {
            val address1 = cachedRate.address1Input
            if (address1 != null) {
                fragment.address1Input.setText(address1.value as CharSequence?)
            }
            val address2 = cachedRate.address2Input
            if (address2 != null) {
                fragment.address2Input.setText(address2.value as CharSequence?)
            }
            val city = cachedRate.cityInput
            if (city != null) {
                fragment.cityInput.setText(city.value as CharSequence?)
            }
            val country = cachedRate.countryInput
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
            val address4 = cachedRate.zipInput
            if (address4 != null) {
                fragment.zipInput.setText(address4.value as CharSequence?)
            }
            if (cachedRate.firstNameInput != null && cachedRate.lastNameInput != null) {
                fragment.nameInput.inputType = 8192
                fragment.nameInput.setText(String.format("%s %s", cachedRate.firstNameInput.value, cachedRate.lastNameInput.value))
            }
            val name = cachedRate.provinceInput
            if (name != null) {
                fragment.provinceInput.setText(name.value as CharSequence?)
            }
            val phone = cachedRate.phoneInput
            if (phone != null) {
                fragment.phoneInput.setText(phone.value as CharSequence?)
            }
        }
    }

    private fun run4() {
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
            if (fragment.showcaseItems.size > 3) {
                tabMode = 0
            } else if (CatalogQueries.findShowcase(Realm.getDefaultInstance(), fragment.showcaseId).isTabScrollable()) {
                tabMode = 0
            } else {
                tabMode = 1
            }
            tabLayout.tabMode = tabMode
            val tabLayoutMediator =
                TabLayoutMediator(
                    tabLayout, fragment.viewPager,
                    a_2(fragment)
                )
            tabLayoutMediator.attach()
            if (fragment.showcaseItems.size < 2) {
                tabLayout.visibility = 8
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

    private fun run5() {
        val callback = target as ResultCallback
        val richTextResponse = argument as PdpRichTextResponseDto
        callback.onResult(true, richTextResponse.a())
    }

    private fun run6() {
        val collectionQuery = target as Collection
        val loadCallback = argument as LoadCallback
        val products = io.realm.RealmList<Product>()
        if (collectionQuery.getProducts().getEdges().size > 0) {
            val realList = ModelMapper.toProducts(collectionQuery.getProducts().getEdges())
            Realm.getDefaultInstance().let {
                CatalogQueries.saveProducts(
                    realList,
                    InitialDataCallback(collectionQuery, products, loadCallback)
                )
            }
        } else {
            loadCallback.onLoaded(null, null)
        }
    }

    private fun run7() {
        val cartSession = target as CartSession
        val showcaseId = argument as String?
        AppSettings.setShowcaseId(showcaseId)
        cartSession.reloadShowcases()
    }

    private fun run8() {
        val fetchCallback = target as CartSession.ShowcaseFetchCallback
        val showcaseList = argument as List<ShowcaseDTO>?
        val session = fetchCallback.owner
        val gson = session.getGson()
        session.preferences.edit()
            .putString("multiShowcaseJson", gson.toJson(showcaseList))
            .apply()
        if (showcaseList != null && showcaseList.size > 0) {
            val showcaseEntities = RealmList<ShowcaseEntity>()
            for (showcaseDtoEnBabble in showcaseList) {
                val showcaseEntity = ShowcaseEntity()
                showcaseEntity.id = showcaseDtoEnBabble.c()
                showcaseEntity.type = showcaseDtoEnBabble.g().toString()
                showcaseEntity.enabled =
                    if (showcaseDtoEnBabble.a() != null) showcaseDtoEnBabble.a() else false
                showcaseEntity.hidden = if (showcaseDtoEnBabble.f() != null) showcaseDtoEnBabble.f() else false
                if (showcaseDtoEnBabble.b() != null) {
                    showcaseEntity.groups =
                        if (showcaseDtoEnBabble.b() == null) null else RealmList<ShowcaseGroup>()
                    for (groupDtoEnBabble in showcaseDtoEnBabble.b()) {
                        val showcaseGroup = ShowcaseGroup()
                        showcaseGroup.id = groupDtoEnBabble.a()
                        showcaseEntity.groups.add(showcaseGroup)
                    }
                }
                if (showcaseDtoEnBabble.d() != null) {
                    showcaseEntity.items = RealmList<ShowcaseItem>()
                    for (showcaseItemDi in showcaseDtoEnBabble.d()) {
                        val showcaseItem = ShowcaseItem()
                        showcaseItem.id = showcaseItemDi.m()
                        showcaseItem.showcaseId = showcaseEntity.id
                        if (showcaseItemDi.a() != null) showcaseItem.image = showcaseItemDi.a()
                        if (showcaseItemDi.g() != null) showcaseItem.date = showcaseItemDi.g().toDate()
                        if (showcaseItemDi.o() != null) showcaseItem.title = showcaseItemDi.o()
                        if (showcaseItemDi.u() != null) showcaseItem.subtitle = showcaseItemDi.u()
                        if (showcaseItemDi.B() != null) showcaseItem.link =
                            showcaseItemDi.B().toString() + ""
                        if (showcaseItemDi.E() != null) {
                            showcaseItem.kind =
                                if (showcaseItemDi.E() != null) showcaseItemDi.E().toString() else ""
                        }
                        if (showcaseItemDi.F() != null) showcaseItem.endDate = showcaseItemDi.F().toDate()
                        if (showcaseItemDi.n() != null) {
                            // Show case detail
                            showcaseItem.details = RealmList<ShowcaseDetail>()
                            for (showcaseItemDetailDi in showcaseItemDi.n()) {
                                val showcaseDetail = ShowcaseDetail()
                                showcaseDetail.id = showcaseItemDetailDi.c()
                                if (showcaseItemDetailDi.d() != null) showcaseDetail.image =
                                    ModelMapper.mapMedia(showcaseItemDetailDi.d())
                                if (showcaseItemDetailDi.f() != null) showcaseDetail.url = showcaseItemDetailDi.f()
                                if (showcaseItemDetailDi.g() != null) showcaseDetail.redirect = showcaseItemDetailDi.g()
                                if (showcaseItemDetailDi.h() != null) showcaseDetail.price = AppUtils.encodeId(showcaseItemDetailDi.h())
                                if (showcaseItemDetailDi.m() != null) showcaseDetail.type =
                                    if (showcaseItemDetailDi.m() != null) showcaseItemDetailDi.m().toString() else ""
                                if (showcaseItemDetailDi.n() != null) showcaseDetail.productId = showcaseItemDetailDi.n()
                                showcaseDetail.visible = if (showcaseItemDetailDi.e() != null) showcaseItemDetailDi.e() else false
                                if (showcaseItemDetailDi.l() != null && !TextUtils.isEmpty(showcaseItemDetailDi.l().toString())) {
                                    showcaseDetail.code = showcaseItemDetailDi.l().toString()
                                }
                                showcaseDetail.discountCode = showcaseItemDetailDi.a()
                                showcaseDetail.discountValue = showcaseItemDetailDi.b()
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
                                showcaseDetail.selected = if (showcaseItemDetailDi.i() != null) showcaseItemDetailDi.i() else false
                                showcaseDetail.quantity = if (!TextUtils.isEmpty(showcaseItemDetailDi.t())) showcaseItemDetailDi.t() else "1"
                                if (showcaseItemDetailDi.o() != null) showcaseDetail.label = showcaseItemDetailDi.o()
                                if (showcaseItemDetailDi.r() != null) showcaseDetail.extra = showcaseItemDetailDi.r()
                                if (showcaseItemDetailDi.s() != null) showcaseDetail.extra2 = showcaseItemDetailDi.s()
                                if (showcaseItemDetailDi.u() != null) showcaseDetail.extra3 = showcaseItemDetailDi.u()
                                if (showcaseItemDetailDi.p() != null) showcaseDetail.extra4 = showcaseItemDetailDi.p()
                                if (showcaseItemDetailDi.q() != null) showcaseDetail.extra5 = showcaseItemDetailDi.q()
                                showcaseItem.details.add(showcaseDetail)
                            }
                        }
                        if (showcaseItemDi.E() != null && !showcaseItemDi.E().getValue().equals("TITLE") && !TextUtils.isEmpty(showcaseItemDi.v())) {
                            // Placeholder product details, a page of them when the item gives no count
                            showcaseItem.details = RealmList<ShowcaseDetail>()
                            for (i in 0 until (showcaseItemDi.p() ?: AppUtils.getPageSize())) {
                                val skeletonDetail = ShowcaseDetail()
                                skeletonDetail.id = showcaseItemDi.m() + System.currentTimeMillis() + i
                                skeletonDetail.price = null
                                skeletonDetail.type = "PRODUCT"
                                showcaseItem.details.add(skeletonDetail)
                            }
                        }
                        if (showcaseItemDi.w() != null) showcaseItem.position = showcaseItemDi.w()
                        if (showcaseItemDi.j() != null) showcaseItem.visible = showcaseItemDi.j()
                        if (showcaseItemDi.f() != null) showcaseItem.code = showcaseItemDi.f()
                        if (showcaseItemDi.x() != null) showcaseItem.extra = showcaseItemDi.x()
                        if (showcaseItemDi.t() != null) showcaseItem.layout = showcaseItemDi.t().toString()
                        else showcaseItem.layout = ""
                        if (showcaseItemDi.s() != null && !TextUtils.isEmpty(showcaseItemDi.s().e())) showcaseItem.source =
                            ModelMapper.mapMedia(showcaseItemDi.s())
                        showcaseItem.featured =
                            if (showcaseItemDi.i() != null) showcaseItemDi.i() else false
                        if (showcaseItemDi.G() != null) showcaseItem.style = showcaseItemDi.G().toString()
                        else showcaseItem.style = ""
                        if (showcaseItemDi.r() != null) showcaseItem.align = showcaseItemDi.r().toString()
                        else showcaseItem.align = ""
                        if (showcaseItemDi.C() != null) showcaseItem.background = showcaseItemDi.C().toString()
                        else showcaseItem.background = ""
                        showcaseItem.textColor =
                            if (showcaseItemDi.A() != null) showcaseItemDi.A().getValue() else null
                        showcaseItem.borderColor =
                            if (showcaseItemDi.D() != null) showcaseItemDi.D().getValue() else null
                        if (!TextUtils.isEmpty(showcaseItemDi.c())) showcaseItem.name = showcaseItemDi.c()
                        showcaseItem.sticky = if (showcaseItemDi.z() != null) showcaseItemDi.z() else false
                        if (!TextUtils.isEmpty(showcaseItemDi.v())) showcaseItem.price = AppUtils.encodeId(showcaseItemDi.v())
                        if (!TextUtils.isEmpty(showcaseItemDi.d())) showcaseItem.description = showcaseItemDi.d()
                        if (showcaseItemDi.e() != null) showcaseItem.expanded = showcaseItemDi.e()
                        else showcaseItem.expanded = false
                        if (showcaseItemDi.p() != null) showcaseItem.count = showcaseItemDi.p()
                        showcaseItem.hasAction =
                            if (showcaseItemDi.k() != null) showcaseItemDi.k() else false
                        if (showcaseItemDi.n() != null && showcaseItemDi.n().size > 0 && showcaseItemDi.n()
                                .get(0).k() != null
                        ) {
                            showcaseItem.actionValue =
                                showcaseItemDi.n().get(0).k()
                        }
                        if (showcaseItemDi.n() != null && showcaseItemDi.n().size > 0 && showcaseItemDi.n()
                                .get(0).j() != null
                        ) {
                            showcaseItem.actionType =
                                showcaseItemDi.n().get(0).j().toString()
                        }
                        if (showcaseItemDi.h() != null) showcaseItem.icon = showcaseItemDi.h().toString()
                        if (showcaseItemDi.q() != null) showcaseItem.badge = showcaseItemDi.q().toString()
                        if (showcaseItemDi.b() != null) showcaseItem.category = showcaseItemDi.b()
                        if (showcaseItemDi.l() != null) showcaseItem.setOrder(showcaseItemDi.l())
                        showcaseEntity.items.add(showcaseItem)
                    }
                }
                if (showcaseDtoEnBabble.e() != null && showcaseDtoEnBabble.e().a() != null) {
                    showcaseEntity.titleText = showcaseDtoEnBabble.e().a().toString()
                }
                if (showcaseDtoEnBabble.e() != null && showcaseDtoEnBabble.e().b() != null) {
                    showcaseEntity.subtitleText = showcaseDtoEnBabble.e().b().toString()
                }
                showcaseEntities.add(showcaseEntity)
            }
            for (showcaseDtoEnBabble in showcaseList) {
                if (showcaseDtoEnBabble.d() == null) continue
                for (showcaseItemDi in showcaseDtoEnBabble.d()) {
                    if (showcaseItemDi.E() != null && showcaseItemDi.E().toString().equals("SHOWCASE_COUNTDOWNTIMER")
                        && showcaseItemDi.n() != null
                    ) {
                        for (showcaseItemDetailDi in showcaseItemDi.n()) {
                            if (showcaseItemDetailDi.m() != null && showcaseItemDetailDi.m().toString()
                                    .equals("CATEGORY") && showcaseItemDi.y() && showcaseItemDi.n() != null
                            ) {
                                val application = BelritoApplication.instance
                                val countdownItem = CountdownItem(
                                    if (showcaseItemDi.n().get(0).j() != null) showcaseItemDi.n()
                                        .get(0).j().toString() else "2020-01-15T18:23:00.707+03:00",
                                    if (showcaseItemDi.n()
                                            .get(0).k() != null
                                    ) showcaseItemDi.n().get(0).k() else "#404040",
                                    AppUtils.encodeId(showcaseItemDetailDi.h()),
                                    java.lang.Boolean.valueOf(if (showcaseItemDi.l() != null) showcaseItemDi.l() else false)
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

    private fun run9() {
        val configCallback = target as InitialDataConfigCallback
        val initialDataConfigDto = argument as InitialDataConfigDto?
        configCallback.owner.onInitialDataConfig(initialDataConfigDto)
    }

    private fun run10() {
        val helper = target as AlertDialogHelper
        val url = argument as String?
        AppUtils.openUrl(helper.context as Activity?, OpenUrlCallback(helper), url)
    }

    private fun run11() {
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

    private fun run12() {
        val context = target as Context
        val notification2 = argument as Notification2
        val alert = BelritoAlertDialogBuilder(
            context,
            context.getString(R.string.alert_title_info)
                .uppercase(Locale.getDefault()), notification2.getMessage(), null, null, R.drawable.alert_info, -1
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

    private fun run13() {
        val product = target as Product?
        val callback = argument as ResultCallback
        CatalogQueries.saveProduct(product)
        callback.onResult(true, product)
    }

    private fun run14() {
        val page = target as Page?
        val callback = argument as ResultCallback
        CatalogQueries.savePage(page)
        callback.onResult(true, page)
    }

    private fun run15() {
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

    private fun run16() {
        val listFragmentBinder = target as ListFragmentBinder
        val nodeOwner = argument as SortOption?
        listFragmentBinder.fragment.sortKey = nodeOwner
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

    private fun run17() {
        fn.d(target as fn, argument as String?)
    }

    private fun run18() {
        fs.a(target as fs, argument as ft)
    }

}
