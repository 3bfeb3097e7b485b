/*
 * Drives one start-up run and also hosts the static Storefront helpers that fetch product,
 * collection and search pages. During start-up the instance fields are the shared state:
 * applyInitialData sets initialData, which later steps read, and pendingRequests tracks which
 * named requests are still running. Every name must be added before any request can finish, and
 * removed before onRequestCompleted is called. The paging helpers write GraphQL arguments straight
 * into the query builder, quoting cursors and text, and hand answers to the callback classes named
 * in their comments. The static lists map is shared by the whole process and keyed by request id.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.google.gson.Gson;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.listeners2.DispatchTask;
import app.model.AppSettings;
import app.model.SortOption;
import app.share.BooleanCallback;
import app.share.ErrorDialogHelper;
import app.share.LoadErrorListener;
import app.share.ModelMapper;
import app.share.PageLoadListener;
import app.share.SessionManager;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.AppConfigDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.IntegrationDto;
import io.swagger.client.model.ShowcaseDTO;
import model.AppConfig;
import model.Product;
import model.QueryParams;

/**
 * Loads a store into the app before its first screen opens, and holds the Storefront requests
 * that page through product lists.
 *
 * <p>Start-up runs in steps. startLoading asks the platform for the store's config
 * (InitialDataConfigCallback); onInitialDataConfig keeps it and applyInitialData applies it
 * (settings, categories, config row), then InitialDataCallback takes the contact channels
 * (BackgroundTask). notifyInitialDataLoaded hands the store's languages to
 * app.callbacks2.InitialDataCallback, which picks the device's one and calls
 * continueInitialization. That starts the requests named in pendingRequests at once: the shop
 * ("shop"), the home showcases ("showcase"), the collections ("needCollection") and, with reviews
 * on, the review sort options ("reviewSort"). Each one, when done, leaves pendingRequests and
 * calls onRequestCompleted; after the last, CountryDefaultsTask settles the currency and
 * continueLoading tells the screen the store is ready. A failed step goes to the listener, which
 * can retry with a CollectionCallback.
 */
public final class CartSession {
    public final Context context;
    /** Hears the start-up failures. */
    public final LoadErrorListener listener;
    /** Shows the error of a step that can be tried again (the collections). */
    public final ErrorDialogHelper errorHandler;
    /** Hears true once the store is loaded. */
    public final BooleanCallback loadedCallback;
    /**
     * The application's preferences object, where the config JSON is kept between starts under
     * initialDataJson.
     */
    public final SharedPreferences preferences;
    /** The start-up steps still running, by name. */
    public final ArrayList<String> pendingRequests = new ArrayList<>();
    /** The config being applied. */
    public InitialDataConfigDto initialData;

    public CartSession(Context context, LoadErrorListener listener, ErrorDialogHelper errorHandler, BooleanCallback loadedCallback) {
        this.context = context;
        this.listener = listener;
        this.errorHandler = errorHandler;
        this.loadedCallback = loadedCallback;
        this.preferences = BelritoApplication.instance.preferences;
    }

    /** The platform client's Gson, which reads and writes its DTOs (dates included). */
    public Gson getGson() {
        return BelritoApplication.instance.getApiClient().getJSON();
    }

    // Start-up

    /** Starts (or starts again) with the store's config. */
    public void startLoading() {
        // Clearing first lets a retry start over; names left by a failed run would otherwise keep
        // onRequestCompleted from ever seeing an empty list.
        pendingRequests.clear();
        pendingRequests.add("initialData");
        // A signed-in customer's token is renewed (CheckoutCallbackRunnable mode 1 keeps the new one).
        String customerToken = AppUtils.getCustomerToken();
        // The renewal runs alongside and its outcome is ignored here; start-up does not wait for
        // it.
        if (customerToken != null) ShopifyRequests.renewCustomerToken(customerToken, (success, stored) -> { });
        try {
            // Asynchronous: the answer reaches InitialDataConfigCallback along with the device's
            // unique id, and only a request that cannot be built throws here.
            new ConfigEndpointsApi(platform()).getInitialDataConfigAsync(new InitialDataConfigCallback(this, AppUtils.getUniqueId()));
        } catch (ApiException e) {
            // A request that cannot be built goes straight to InitialDataTask on this thread with
            // status 0. The last argument differs per step: 0 here, 1 for showcases, 2 for review
            // sort.
            new InitialDataTask(this, e, 0, 0).run();
        }
    }

