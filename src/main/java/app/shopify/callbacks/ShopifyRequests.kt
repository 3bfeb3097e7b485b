package app.shopify.callbacks

import android.content.Context
import android.text.TextUtils
import model.Product as Item
import app.share.BooleanCallback
import app.share.DatabaseHelper
import app.share.ModelMapper
import app.share.ProductConverter
import app.share.SessionManager
import app.shopify.customer.CustomerTokenDefinition
import app.shopify.mutations.CheckoutByIdDefinition
import app.shopify.node.NodeDefinitions
import app.shopify.nodes.NodesDefinitions
import app.shopify.shop.ShopQueryDefinitions
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.belrito.BelritoApplication
import com.belrito.base.util.AppUtils
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.b_2
import io.realm.Realm
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ShopifyRequests {

    private var deliveryQueue: RequestQueue? = null

    /**
     * Sends a mutation built from the given value, without directives.
     *
     * @param cursor    value the mutation is built from
     * @param callback  The ResultCallback object on which the results will be called.
     */
    @JvmStatic
    fun queryCustomer(cursor: String, callback: ResultCallback) {
        val customerQuery = StringArgumentDefinition(cursor, 2)

        val query = b_2.a(Collections.emptyList(), customerQuery)

        val call = BelritoApplication.instance.getGraphClient().b(query)
        (call as v9.e_2).d(UpdateLineItemsFunction(callback, query, 1))
    }

    /**
     * Runs the shop query with a retry handler.
     *
     * @param context
     * @param operationCallback The OperationCallback object on which the results will be called.
     */
    @JvmStatic
    fun fetchWithCache(context: Context, operationCallback: OperationCallback) {
        // Without a checkout there is no query to send: the callback hears false.
        val call = BelritoApplication.instance.getGraphClient().c(createQuery() ?: return operationCallback.onResult(false))
        val unit = TimeUnit.MILLISECONDS
        val retryConfigurator = CacheSetupLambda(operationCallback, 0)
        // retries are delayed by one second
        val retryBuilder = u9.m_2.a_2<Any?>(1000L, unit, null)
        // The configurator must run on the builder before a() builds the handler; settings applied
        // afterwards are not part of the handler.
        retryConfigurator.invoke(retryBuilder)
        val retryHandler = retryBuilder.a()
        (call as v9.f_2).d(null, retryHandler, ShippingRatesLambda(operationCallback, context))
    }

    @JvmStatic
    fun createQuery(): b_2.ba_2? {
        val application = BelritoApplication.instance
        // A missing checkout returns null after handleMissingCheckout, so callers must expect a
        // null query.
        if (application.checkout == null) {
            application.handleMissingCheckout()
            return null
        }
        return b_2.c(AppUtils.getDirectives(), ShopQueryDefinitions.SHOP)
    }

    /**
     * Builds a mutation for the given checkout id and checkout query.
     *
     * @param ID
     * @param CheckoutQuery
     * @return
     */
    @JvmStatic
    fun buildRequest(ID: x9.e_2, CheckoutQuery: b_2.k3_2): b_2.v7_2 {
        return b_2.a(AppUtils.getDirectives(), CheckoutByIdDefinition(ID, CheckoutQuery))
    }

    /**
     * Associate the logged in customer with the current checkout
     *
     * @param callback The ResultCallback object on which the results will be called.
     */
    @JvmStatic
    fun associateCustomer(callback: ResultCallback) {
        val customerAccessToken = SessionManager.getCustomer(Realm.getDefaultInstance()).getAccessToken()
        // Both a non-empty customer token and a current checkout are required. Otherwise the
        // attempt is reported and the callback receives false with no network call.
        if (!TextUtils.isEmpty(customerAccessToken) && BelritoApplication.instance.checkout != null) {
            val query = b_2.a(AppUtils.getDirectives(), CustomerTokenDefinition(customerAccessToken, 2))
            val call = BelritoApplication.instance.getGraphClient().b(query)
            (call as v9.e_2).d(UpdateLineItemsFunction(callback, query, 3))
        } else {
            CheckoutErrorReporter.reportError("token is empty or checkout is null", "didn't call service", "Shopify", "checkoutCustomerAssociateV2", null)
            callback.onResult(false)
        }
    }

    /**
     * Builds a query for a single node.
     *
     * @param id
     * @return
     */
    @JvmStatic
    fun buildNodeQuery(id: x9.e_2): b_2.ba_2 {
        val directives = AppUtils.getDirectives()
        // Each directive follows the "query" keyword, separated by spaces, before the opening
        // brace.
        val builder = StringBuilder("query")
        for (directive in directives) {
            builder.append(" " + directive.toString())
        }
        builder.append(" {")
        val query = b_2.ba_2(builder)
        query.e(id, NodeDefinitions.PRODUCT)
        // The query writes its node selection into the same builder, so the closing brace must be
        // appended after e(). Otherwise the selection would end up outside the braces.
        builder.append('}')
        return query
    }

    /**
     * Send the current cart state to the storefront API
     *
     * @param callback The ResultCallback object on which the results will be called.
     */
    @JvmStatic
    fun addCartLineItems(callback: ResultCallback) {
        val lineItemList = ArrayList<b_2.i2_2>()
        val cartItems = BelritoApplication.instance.getBasket()

        for (variantId in cartItems.keys) {
            val quantity = cartItems[variantId]!!
            // Entries with zero or negative quantity are left out of the request rather than sent
            // as empty lines.
            if (quantity < 1) {
                continue
            }
            val item = b_2.i2_2(quantity, x9.e_2(variantId))
            lineItemList.add(item)
        }
        // Without a buyer identity that has a country code, no request is sent and the callback is
        // not invoked.
        if (BelritoApplication.instance.getBuyerIdentity() != null && BelritoApplication.instance.getBuyerIdentity().countryCode != null) {
            val inputObject = b_2.v1_2()

            inputObject.o = x9.f_2.a(b_2.r1_2(b_2.i3_2.fromGraphQl(BelritoApplication.instance.getBuyerIdentity().countryCode)))
            inputObject.i = x9.f_2.c(lineItemList)

            val query = b_2.a(AppUtils.getDirectives(), com.facebook.login.l_2(inputObject))
            val call = BelritoApplication.instance.getGraphClient().b(query)
            (call as v9.e_2).d(UpdateLineItemsFunction(query, callback, 2))
        }
    }

    /**
     * Send a checkout request
     *
     * @param checkoutRequest
     * @param operationCallback The OperationCallback object on which the results will be called.
     */
    @JvmStatic
    fun sendCheckoutRequest(checkoutRequest: b_2.v7_2,
                            operationCallback: OperationCallback) {
        val call = BelritoApplication.instance.getGraphClient().b(checkoutRequest)
        (call as v9.e_2).d(MutationResultCallback(checkoutRequest, operationCallback, 10))
    }

    /**
     * Send a checkout update request
     *
     * @param checkoutRequest
     * @param operationCallback The OperationCallback object on which the results will be called.
     */
    @JvmStatic
    fun sendCheckoutUpdate(checkoutRequest: b_2.v7_2,
                           operationCallback: OperationCallback) {
        val call = BelritoApplication.instance.getGraphClient().b(checkoutRequest)
        (call as v9.e_2).d(MutationResultCallback(checkoutRequest, operationCallback, 11))
    }

    /**
     * Run a query built from email and password
     *
     * @param email
     * @param password
     * @param operationCallback The OperationCallback object on which the results will be called.
     */
    @JvmStatic
    fun fetchCustomerByEmail(email: String,
                             password: String,
                             operationCallback: OperationCallback) {
        val query = b_2.c(AppUtils.getDirectives(), PairArgumentDefinition(email, password, 0))
        val call = BelritoApplication.instance.getGraphClient().c(query)
        (call as v9.f_2).e(ArticleLoadLambda(operationCallback, 0))
    }

    /**
     * The blog with that handle: the callback hears true with its id and title (CustomerInfoLambda),
     * or false when there is none.
     */
    @JvmStatic
    fun fetchBlogByHandle(handle: String?, operationCallback: OperationCallback) {
        val query = b_2.c(AppUtils.getDirectives(), BlogQuery(handle, null, 0))
        (BelritoApplication.instance.getGraphClient().c(query) as v9.f_2).e(CustomerInfoLambda(operationCallback))
    }


    /**
     * fetch By Handle
     *
     * @param handle
     * @param operationCallback
     */
    @JvmStatic
    fun fetchByHandle(handle: String, operationCallback: OperationCallback) {
        val queryContainer = b_2.c(AppUtils.getDirectives(),
                androidx.constraintlayout.core.state.d_2(handle, 2))
        val call = BelritoApplication.instance.getGraphClient().c(queryContainer)
        (call as v9.f_2).e(HandleQueryCallback(operationCallback))
    }

    /***
     * fetch Store Products
     *
     * @param productCursor
     * @param callback
     */
    @JvmStatic
    fun fetchProductList(productCursor: String, callback: BooleanCallback) {
        val productList = ArrayList<Item>()
        val productQuery = b_2.c(AppUtils.getDirectives(),
                androidx.constraintlayout.core.state.d_2(productCursor, 1))
        val call = BelritoApplication.instance.getGraphClient().c(productQuery)
        (call as v9.f_2).e(ProductListCallback(productQuery, callback, productList, 0))
    }

    /***
     * fetch Store Products in batches of at most 50 ids
     * @param productCursor
     * @param callback
     * */
    @JvmStatic
    fun fetchProductsBatched(productCursor: ArrayList<String>?, callback: BooleanCallback) {
        // A null or empty id list completes with true and sends no request.
        if (productCursor != null && productCursor.size > 0) {
            val productsList = ArrayList<x9.e_2>()
            for (item in productCursor) {
                productsList.add(x9.e_2(item))
            }
            // Fifty ids or fewer go out as a single query with no shared counter.
            if (productsList.size > 50) {
                // splitInto is the ceiling of size / 50, and batchSize spreads the ids evenly over
                // that many batches, so no batch holds more than 50. For 120 ids: splitInto = 3,
                // batchSize = (120 + 2) / 3 = 40, giving batches 0-40, 40-80 and 80-120. For 101
                // ids: splitInto = 3, batchSize = 34, giving 34, 34 and 33.
                var splitInto = productsList.size / 50
                if (productsList.size % 50 > 0) {
                    splitInto++
                }
                val batchSize = (productsList.size + splitInto - 1) / splitInto
                var start = 0
                // One counter is shared by every batch. BatchedProductsSaver completes the
                // callback only when this counter equals splitInto, so it must not be created per
                // batch.
                val callCounter = AtomicInteger()
                while (start < splitInto) {
                    val productList = ArrayList<Item>()
                    // Each batch is a contiguous slice; the last one may be shorter. subList is a
                    // view of productsList, so productsList must not change while the batches are
                    // being built.
                    val someIds = productsList.subList(start * batchSize, Math.min(batchSize * (start + 1), productsList.size))

                    val directives = AppUtils.getDirectives()
                    val builder = StringBuilder("query")
                    for (directive in directives) {
                        builder.append(" " + directive.toString())
                    }
                    builder.append(" {")
                    val productBatchedQuery = b_2.ba_2(builder)
                    productBatchedQuery.f(someIds, NodesDefinitions.PRODUCTS)
                    // The brace closes only after f() has written the batch selection into the
                    // shared builder.
                    builder.append('}')

                    val call = BelritoApplication.instance.getGraphClient().c(productBatchedQuery)
                    (call as v9.f_2).e(BatchedProductsCallback(productBatchedQuery, callCounter, splitInto, callback, productList))
                    start++
                }
            } else {
                val productList = ArrayList<Item>()
                val directives = AppUtils.getDirectives()
                val builder = StringBuilder("query")
                for (directive in directives) {
                    builder.append(" " + directive.toString())
                }
                builder.append(" {")
                val productBatchedQuery = b_2.ba_2(builder)
                productBatchedQuery.f(productsList, androidx.constraintlayout.core.state.g_2.n)
                builder.append('}')

                val call = BelritoApplication.instance.getGraphClient().c(productBatchedQuery)
                (call as v9.f_2).e(ProductListCallback(productBatchedQuery, callback, productList, 1))
            }
        } else {
            callback.onComplete(true)
        }
    }

    /***
     * fetch CheckoutById
     *
     * @param checkoutGid
     * @param operationCallback
     */
    @JvmStatic
    fun fetchCheckoutById(checkoutGid: String?, operationCallback: OperationCallback) {
        // A null id fails at once with an empty message and sends no request.
        if (checkoutGid == null) {
            operationCallback.onResult(false, "")
            return
        }

        val queryContainer = b_2.c(AppUtils.getDirectives(), StringArgumentDefinition(checkoutGid, 0))

        val call = BelritoApplication.instance.getGraphClient().c(queryContainer)
        (call as v9.f_2).e(ShopifyResultCallback(queryContainer, operationCallback, 0))
    }

    /***
     * fetch Delivery Options
     * @param context
     * @param callback
     */
    @JvmStatic
    fun fetchDeliveryOptions(context: Context, callback: ResultCallback) {
        // One queue, made on first use with the application context, serves every call.
        val requestQueue = deliveryQueue ?: Volley.newRequestQueue(context.applicationContext).also { deliveryQueue = it }

        // The checkout's id becomes part of the URL, so a current checkout must exist before this
        // is called.
        val myUrl = "https://" + SessionManager.getShopSettings(Realm.getDefaultInstance()).getShopDomain() + "/api/checkouts/" +
                AppUtils.getCheckoutToken(BelritoApplication.instance.checkout.getId()) + "/delivery_options.json"

        // The answer's pickup locations ("deliveryOptions") reach the callback as a list (DeliveryOptionsListener2).
        val stringRequest = object : JsonObjectRequest(Request.Method.GET, myUrl, null, Response.Listener { response ->
            DeliveryOptionsListener2(callback, 0).onResponse(response)
        }, Response.ErrorListener { error -> callback.onResult(false, error) }) {

            override fun getHeaders(): Map<String, String> {
                val headers = mutableMapOf<String, String>("content-type" to "application/json",
                        "accepts" to "*/*")
                headers["x-shopify-checkout-version"] = "2019-03-18"
                // The storefront token is read from the shop settings each time headers are built,
                // not captured when the request is created.
                headers["X-Shopify-Storefront-Access-Token"] = SessionManager.getShopSettings(Realm.getDefaultInstance()).getStorefrontAccessToken()
                return headers
            }
        }
        requestQueue.add(stringRequest)
    }


    /***
     * fetch Nodes byIds
     * @param ids
     * @param operationCallback
     */
    @JvmStatic
    fun fetchNodesByIds(ids: ArrayList<String>, operationCallback: OperationCallback) {
        // Ids are converted in the given order, so the order is kept in the query.
        val list = ArrayList<x9.e_2>()
        for (id in ids) {
            list.add(x9.e_2(id))
        }

        val queryContainer = b_2.c(AppUtils.getDirectives(), NodesQuery(list, 0))
        val call = BelritoApplication.instance.getGraphClient().c(queryContainer)
        (call as v9.f_2).e(ShopifyResultCallback(operationCallback, queryContainer))
    }

    /***
     * fetch the shop pages of these ids and store them (CatalogQueries.findPage finds them)
     *
     * @param ids
     * @param operationCallback answered once the pages are stored
     */
    @JvmStatic
    fun fetchPages(ids: ArrayList<String>, operationCallback: OperationCallback) {
        fetchNodesByIds(ids, OperationCallback { success, results ->
            if (success) {
                for (node in results[0] as List<*>) {
                    if (node is b_2.m8_2) SessionManager.savePage(ModelMapper.mapPage(node, false))
                }
            }
            operationCallback.onResult(success)
        })
    }

    /***
     * fetch Node by id
     *
     * @param productGid
     * @param operationCallback
     */
    @JvmStatic
    fun fetchNodeById(productGid: x9.e_2, operationCallback: OperationCallback) {
        val queryContainer = b_2.c(AppUtils.getDirectives(), IdDefinition(productGid, 0))
        val call = BelritoApplication.instance.getGraphClient().c(queryContainer)
        (call as v9.f_2).e(ShopifyResultCallback(queryContainer, operationCallback, 3))
    }

    /***
     * Send a mutation built from the two given values
     *
     * @param name
     * @param email
     * @param operationCallback
     */
    @JvmStatic
    fun createCheckout(name: String, email: String, operationCallback: OperationCallback) {
        val tokenInput = b_2.q3_2(name, email)
        val request = b_2.a(AppUtils.getDirectives(), androidx.core.view.inputmethod.a_2(tokenInput))
        val call = BelritoApplication.instance.getGraphClient().b(request)
        (call as v9.e_2).d(MutationResultCallback(operationCallback, request))
    }


    /***
     * update CheckoutItem
     *
     * @param objectBox
     * @param operationCallback
     */
    @JvmStatic
    fun updateCheckoutItem (objectBox: b_2.e6_2, operationCallback: OperationCallback) {
        val user_all = objectBox.getId()

        // With no stored customer an empty token is sent, so the mutation still runs for a guest.
        val address = if (SessionManager.getCustomer(Realm.getDefaultInstance()) != null) {
            SessionManager.getCustomer(Realm.getDefaultInstance()).getAccessToken()
        } else {
            ""
        }

        val request = b_2.a(AppUtils.getDirectives(), CustomerAddressMutation(address, user_all))
        val call = BelritoApplication.instance.getGraphClient().b(request)
        (call as v9.e_2).d(MutationResultCallback(request, operationCallback, 1))
    }

    /***
     * build CheckoutRequest
     *
     * @param initMap
     */
    @JvmStatic
    fun buildCheckoutRequest(initMap: b_2.h6_2): b_2.v7_2? {
        val checkoutRequest: b_2.v7_2?

        if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.v() != null && !BelritoApplication.instance.checkout.v()) {
            checkoutRequest = b_2.a(AppUtils.getDirectives(), androidx.core.view.inputmethod.a_2(initMap))
            return checkoutRequest
        } else if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
        } else {
            checkoutRequest = b_2.a(AppUtils.getDirectives(), com.facebook.login.l_2(initMap))
            return checkoutRequest
        }
        // Reached only when there is no checkout.
        return null
    }

    /***
     * update Email
     *
     * @param customermail
     * @param operationCallback
     */
    @JvmStatic
    fun updateEmail(customermail: String, operationCallback: OperationCallback) {
        // Without a checkout, this returns without invoking operationCallback.
        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
            return
        }

        val updateCheckout = b_2.a(AppUtils.getDirectives(), StringUpdateDefinition(customermail, 2))
        val call = BelritoApplication.instance.getGraphClient().b(updateCheckout)
        (call as v9.e_2).c(null, MutationResultCallback(updateCheckout, operationCallback, 9))
    }


    /***
     * fetch CheckoutByKey
     * @param checkoutKey
     * @param operationCallback
     */
    @JvmStatic
    fun fetchCheckoutByKey(checkoutKey: String, operationCallback: OperationCallback) {

        val queryContainer = b_2.a(AppUtils.getDirectives(), StringArgumentDefinition(checkoutKey, 5))

        val call = BelritoApplication.instance.getGraphClient().b(queryContainer)
        (call as v9.e_2).d(MutationResultCallback(queryContainer, operationCallback, 13))
    }

    /**
     * Execute a graphql mutation with the provided query object
     *
     * @param query             query object
     * @param operationCallback callback
     */
    @JvmStatic
    fun executeQuery(query: b_2.v7_2,
                     operationCallback: OperationCallback) {
        val call = BelritoApplication.instance.getGraphClient().b(query)
        (call as v9.e_2).d(MutationResultCallback(query, operationCallback, 3))
    }

    /***
     * apply Discount
     * @param discountCode
     * @param operationCallback
     */
    @JvmStatic
    fun applyDiscount(discountCode: b_2.kb_2, operationCallback: OperationCallback) {
        var query: b_2.v7_2? = null

        // A missing checkout leaves query null, so the method returns below without invoking
        // operationCallback.
        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
        } else {
            query = b_2.a(AppUtils.getDirectives(), androidx.core.view.inputmethod.a_2(discountCode))
        }

        if (query == null) {
            return
        }
        val call = BelritoApplication.instance.getGraphClient().b(query)
        (call as v9.e_2).c(null, MutationResultCallback(query, operationCallback, 6))
    }

    /** Type token for a list of items. */
    /** The query fetchWithCache sends, for reports about its answer. */
    @JvmStatic
    fun shippingRatesQuery(): b_2.ba_2? = createQuery()

    /** The node query of a payment, for reports about its answer. */
    @JvmStatic
    fun paymentQuery(id: x9.e_2): b_2.ba_2 = buildNodeQuery(id)

    class ItemListType : TypeToken<ArrayList<Item>>()

    /** Passes the success flag of a result on to a BooleanCallback. */
    class BooleanResultAdapter(val callback: BooleanCallback) : ResultCallback {
        /**
         * Any extra results are dropped; only the success flag is passed on.
         */
        override fun onResult(success: Boolean, vararg results: Any?) {
            callback.onComplete(success)
        }
    }

    /** Stores the products of one batch and completes once the counter has reached the batch count. */
    class BatchedProductsSaver(
        val result: u9.b_2<*>,
        val products: ArrayList<Item>,
        val callCounter: AtomicInteger,
        val batchCount: Int,
        val callback: BooleanCallback
    ) : Runnable {
        override fun run() {
            // The result must be the b_3 variant holding a b_2.aa_2. Any other shape throws
            // ClassCastException here, before anything is saved.
            val nodes: List<b_2.x7_2> = ((result as u9.b_2.b_3<*>).a.b as b_2.aa_2).r()
            products.addAll(ProductConverter.convert(nodes, BelritoApplication.instance.productSettings))
            val productsToSave = products
            Realm.getDefaultInstance().close()
            SessionManager.saveProducts(productsToSave, object : ResultCallback {
                override fun onResult(success: Boolean, vararg results: Any?) {
                    val calls = callCounter.get()
                    // Only a save that finishes while the counter equals batchCount reports to the
                    // callback. Saves that finish earlier report nothing, so the callback fires at
                    // most once per final batch rather than once per batch.
                    if (calls == batchCount) {
                        callback.onComplete(success)
                    }
                }
            })
        }
    }

    /** Stores the products of a single query, translated first when translation is on, and completes. */
    class ProductsSaver(
        val result: u9.b_2<*>,
        val products: ArrayList<Item>,
        val callback: BooleanCallback
    ) : Runnable {
        override fun run() {
            // The same single-result shape is expected as in BatchedProductsSaver, and any other
            // result throws here.
            val nodes: List<b_2.x7_2> = ((result as u9.b_2.b_3<*>).a.b as b_2.aa_2).r()
            products.addAll(ProductConverter.convert(nodes, BelritoApplication.instance.productSettings))
            val productsToSave = products
            Realm.getDefaultInstance().close()
            DatabaseHelper.persistProducts(productsToSave, object : ResultCallback {
                override fun onResult(success: Boolean, vararg results: Any?) {
                    callback.onComplete(success)
                }
            })
        }
    }

}
