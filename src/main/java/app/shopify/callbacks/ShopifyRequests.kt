package app.shopify.callbacks

import android.content.Context
import android.text.TextUtils
import model.Product
import app.share.BooleanCallback
import app.share.DatabaseHelper
import app.share.ModelMapper
import app.share.ProductConverter
import app.share.SessionManager
import app.nodes.NodeDefinitions
import app.shopify.customer.CustomerTokenDefinition
import app.shopify.mutations.CheckoutByIdDefinition
import app.shopify.shop.ShopQueryDefinitions
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.belrito.BelritoApplication
import com.belrito.base.util.AppUtils
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import io.realm.Realm
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ShopifyRequests {

    private var deliveryQueue: RequestQueue? = null

    /**
     * Renews the customer access token, without directives.
     *
     * @param customerToken the customer access token to renew
     * @param callback  The ResultCallback object on which the results will be called.
     */
    @JvmStatic
    fun renewCustomerToken(customerToken: String, callback: ResultCallback) {
        val renewDefinition = StringArgumentDefinition(customerToken, 2)

        val query = Storefront.mutation(Collections.emptyList(), renewDefinition)

        val call = BelritoApplication.instance.getGraphClient().mutateGraph(query)
        call.enqueue(UpdateLineItemsFunction(callback, query, 1))
    }

    /**
     * Runs the shipping rates query with a retry handler, retrying while the rates are not ready.
     *
     * @param context
     * @param operationCallback The OperationCallback object on which the results will be called.
     */
    @JvmStatic
    fun fetchShippingRates(context: Context, operationCallback: OperationCallback) {
        // Without a checkout there is no query to send: the callback hears false.
        val call = BelritoApplication.instance.getGraphClient().queryGraph(createQuery() ?: return operationCallback.onResult(false))
        val unit = TimeUnit.MILLISECONDS
        val retryConfigurator = CacheSetupLambda(operationCallback, 0)
        // retries are delayed by one second
        val retryBuilder = RetryHandler.Builder<Storefront.QueryRoot>(1000L, unit, null)
        // The configurator must run on the builder before build() builds the handler; settings applied
        // afterwards are not part of the handler.
        retryConfigurator.invoke(retryBuilder)
        val retryHandler = retryBuilder.build()
        call.enqueue(null, retryHandler, ShippingRatesLambda(operationCallback, context))
    }

    @JvmStatic
    fun createQuery(): Storefront.QueryRootQuery? {
        val application = BelritoApplication.instance
        // A missing checkout returns null after handleMissingCheckout, so callers must expect a
        // null query.
        if (application.checkout == null) {
            application.handleMissingCheckout()
            return null
        }
        return Storefront.query(AppUtils.getDirectives(), ShopQueryDefinitions.SHOP)
    }

    /**
     * Builds a mutation that records the given currency on the checkout of the given id.
     *
     * @param checkoutId
     * @param currency
     * @return
     */
    @JvmStatic
    fun buildRequest(checkoutId: ID, currency: Storefront.CurrencyCode): Storefront.MutationQuery {
        return Storefront.mutation(AppUtils.getDirectives(), CheckoutByIdDefinition(checkoutId, currency))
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
            val query = Storefront.mutation(AppUtils.getDirectives(), CustomerTokenDefinition(customerAccessToken, 2))
            val call = BelritoApplication.instance.getGraphClient().mutateGraph(query)
            call.enqueue(UpdateLineItemsFunction(callback, query, 3))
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
    fun buildNodeQuery(id: ID): Storefront.QueryRootQuery {
        val directives = AppUtils.getDirectives()
        // Each directive follows the "query" keyword, separated by spaces, before the opening
        // brace.
        val builder = StringBuilder("query")
        for (directive in directives) {
            builder.append(" " + directive.toString())
        }
        builder.append(" {")
        val query = Storefront.QueryRootQuery(builder)
        query.node(id, NodeDefinitions.NODES)
        // The query writes its node selection into the same builder, so the closing brace must be
        // appended after node(). Otherwise the selection would end up outside the braces.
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
        val lineItemList = ArrayList<Storefront.CheckoutLineItemInput>()
        val cartItems = BelritoApplication.instance.getBasket()

        for (variantId in cartItems.keys) {
            val quantity = cartItems[variantId]!!
            // Entries with zero or negative quantity are left out of the request rather than sent
            // as empty lines.
            if (quantity < 1) {
                continue
            }
            val item = Storefront.CheckoutLineItemInput(quantity, ID(variantId))
            lineItemList.add(item)
        }
        // Without a buyer identity that has a country code, no request is sent and the callback is
        // not invoked.
        if (BelritoApplication.instance.getBuyerIdentity() != null && BelritoApplication.instance.getBuyerIdentity().countryCode != null) {
            val inputObject = Storefront.CheckoutCreateInput()

            inputObject.buyerIdentityInput = Input.optional(Storefront.CheckoutBuyerIdentityInput(Storefront.CountryCode.fromGraphQl(BelritoApplication.instance.getBuyerIdentity().countryCode)))
            inputObject.lineItemsInput = Input.value(lineItemList)

            val query = Storefront.mutation(AppUtils.getDirectives(), com.facebook.login.ListenerGroup(inputObject))
            val call = BelritoApplication.instance.getGraphClient().mutateGraph(query)
            call.enqueue(UpdateLineItemsFunction(query, callback, 2))
        }
    }

    /**
     * Send a checkout request
     *
     * @param checkoutRequest
     * @param operationCallback The OperationCallback object on which the results will be called.
     */
    @JvmStatic
    fun sendCheckoutRequest(checkoutRequest: Storefront.MutationQuery,
                            operationCallback: OperationCallback) {
        val call = BelritoApplication.instance.getGraphClient().mutateGraph(checkoutRequest)
        call.enqueue(MutationResultCallback(checkoutRequest, operationCallback, 10))
    }

    /**
     * Send a checkout update request
     *
     * @param checkoutRequest
     * @param operationCallback The OperationCallback object on which the results will be called.
     */
    @JvmStatic
    fun sendCheckoutUpdate(checkoutRequest: Storefront.MutationQuery,
                           operationCallback: OperationCallback) {
        val call = BelritoApplication.instance.getGraphClient().mutateGraph(checkoutRequest)
        call.enqueue(MutationResultCallback(checkoutRequest, operationCallback, 11))
    }

    /**
     * Fetch the article of a blog by the blog's handle and its own handle, and store it
     *
     * @param blogHandle
     * @param articleHandle
     * @param operationCallback The OperationCallback object on which the results will be called.
     */
    @JvmStatic
    fun fetchArticleByHandle(blogHandle: String,
                             articleHandle: String,
                             operationCallback: OperationCallback) {
        val query = Storefront.query(AppUtils.getDirectives(), PairArgumentDefinition(blogHandle, articleHandle, 0))
        val call = BelritoApplication.instance.getGraphClient().queryGraph(query)
        call.enqueue(ArticleLoadLambda(operationCallback, 0))
    }

    /**
     * The blog with that handle: the callback hears true with its id and title (CustomerInfoLambda),
     * or false when there is none.
     */
    @JvmStatic
    fun fetchBlogByHandle(handle: String?, operationCallback: OperationCallback) {
        val query = Storefront.query(AppUtils.getDirectives(), BlogQuery(handle, null, 0))
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(CustomerInfoLambda(operationCallback))
    }


    /**
     * fetch a collection by its handle
     *
     * @param handle
     * @param operationCallback
     */
    @JvmStatic
    fun fetchCollectionByHandle(handle: String, operationCallback: OperationCallback) {
        val queryContainer = Storefront.query(AppUtils.getDirectives(),
                androidx.constraintlayout.core.state.CollectionByHandleQuery(handle, 2))
        val call = BelritoApplication.instance.getGraphClient().queryGraph(queryContainer)
        call.enqueue(HandleQueryCallback(operationCallback))
    }

    /***
     * fetch a collection by its handle with its first page of products, and store them
     *
     * @param handle
     * @param callback
     */
    @JvmStatic
    fun fetchCollectionProducts(handle: String, callback: BooleanCallback) {
        val productList = ArrayList<Product>()
        val productQuery = Storefront.query(AppUtils.getDirectives(),
                androidx.constraintlayout.core.state.CollectionByHandleQuery(handle, 1))
        val call = BelritoApplication.instance.getGraphClient().queryGraph(productQuery)
        call.enqueue(ProductListCallback(productQuery, callback, productList, 0))
    }

    /***
     * fetch Store Products in batches of at most 50 ids
     * @param productIds
     * @param callback
     * */
    @JvmStatic
    fun fetchProductsBatched(productIds: ArrayList<String>?, callback: BooleanCallback) {
        // A null or empty id list completes with true and sends no request.
        if (productIds != null && productIds.size > 0) {
            val productsList = ArrayList<ID>()
            for (item in productIds) {
                productsList.add(ID(item))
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
                    val productList = ArrayList<Product>()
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
                    val productBatchedQuery = Storefront.QueryRootQuery(builder)
                    productBatchedQuery.nodes(someIds, NodeDefinitions.NODES)
                    // The brace closes only after nodes() has written the batch selection into the
                    // shared builder.
                    builder.append('}')

                    val call = BelritoApplication.instance.getGraphClient().queryGraph(productBatchedQuery)
                    call.enqueue(BatchedProductsCallback(productBatchedQuery, callCounter, splitInto, callback, productList))
                    start++
                }
            } else {
                val productList = ArrayList<Product>()
                val directives = AppUtils.getDirectives()
                val builder = StringBuilder("query")
                for (directive in directives) {
                    builder.append(" " + directive.toString())
                }
                builder.append(" {")
                val productBatchedQuery = Storefront.QueryRootQuery(builder)
                productBatchedQuery.nodes(productsList, NodeDefinitions.NODES)
                builder.append('}')

                val call = BelritoApplication.instance.getGraphClient().queryGraph(productBatchedQuery)
                call.enqueue(ProductListCallback(productBatchedQuery, callback, productList, 1))
            }
        } else {
            callback.onComplete(true)
        }
    }

    /***
     * fetch the default address of the customer of an access token
     *
     * @param customerToken
     * @param operationCallback
     */
    @JvmStatic
    fun fetchDefaultAddress(customerToken: String?, operationCallback: OperationCallback) {
        // A null token fails at once with an empty message and sends no request.
        if (customerToken == null) {
            operationCallback.onResult(false, "")
            return
        }

        val queryContainer = Storefront.query(AppUtils.getDirectives(), StringArgumentDefinition(customerToken, 0))

        val call = BelritoApplication.instance.getGraphClient().queryGraph(queryContainer)
        call.enqueue(ShopifyResultCallback(queryContainer, operationCallback, 0))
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
        val url = "https://" + SessionManager.getShopSettings(Realm.getDefaultInstance()).getShopDomain() + "/api/checkouts/" +
                AppUtils.getCheckoutToken(BelritoApplication.instance.checkout.getId()) + "/delivery_options.json"

        // The answer's pickup locations ("deliveryOptions") reach the callback as a list (DeliveryOptionsParser).
        val request = object : JsonObjectRequest(Request.Method.GET, url, null, Response.Listener { response ->
            DeliveryOptionsParser(callback, 0).onResponse(response)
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
        requestQueue.add(request)
    }


    /***
     * fetch Nodes byIds
     * @param ids
     * @param operationCallback
     */
    @JvmStatic
    fun fetchNodesByIds(ids: ArrayList<String>, operationCallback: OperationCallback) {
        // Ids are converted in the given order, so the order is kept in the query.
        val list = ArrayList<ID>()
        for (id in ids) {
            list.add(ID(id))
        }

        val queryContainer = Storefront.query(AppUtils.getDirectives(), NodesQuery(list, 0))
        val call = BelritoApplication.instance.getGraphClient().queryGraph(queryContainer)
        call.enqueue(ShopifyResultCallback(operationCallback, queryContainer))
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
                    if (node is Storefront.Page) SessionManager.savePage(ModelMapper.mapPage(node, false))
                }
            }
            operationCallback.onResult(success)
        })
    }

    /***
     * fetch whether the checkout of this id is complete
     *
     * @param checkoutId
     * @param operationCallback
     */
    @JvmStatic
    fun fetchCheckoutCompletion(checkoutId: ID, operationCallback: OperationCallback) {
        val queryContainer = Storefront.query(AppUtils.getDirectives(), IdDefinition(checkoutId, 0))
        val call = BelritoApplication.instance.getGraphClient().queryGraph(queryContainer)
        call.enqueue(ShopifyResultCallback(queryContainer, operationCallback, 3))
    }

    /***
     * Sign the customer in: create a customer access token from the email and password
     *
     * @param email
     * @param password
     * @param operationCallback
     */
    @JvmStatic
    fun createCustomerAccessToken(email: String, password: String, operationCallback: OperationCallback) {
        val tokenInput = Storefront.CustomerAccessTokenCreateInput(email, password)
        val request = Storefront.mutation(AppUtils.getDirectives(), androidx.core.view.inputmethod.CallbackGroup(tokenInput))
        val call = BelritoApplication.instance.getGraphClient().mutateGraph(request)
        call.enqueue(MutationResultCallback(operationCallback, request))
    }


    /***
     * set the customer's default address
     *
     * @param address
     * @param operationCallback
     */
    @JvmStatic
    fun setDefaultAddress (address: Storefront.MailingAddress, operationCallback: OperationCallback) {
        val addressId = address.getId()

        // With no stored customer an empty token is sent, so the mutation still runs for a guest.
        val customerToken = if (SessionManager.getCustomer(Realm.getDefaultInstance()) != null) {
            SessionManager.getCustomer(Realm.getDefaultInstance()).getAccessToken()
        } else {
            ""
        }

        val request = Storefront.mutation(AppUtils.getDirectives(), CustomerAddressMutation(customerToken, addressId))
        val call = BelritoApplication.instance.getGraphClient().mutateGraph(request)
        call.enqueue(MutationResultCallback(request, operationCallback, 1))
    }

    /***
     * build CheckoutRequest
     *
     * @param shippingAddress
     */
    @JvmStatic
    fun buildCheckoutRequest(shippingAddress: Storefront.MailingAddressInput): Storefront.MutationQuery? {
        val checkoutRequest: Storefront.MutationQuery?

        if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getReady() != null && !BelritoApplication.instance.checkout.getReady()) {
            checkoutRequest = Storefront.mutation(AppUtils.getDirectives(), androidx.core.view.inputmethod.CallbackGroup(shippingAddress))
            return checkoutRequest
        } else if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
        } else {
            checkoutRequest = Storefront.mutation(AppUtils.getDirectives(), com.facebook.login.ListenerGroup(shippingAddress))
            return checkoutRequest
        }
        // Reached only when there is no checkout.
        return null
    }

    /***
     * update Email
     *
     * @param email
     * @param operationCallback
     */
    @JvmStatic
    fun updateEmail(email: String, operationCallback: OperationCallback) {
        // Without a checkout, this returns without invoking operationCallback.
        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
            return
        }

        val updateCheckout = Storefront.mutation(AppUtils.getDirectives(), StringUpdateDefinition(email, 2))
        val call = BelritoApplication.instance.getGraphClient().mutateGraph(updateCheckout)
        call.enqueue(null, MutationResultCallback(updateCheckout, operationCallback, 9))
    }


    /***
     * associate the customer of this access token with the current checkout
     * @param customerToken
     * @param operationCallback
     */
    @JvmStatic
    fun associateCustomerToken(customerToken: String, operationCallback: OperationCallback) {

        val queryContainer = Storefront.mutation(AppUtils.getDirectives(), StringArgumentDefinition(customerToken, 5))

        val call = BelritoApplication.instance.getGraphClient().mutateGraph(queryContainer)
        call.enqueue(MutationResultCallback(queryContainer, operationCallback, 13))
    }

    /**
     * Execute a graphql mutation with the provided query object
     *
     * @param query             query object
     * @param operationCallback callback
     */
    @JvmStatic
    fun executeQuery(query: Storefront.MutationQuery,
                     operationCallback: OperationCallback) {
        val call = BelritoApplication.instance.getGraphClient().mutateGraph(query)
        call.enqueue(MutationResultCallback(query, operationCallback, 3))
    }

    /***
     * update the checkout's shipping line to the given rate
     * @param shippingRate
     * @param operationCallback
     */
    @JvmStatic
    fun updateShippingLine(shippingRate: Storefront.ShippingRate, operationCallback: OperationCallback) {
        var query: Storefront.MutationQuery? = null

        // A missing checkout leaves query null, so the method returns below without invoking
        // operationCallback.
        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
        } else {
            query = Storefront.mutation(AppUtils.getDirectives(), androidx.core.view.inputmethod.CallbackGroup(shippingRate))
        }

        if (query == null) {
            return
        }
        val call = BelritoApplication.instance.getGraphClient().mutateGraph(query)
        call.enqueue(null, MutationResultCallback(query, operationCallback, 6))
    }

    /** The query fetchShippingRates sends, for reports about its answer. */
    @JvmStatic
    fun shippingRatesQuery(): Storefront.QueryRootQuery? = createQuery()

    /** The node query of a payment, for reports about its answer. */
    @JvmStatic
    fun paymentQuery(id: ID): Storefront.QueryRootQuery = buildNodeQuery(id)

    /** Type token for a list of products. */
    class ProductListType : TypeToken<ArrayList<Product>>()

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
        val result: GraphCallResult<*>,
        val products: ArrayList<Product>,
        val callCounter: AtomicInteger,
        val batchCount: Int,
        val callback: BooleanCallback
    ) : Runnable {
        override fun run() {
            // The result must be the Success variant holding a Storefront.QueryRoot. Any other shape throws
            // ClassCastException here, before anything is saved.
            val nodes: List<Storefront.Node> = ((result as GraphCallResult.Success<*>).response.data as Storefront.QueryRoot).getNodes()
            products.addAll(ProductConverter.convert(nodes, BelritoApplication.instance.productSettings))
            Realm.getDefaultInstance().close()
            SessionManager.saveProducts(products, object : ResultCallback {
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
        val result: GraphCallResult<*>,
        val products: ArrayList<Product>,
        val callback: BooleanCallback
    ) : Runnable {
        override fun run() {
            // The same single-result shape is expected as in BatchedProductsSaver, and any other
            // result throws here.
            val nodes: List<Storefront.Node> = ((result as GraphCallResult.Success<*>).response.data as Storefront.QueryRoot).getNodes()
            products.addAll(ProductConverter.convert(nodes, BelritoApplication.instance.productSettings))
            Realm.getDefaultInstance().close()
            DatabaseHelper.persistProducts(products, object : ResultCallback {
                override fun onResult(success: Boolean, vararg results: Any?) {
                    callback.onComplete(success)
                }
            })
        }
    }

}