    /** The config answered: kept for the next start without the platform, then applied. */
    public void onInitialDataConfig(InitialDataConfigDto dto) {
        // Saved before it is applied, with the same Gson that must read it back.
        preferences.edit().putString("initialDataJson", getGson().toJson(dto)).apply();
        applyInitialData(dto);
    }

    /**
     * The store's settings and categories take effect, its config and theme rows are stored, and the contact
     * channels are taken next (InitialDataCallback).
     */
    public void applyInitialData(InitialDataConfigDto dto) {
        // Kept for later steps: notifyInitialDataLoaded and fetchShowcases read it, and
        // notifyInitialDataLoaded reads it without a null check.
        initialData = dto;
        AppConfigDto config = dto.getConfig();
        // Replaced whether or not a config is present, so a null category list in the dto clears
        // the categories.
        BelritoApplication.instance.categories = dto.getCategories();
        if (config != null) {
            // Settings load before the database write, so everything after sees this config;
            // settings(config) keeps a currency that was already chosen.
            AppSettings.load(settings(config));
            Realm.getDefaultInstance().executeTransaction(realm -> {
                // A single config row with id 1 is read first, so a field not set here, such as a
                // chosen selectedLanguage, survives a new config.
                AppConfig row = realm.where(AppConfig.class).equalTo("id", 1).findFirst();
                if (row == null) {
                    row = new AppConfig();
                    row.id = 1;
                }
                row.appId = dto.getApplicationId();
                row.resultsPerPage = config.getProductListLimit();
                row.chatEnabled = config.isChatEnabled();
                row.recentlyViewedEnabled = config.isRecentlyViewedEnabled();
                row.showcaseId = config.getShowcaseId();
                row.checkoutAvailable = config.isCheckoutAvailable();
                row.localPickupEnabled = config.isLocalPickupEnabled();
                row.nativeCartEnabled = config.isNativeCartEnabled();
                row.nativeNavigationEnabled = config.isNativeNavigationEnabled();
                row.checkoutLoggedIn = config.isCheckoutLoggedIn();
                // A language the user already chose is kept; the store default only fills an empty
                // one.
                if (row.selectedLanguage == null) row.selectedLanguage = config.getDefaultLanguage();
                realm.copyToRealmOrUpdate(row);
                // The local push notifications the store configures (abandoned basket, welcome).
                realm.delete(model.Notification2.class);
                // All stored notifications were deleted just before, so ones the store removed do
                // not linger. The type doubles as the id, so two entries of the same type end up
                // as one row.
                for (io.swagger.client.model.LocalNotificationDto push : config.getLocalNotifications()) {
                    model.Notification2 notification = new model.Notification2();
                    notification.id = push.getType();
                    notification.type = push.getType();
                    notification.title = push.getTitle();
                    notification.message = push.getMessage();
                    notification.imageUrl = push.getImageUrl();
                    notification.delayMinutes = push.getDelayMinutes();
                    realm.copyToRealmOrUpdate(notification);
                }
            });
            io.swagger.client.model.LocalNotificationDto abandonCart = config.getLocalNotification("ABANDON_CART");
            // On only when an ABANDON_CART entry exists and is enabled; a config without one turns
            // it off.
            BelritoApplication.instance.abandonCartEnabled = abandonCart != null && abandonCart.isEnabled();
        }
        io.swagger.client.model.ThemeConfigDTO theme = dto.getTheme();
        if (theme != null) {
            // Unlike the config row, the theme row is built fresh with id 1, so
            // copyToRealmOrUpdate overwrites every stored theme field.
            Realm.getDefaultInstance().executeTransaction(realm -> {
                model.ThemeConfig row = new model.ThemeConfig();
                row.id = 1;
                row.themeName = theme.getThemeName();
                row.homeMenuType = theme.getHomeMenuType();
                // The selector type is stored as its string value, null when absent.
                row.variantSelectorType = theme.getVariantSelectorType() != null ? theme.getVariantSelectorType().getValue() : null;
                row.lowStockThreshold = theme.getLowStockThreshold();
                row.productTabsEnabled = theme.isProductTabsEnabled();
                row.recommendedProductsEnabled = theme.isRecommendedProductsEnabled();
                row.quantitySelectorHidden = theme.isQuantitySelectorHidden();
                row.badgeEnabled = theme.isBadgeEnabled();
                row.productDetailConfig = ModelMapper.mapDetailTabs(theme.getProductDetailConfig());
                row.productPageConfig = ModelMapper.mapPageItems(theme.getProductPageConfig());
                realm.copyToRealmOrUpdate(row);
            });
        }
        // Removed before the contact-channel step starts, so the list then holds only the requests
        // added later.
        pendingRequests.remove("initialData");
        // This unqualified InitialDataCallback is the class from this package, not the
        // app.callbacks2 one used in notifyInitialDataLoaded.
        new InitialDataCallback(this, dto).onResult(true);
    }

    /** The store's languages go to the language step, with the requests to start after it. */
    public static void notifyInitialDataLoaded(CartSession session) {
        AppConfigDto config = session.initialData.getConfig();
        ArrayList<String> languages = new ArrayList<>();
        // No config means an empty language list.
        if (config != null) languages.addAll(config.getLanguages());
        // Copied into an ArrayList because Arrays.asList is fixed-size and reviewSort may be
        // appended.
        ArrayList<String> requests = new ArrayList<>(Arrays.asList("shop", "showcase", "needCollection"));
        if (AppSettings.isIntegrationActive("review")) requests.add("reviewSort");
        // The languages travel as the single element of the results.
        new app.callbacks2.InitialDataCallback(session, requests, session.initialData).onResult(true, new Object[] {languages});
    }

    public static void notifyInitialDataFailed(CartSession session, Exception e, int code) {
        // Without a listener the failure is dropped and start-up stops here.
        if (session.listener != null) {
            // Any other exception is wrapped, so the listener always gets an ApiException; the
            // CollectionCallback passed along is what a retry runs.
            session.listener.onLoadError(session, e instanceof ApiException ? (ApiException) e : new ApiException(e), code,
                    new CollectionCallback(session, 0));
        }
    }

    /** Starts the named requests together; each leaves pendingRequests when it is done. */
    public void continueInitialization(List<?> requests, InitialDataConfigDto dto) {
        // Every name is added before any request starts, so an early answer cannot empty the list
        // while other names are still to come.
        for (Object request : requests) pendingRequests.add((String) request);
        for (Object request : requests) {
            // Only these four names start anything; any other name would stay pending with nothing
            // to remove it.
            switch ((String) request) {
                case "shop": {
                    // Shop name, payment currency and country, shipping countries and primary
                    // domain, answered to ShippingRatesLambda.
                    Storefront.QueryRootQuery query = Storefront.query(root -> root.startField("shop")._queryBuilder
                            .append("{name,paymentSettings{currencyCode,countryCode},shipsToCountries,primaryDomain{host}}"));
                    BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new ShippingRatesLambda(this, query));
                    break;
                }
                case "showcase":
                    fetchShowcases();
                    break;
                case "needCollection":
                    // Starts at the first page (null cursor) with an empty list that later pages
                    // keep filling.
                    loadCollections(context, null, new CollectionCallback(this, 0), new ArrayList());
                    break;
                case "reviewSort":
                    fetchReviewSort();
                    break;
            }
        }
    }

    /** A start-up request is done; after the last one the currency is settled (CountryDefaultsTask). */
    public void onRequestCompleted() {
        // Each step calls this after removing its name; only the call that finds the list empty
        // moves on, posting the currency step to the main thread.
        if (pendingRequests.isEmpty()) {
            postToMain(new CountryDefaultsTask(this, 1));
        }
    }

    /** The store is loaded. */
    public void continueLoading() {
        // Only success is reported here; failures go to the listener instead.
        loadedCallback.onComplete(true);
    }

    public void retry() {
        // Same as a first start: pendingRequests is cleared and the config is requested again.
        startLoading();
    }

    public boolean hasPreference(String key) {
        return preferences.contains(key);
    }

    public void fetchReviewSort() {
        try {
            new IntegrationEndpointsApi(platform()).getProductReviewSortOptionsAsync(
                    new ProductReviewSortCallback("", new app.callbacks2.MainThreadResultCallback(this)));
        } catch (ApiException e) {
            // A request that cannot be built is handled on this thread as a failed review-sort
            // step (last argument 2).
            new InitialDataTask(this, e, 0, 2).run();
        }
    }

    /** The home showcases, again: after the store switched showcase (AppSettings.setShowcaseId). */
    public void reloadShowcases() {
        fetchShowcases();
    }

    private void fetchShowcases() {
        // A showcase id set in AppSettings wins; the config's id is the fallback when it is empty,
        // and null is sent if neither exists.
        String showcaseId = AppSettings.getShowcaseId();
        if (TextUtils.isEmpty(showcaseId) && initialData != null && initialData.getConfig() != null) {
            showcaseId = initialData.getConfig().getShowcaseId();
        }
        try {
            new ConfigEndpointsApi(platform()).getShowcasesAsync(showcaseId, new ShowcaseFetchCallback(this));
        } catch (ApiException e) {
            // A request that cannot be built is handled on this thread as a failed showcase step
            // (last argument 1).
            new InitialDataTask(this, e, 0, 1).run();
        }
    }

    private static io.swagger.client.ApiClient platform() {
        String token = BelritoApplication.instance.authToken;
        // authToken is preferred and accessToken is used only when it is null; the choice is made
        // again for every request, so a token changed between steps is picked up.
        return BelritoApplication.instance.getApiClient().setAccessToken(token != null ? token : BelritoApplication.instance.accessToken);
    }

    /**
     * The platform config as AppSettings reads it: default currency and language, the switches
     * it carries, the currencies on offer and the integrations with their fields.
     */
    private static JSONObject settings(AppConfigDto config) {
        try {
            // Built as JSON because AppSettings.load reads that form; a JSONException surfaces as
            // an IllegalStateException.
            JSONObject json = new JSONObject();
            // The chosen store's currency stays; the config's default is for an app of one store.
            json.put("currencyCode", TextUtils.isEmpty(AppSettings.getCurrencyCode()) ? config.getDefaultCurrency() : AppSettings.getCurrencyCode());
            json.put("languageCode", config.getDefaultLanguage());
            json.put("defaultLanguageCode", config.getDefaultLanguage());
            json.put("regionalLanguage", config.isRegionalLanguageEnabled());
            json.put("gridView", config.isGridView());
            json.put("inStockOnly", config.isInStockOnly());
            JSONArray currencies = new JSONArray();
            if (config.getCurrencies() != null) {
                for (String currency : config.getCurrencies()) {
                    JSONArray countries = new JSONArray();
                    // Each currency becomes {"currency": code, "countries": [{"code": c}, ...]};
                    // for example, one currency with two countries gives a two-element countries
                    // array.
                    for (String country : config.getCurrencyCountries(currency)) countries.put(new JSONObject().put("code", country));
                    currencies.put(new JSONObject().put("currency", currency).put("countries", countries));
                }
            }
            json.put("currencyOptions", currencies);
            JSONObject integrations = new JSONObject();
            if (config.getIntegrations() != null) {
                for (IntegrationDto integration : config.getIntegrations()) {
                    JSONObject fields = new JSONObject();
                    // Fields become string entries and active is written last, so a field named
                    // active is replaced by the flag.
                    for (Map.Entry<String, String> field : integration.getFields().entrySet()) fields.put(field.getKey(), field.getValue());
                    fields.put("active", integration.isActive());
                    integrations.put(integration.getType(), fields);
                }
            }
            // Multi-currency is expressed as an extra active integration, replacing any
            // integration of that type from the list.
            if (config.isMultiCurrencyEnabled()) integrations.put("shopneymc", new JSONObject().put("active", true));
            json.put("integrations", integrations);
            IntegrationDto translation = config.getIntegration("translation");
            // Mirrors the translation integration's active flag, false when the integration is
            // absent.
            json.put("translation", translation != null && translation.isActive());
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Storefront requests

    /**
     * An answer with errors whose data can still be read: a partial answer, which the list
     * requests show rather than drop.
     */
    public static boolean hasUsableData(Object result) {
        // Failure results and answers without data are not usable.
        if (!(result instanceof GraphCallResult.Success)) return false;
        AbstractResponse data = ((GraphCallResult.Success) result).response.data;
        if (data == null) return false;
        // One non-null root field is enough; an answer whose requested fields all came back null
        // is not usable.
        for (Object value : data.responseData.values()) if (value != null) return true;
        return false;
    }

    /** The next page of the whole catalogue (ProductsQueryWriter), answered to AllProductsCallback. */
    public static void fetchPage(Activity activity, String cursor, SortOption sortOption, PageLoadListener listener, RealmList products) {
        // A null cursor asks for the first page; the query carries the app's directives.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), new ProductsQueryWriter(sortOption, cursor, 0));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new AllProductsCallback(query, activity, listener, products, sortOption));
    }

    /** The next page of a collection's products under filters and a sort, answered to CategoryProductsCallback. */
    public static void fetchPageWithQuery(Activity activity, String cursor, String collectionId, PageLoadListener listener,
                                          SortOption sortOption, RealmList products, ArrayList filters) {
        // The collection is fetched as a node, so collectionId must be a full global id.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), root -> root.node(new ID(collectionId), new CollectionQuery(filters, cursor, sortOption, 1)));
        BelritoApplication.instance.getGraphClient().queryGraph(query)
                .enqueue(new CategoryProductsCallback(query, listener, activity, products, collectionId, sortOption, filters));
    }

    /**
     * The next page of a product search under product filters and a sort, answered to
     * ShopifySearchCallback; collectionId rides along to the next page. The last value is not
     * used (the later pages pass null).
     */
    public static void fetchFilteredPage(Activity activity, String searchText, String collectionId, List filters, String cursor,
                                         SortOption sortOption, PageLoadListener listener, RealmList products, Object unused) {
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), root -> {
            root.startField("search")._queryBuilder.append("(query:");
            // A null search text is sent as an empty string literal.
            Query.appendQuotedString(root._queryBuilder, searchText != null ? searchText : "");
            root._queryBuilder.append(",types:[PRODUCT],first:").append(AppUtils.getPageSize());
            if (cursor != null) {
                root._queryBuilder.append(",after:");
                Query.appendQuotedString(root._queryBuilder, cursor);
            }
            // Null filters leave productFilters out entirely, while an empty list sends
            // productFilters:[].
            if (filters != null) {
                root._queryBuilder.append(",productFilters:[");
                String separator = "";
                for (Object filter : filters) {
                    // separator starts empty, so commas fall only between filters, as in [a,b].
                    root._queryBuilder.append(separator);
                    // The filter screen's values carry their ProductFilter input as JSON.
                    (filter instanceof app.filters.FilterItem ? new Storefront.ProductFilter(((app.filters.FilterItem) filter).value) : (Storefront.ProductFilter) filter).appendTo(root._queryBuilder);
                    separator = ",";
                }
                root._queryBuilder.append(']');
            }
            // Each sort part is appended only when set; reverse is sent even without a sortKey.
            if (sortOption != null && sortOption.sortKey != null) root._queryBuilder.append(",sortKey:").append(sortOption.sortKey);
            if (sortOption != null && sortOption.reverse != null) root._queryBuilder.append(",reverse:").append(sortOption.reverse);
            // The selection leaves the search, edges and node braces open; the product fields fill
            // the node and the final }}} closes all three.
            root._queryBuilder.append("){totalCount,pageInfo{hasNextPage},productFilters{id,label,type,values{id,label,count,input}},edges{cursor,node{");
            Storefront.NodeQuery node = new Storefront.NodeQuery(root._queryBuilder);
            // Product fields come from NodeFieldsDefinition through an inline fragment, the same
            // set that loadProduct asks for.
            node.onProduct(new NodeFieldsDefinition());
            root._queryBuilder.append("}}}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query)
                .enqueue(new ShopifySearchCallback(query, activity, listener, products, searchText, collectionId, filters, sortOption));
    }

    /**
     * The next page of the collection behind a showcase item, for the item's product list
     * (AutomaticProductsLoader gathers the pages up to config.limit).
     */
    public static void loadAutomaticProducts(AtomicBoolean loaded, List products, HashMap cache, BooleanCallback callback,
                                             QueryParams config, RealmList existing, String cursor) {
        // The showcase item keeps its collection's id in price (listeners2.DispatchTask).
        String collectionId = "gid://shopify/Collection/" + AppUtils.extractId(config.key.price);
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), new CollectionNodeQuery(collectionId, AppUtils.getPageSize(), cursor, false, null));
        RealmList gathered = null;
        // The existing products are copied into a new list, so CategoryProductsCallback appends to
        // the copy rather than the caller's list; with none, null is passed.
        if (existing != null) {
            gathered = new RealmList();
            gathered.addAll(existing);
        }
        BelritoApplication.instance.getGraphClient().queryGraph(query)
                .enqueue(new CategoryProductsCallback(query, loaded, callback, gathered, config, products, cache));
    }

    /** The shop's collections, a page at a time after cursor, gathered into collections and stored (CollectionsLoadLambda). */
    public static void loadCollections(Context context, String cursor, BooleanCallback callback, ArrayList collections) {
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), root -> {
            // A fixed 250 per page, not the app page size used by the product lists.
            root.startField("collections")._queryBuilder.append("(first:250");
            if (cursor != null) {
                root._queryBuilder.append(",after:");
                Query.appendQuotedString(root._queryBuilder, cursor);
            }
            root._queryBuilder.append("){pageInfo{hasNextPage},edges{cursor,node{id,title,handle,image{url}}}}");
        });
        // CollectionsLoadLambda carries the running list, so each page call passes in what earlier
        // pages gathered.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new CollectionsLoadLambda(query, callback, collections, context));
    }

    /** A product not stored yet, found by its handle and stored; the callback hears whether it was. */
    public static void loadProduct(String handle, app.share.ResultCallback callback) {
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), root -> {
            root.startField("productByHandle")._queryBuilder.append("(handle:");
            Query.appendQuotedString(root._queryBuilder, handle);
            root._queryBuilder.append("){");
            new NodeFieldsDefinition().define(new Storefront.ProductQuery(root._queryBuilder));
            root._queryBuilder.append('}');
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(result -> {
            Product product = null;
            // A failed result or missing data leaves product null.
            if (result instanceof GraphCallResult.Success && ((GraphCallResult.Success) result).response.data != null) {
                product = ModelMapper.toProduct((Storefront.Product) ((GraphCallResult.Success) result).response.data.get("productByHandle"));
            }
            if (product == null) {
                // Reported with its query, then the callback hears false and nothing is stored.
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getProductByHandle", null);
                callback.onResult(false);
            } else {
                // Stored as a one-item list; the callback hears the save outcome, not just that
                // the product was found.
                SessionManager.saveProducts(java.util.Collections.singletonList(product), (success, stored) -> callback.onResult(success));
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Products by id, fetched and stored (ShopifyRequests.fetchProductsBatched). */
    public static void fetchProducts(BooleanCallback callback, List<? extends ID> ids) {
        ArrayList<String> productIds = new ArrayList<>();
        // Only the raw id strings are passed on to the batched fetch.
        for (ID id : ids) productIds.add(id.id);
        ShopifyRequests.fetchProductsBatched(productIds, callback);
    }

    /** The lists loaded in the background (DeferredListCallback), by the id they were asked under. */
    public static final java.util.HashMap<Integer, List> lists = new java.util.HashMap<>();

    public static void updateList(int id, List list) {
        // A later load under the same id replaces the earlier list.
        lists.put(id, list);
    }

    public static void postToMain(Runnable task) {
        // Each call makes its own Handler on the main looper; tasks posted this way run there in
        // posting order.
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The home showcases answered: stored by DispatchTask, or on failure the ones kept last time (InitialDataTask). */
    public static final class ShowcaseFetchCallback implements ApiCallback<List<ShowcaseDTO>> {
        public final CartSession owner;

        public ShowcaseFetchCallback(CartSession owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(List<ShowcaseDTO> showcases, int statusCode, Map<String, List<String>> headers) {
            // Stored on the main thread; DispatchTask gets this callback, whose owner leads back
            // to the session.
            postToMain(new DispatchTask(this, showcases));
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            // Posted to the main thread, unlike the build-failure path in fetchShowcases, with the
            // HTTP status code carried along.
            postToMain(new InitialDataTask(owner, e, statusCode, 1));
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }
    }

    /** Tells the listener whether the collections were stored. */
    public static final class CollectionsSaveCallback implements ResultCallback {
        public final BooleanCallback listener;

        public CollectionsSaveCallback(BooleanCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(boolean success, Object... stored) {
            // The stored items are dropped; only the flag reaches the listener.
            listener.onComplete(success);
        }
    }

    /** The products a start-up request needed are stored; the start-up goes on. */
    public void loadProducts() {
        // Counts as one finished start-up request, so the caller must already have removed its
        // name from pendingRequests.
        onRequestCompleted();
    }

    /** A start-up step failed and is marked in the settings; the store opens with what it has. */
    public void refreshSession() {
        // Goes straight to continueLoading without checking or clearing pendingRequests.
        continueLoading();
    }
}
