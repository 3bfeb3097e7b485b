/*
 * Runs one of two unrelated jobs chosen by mode, keeping each job's inputs in loosely typed Object
 * fields that run casts back. Mode 0 finishes a customer login. It saves the access token to Realm
 * and to preferences, records the customer locally and marks the application as logged in. It then
 * sends a login event to the app's own analytics and to Matomo custom variables. The later
 * destinations (Firebase, Klaviyo, user-id sync, Adjust, Branch and AppsFlyer) are each gated by
 * an AppSettings flag, and the OperationCallback is called last. Any other mode maps a page of
 * collection products to Realm Product objects and persists them, or reports an empty page
 * straight to the PageLoadListener.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.StoreCache;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import app.analytics.AccountPayload;
import app.analytics.CustomerProfile;
import app.analytics.KlaviyoTracker;
import app.share.DatabaseHelper;
import app.share.ModelMapper;
import app.share.PageLoadListener;
import io.branch.referral.util.BranchEvent;
import app.model.AppSettings;
import app.model.Customer;
import app.model.SortOption;
import model.Product;
import externalid.UserIdentity;
import io.branch.referral.Branch;
import io.branch.referral.ServerRequestIdentifyUserRequest;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.CurrencyType;
import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.extra.CustomVariables;

import java.util.ArrayList;
import java.util.Objects;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerLoginRunnable implements Runnable {
    public final int mode;
    /**
     * These Object fields are reused across modes. In login mode they hold the query result, a
     * second result, the query, an OperationCallback, a one-element customer array and a DateTime
     * expiry. The product-page constructor stores a product list, a collection, an activity, a
     * listener, a sort option and a filter list in them instead.
     */
    public final Object payload;
    public final Object checkout;
    public final Object client;
    /**
     * Holds the access token in login mode and the collection id in product-page mode.
     */
    public final String token;
    public final Object callback;
    public final Object customers;
    public final Object expiry;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                GraphCallResult result = (GraphCallResult) this.payload;
                GraphCallResult responsePayload = (GraphCallResult) this.checkout;
                Storefront.QueryRootQuery writer = (Storefront.QueryRootQuery) this.client;
                OperationCallback localCallback = (OperationCallback) this.callback;
                // A one-element array used as an out slot: the fetched customer is written to
                // index 0, so whoever holds the same array can read it after this runs.
                Storefront.Customer[] customers = (Storefront.Customer[]) this.customers;
                String token = this.token;
                DateTime expiry = (DateTime) this.expiry;

                if (result instanceof GraphCallResult.Success) {
                    if (((GraphCallResult.Success) responsePayload).response.hasErrors) {
                        CheckoutErrorReporter.reportError(writer, result, "Shopify", "getCustomerAccessTokenCreate", null);
                        // The first GraphQL error object itself, not its message, goes to the
                        // callback.
                        localCallback.onResult(false, ((GraphCallResult.Success) result).response.errors.get(0));
                    } else {
                        Storefront.QueryRoot customerAccessTokenData = (Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data;
                        if (customerAccessTokenData != null) {
                            // Removes all WebView cookies, so web content loaded afterwards starts
                            // without cookies set before this login.
                            CookieManager.getInstance().removeAllCookies(null);
                            customers[0] = customerAccessTokenData.getCustomer();
                            Storefront.Customer customer = customerAccessTokenData.getCustomer();
                            // The token and its expiry go to Realm, and the token alone goes to
                            // SharedPreferences below. Both happen even when getCustomer returned
                            // null.
                            DatabaseHelper.saveAccessToken(io.realm.Realm.getDefaultInstance(), token, expiry.toDate());

                            //keep the token in the app preferences
                            BelritoApplication.instance.preferences.edit().putString("shopifyToken", token).apply();
                            Objects.requireNonNull(BelritoApplication.instance);
                            BelritoApplication.instance.customerLoggedIn = true;
                            // Local customer details are saved only when a customer came back. A
                            // null first or last name, or a null or empty email, becomes an empty
                            // string, while the phone is passed as it is and may be null.
                            if (customer != null) {
                                String customerId = customer.getId().id;
                                String firstName = customer.getFirstName() != null ? customer.getFirstName() : "";
                                String lastName = customer.getLastName() != null ? customer.getLastName() : "";
                                String email = !TextUtils.isEmpty(customer.getEmail()) ? customer.getEmail() : "";
                                String phone = customer.getPhone();

                                AppUtils.saveCustomer(customerId, firstName, lastName, email, phone);
                            }
                            Objects.requireNonNull(StoreCache.getInstance());
                            AppSession eventSession = AppSession.getInstance();
                            Objects.requireNonNull(eventSession);
                            AppSession trackingSession = AppSession.getInstance();
                            Objects.requireNonNull(trackingSession);
                            // Custom variables filled from the session are turned into a string on
                            // a TrackMe at visit scope, and that TrackMe is stored on the session.
                            CustomVariables customVariables = new CustomVariables();
                            trackingSession.fillCustomVariables(customVariables);
                            TrackMe trackMe = new TrackMe();
                            trackMe.set(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, customVariables.toString());
                            trackingSession.trackMe = trackMe;

                            //login event for the app's own analytics
                            AnalyticsEvent loginEvent = eventSession.event;
                            Objects.requireNonNull(loginEvent);
                            loginEvent.action = AnalyticsEvent.Action.LOGIN.toString();
                            loginEvent.source = AnalyticsEvent.Source.APPLICATION.toString();
                            loginEvent.platform = "ANDROID";
                            loginEvent.detail = null;
                            eventSession.sendEvent(loginEvent);

                            //Firebase Analytics login event
                            AppSession firebaseSession = AppSession.getInstance();
                            Objects.requireNonNull(firebaseSession);
                            // Firebase gets a login event with method ANDROID only when it is
                            // enabled in AppSettings.
                            if (AppSettings.isFirebaseEnabled()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("method", "ANDROID");
                                firebaseSession.firebaseAnalytics.logEvent("login", bundle);
                            }

                            //Share to Klaviyo if enabled
                            if (AppSettings.isKlaviyoEnabled()) {
                                JSONObject eventObject;
                                // If building the track event throws, eventObject is left null and
                                // the track request below is still issued.
                                try {
                                    eventObject = KlaviyoTracker.createEvent("Log Into Account");
                                    eventObject.put("properties", KlaviyoTracker.toJsonObject(new AccountPayload()));
                                    eventObject.put("customer_properties", KlaviyoTracker.toJsonObject(new CustomerProfile()));
                                } catch (Exception e) {
                                    eventObject = null;
                                }
                                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(eventObject));
                                JSONObject identifyObject = new JSONObject();
                                // The identify payload is a token plus customer properties,
                                // Base64-encoded into the request below. A JSON failure here is
                                // ignored and keeps whatever fields were already put.
                                try {
                                    identifyObject.put("token", "KLAVIYO_PUBLIC_API_KEY");
                                    identifyObject.put("properties", KlaviyoTracker.toJsonObject(new CustomerProfile()));
                                } catch (Exception e) {}
                                KlaviyoTracker.sendRequest("https://a.klaviyo.com/api/identify?data=" + KlaviyoTracker.encodeBase64(identifyObject));
                            }

                            Objects.requireNonNull(AppSession.getInstance());
                            if (AppSettings.isUserIdSyncEnabled()) {
                                // User-id sync reads the customer back from Realm and needs a
                                // non-empty stored Shopify id. The numeric part of that id becomes
                                // the external id and is tracked with the LOGIN action.
                                Customer storedCustomer = DatabaseHelper.getCustomer(io.realm.Realm.getDefaultInstance());
                                if (storedCustomer != null && !TextUtils.isEmpty(storedCustomer.getShopifyId())) {
                                    UserIdentity.setExternalId(String.valueOf(AppUtils.getNumericId(new ID(storedCustomer.getShopifyId()))));
                                    AppSession.getInstance()
                                            .trackCustomer(String.valueOf(AppUtils.getNumericId(new ID(storedCustomer.getShopifyId()))),
                                            AnalyticsEvent.Action.LOGIN.toString());
                                }
                            }

                            //Adjust login event
                            AppSession adjustSession = AppSession.getInstance();
                            Objects.requireNonNull(adjustSession);
                            // Adjust needs both the flag and a token map. The event is built from
                            // the login token but tracked only when a stored customer with a
                            // Shopify id exists, with the action and numeric customer id added as
                            // both callback and partner parameters.
                            if (AppSettings.isAdjustEnabled() && adjustSession.adjustEventTokens != null) {
                                AdjustEvent event = new AdjustEvent(adjustSession.adjustEventTokens.get("login"));
                                Customer storedCustomer = DatabaseHelper.getCustomer(io.realm.Realm.getDefaultInstance());
                                if (storedCustomer != null && !TextUtils.isEmpty(storedCustomer.getShopifyId())) {
                                    String action = AnalyticsEvent.Action.LOGIN.toString();
                                    event.addCallbackParameter("customer_action", action);
                                    event.addPartnerParameter("customer_action", action);
                                    String customerId = String.valueOf(AppUtils.getNumericId(new ID(storedCustomer.getShopifyId())));
                                    event.addCallbackParameter("customer_id", customerId);
                                    event.addPartnerParameter("customer_id", customerId);
                                    Adjust.trackEvent(event);
                                }
                            }

                            //Tagging Customer For Branch
                            Objects.requireNonNull(AppSession.getInstance());
                            if (AppSettings.isBranchEnabled()) {
                                Customer storedCustomer = DatabaseHelper.getCustomer(io.realm.Realm.getDefaultInstance());
                                if (storedCustomer != null && !TextUtils.isEmpty(storedCustomer.getShopifyId())) {
                                    // The Branch LOGIN event carries the numeric customer id and
                                    // the shop's currency. CurrencyType.valueOf throws if the
                                    // shop's currency code is not one of its constants.
                                    BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.LOGIN);
                                    branchEvent.addCustomDataProperty("customer",
                                            String.valueOf(AppUtils.getNumericId(new ID(storedCustomer.getShopifyId()))));
                                    branchEvent.setCustomerEventAlias("login");
                                    branchEvent.setCurrency(CurrencyType.valueOf(BelritoApplication.instance.getShop().currencyCode));
                                    branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
                                    Branch branchInstance = Branch.getInstance();
                                    String userId = String.valueOf(AppUtils.getNumericId(new ID(storedCustomer.getShopifyId())));
                                    Objects.requireNonNull(branchInstance);
                                    // The same numeric id is set as Branch's developer id, and an
                                    // identify-user request is built for it.
                                    Branch.installDeveloperId = userId;
                                    ServerRequestIdentifyUserRequest identifyRequest = new ServerRequestIdentifyUserRequest(branchInstance.context_, null, userId);
                                    // A request that was built without error and is not rejected
                                    // by handleErrors is passed to the Branch instance. Otherwise
                                    // the code checks whether that identity is already stored.
                                    if (!identifyRequest.constructError_ && !identifyRequest.handleErrors(branchInstance.context_)) {
                                        branchInstance.e.e(identifyRequest);
                                    } else {
                                        //the identity may already be the one stored by Branch
                                        int existingIdentity;
                                        try {
                                            // existingIdentity becomes 1 only when the Identity
                                            // key read from the request equals the identity
                                            // already in Branch's preferences. A null value or a
                                            // JSONException, such as for a missing key, gives 0.
                                            String identity = identifyRequest.a.getString(io.branch.referral.Defines.Jsonkey.Identity.getKey());
                                            if (identity != null && identity.equals(identifyRequest.prefHelper_.getIdentity())) {
                                                existingIdentity = 1;
                                            } else {
                                                existingIdentity = 0;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            existingIdentity = 0;
                                        }
                                        // When the identity already matches, the request's init
                                        // listener, if there is one, is called at once with the
                                        // current session parameters and a null error.
                                        if (existingIdentity != 0) {
                                            Branch activeBranch = Branch.branchReferral_;
                                            Branch.BranchReferralInitListener listener = identifyRequest.callback_;
                                            if (listener != null) {
                                                JSONObject sessionParams = activeBranch.convertParamsStringToDictionary(activeBranch.prefHelper_.getSessionParams());
                                                listener.onInitFinished(sessionParams, null);
                                            }
                                        }
                                    }
                                }
                            }
                            Objects.requireNonNull(AppSession.getInstance());
                            if (AppSettings.isAppsFlyerEnabled()) {
                                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_login", null);
                            }
                            // Success passes on the token, the customer (which may be null) and
                            // the expiry as a Date.
                            localCallback.onResult(true, token, customer, expiry.toDate());
                        }
                    }
                } else {
                    CheckoutErrorReporter.reportError(writer, result, "Shopify", "getCustomerAccessTokenCreate", null);
                    // A result that is not a Success is cast to Failure, and its error object
                    // itself is passed on.
                    localCallback.onResult(false, ((GraphCallResult.Failure) result).error);
                }
                return;
            default:
                final io.realm.RealmList<Product> products = (io.realm.RealmList<Product>) this.payload;
                final Storefront.Collection collection = (Storefront.Collection) this.checkout;
                final Activity activity = (Activity) this.client;
                final String collectionId = this.token;
                final PageLoadListener pageListener = (PageLoadListener) this.callback;
                final SortOption sortOption = (SortOption) this.customers;
                final ArrayList<String> filters = (ArrayList<String>) this.expiry;

                // A new list copies the products already loaded, so the list passed in is not
                // added to here; a null list starts from empty.
                io.realm.RealmList<Product> productsRealmList = new io.realm.RealmList<>();
                if (products != null)
                    productsRealmList.addAll(products);

                // Only a non-empty page is mapped and persisted. MainThreadResultCallback is given
                // the accumulated list and the full page context.
                if (collection.getProducts().getEdges().size() > 0) {
                    io.realm.RealmList<Product> pageProducts = ModelMapper.toProducts(collection.getProducts().getEdges());
                    io.realm.Realm.getDefaultInstance().close();
                    DatabaseHelper.persistProducts(pageProducts, new MainThreadResultCallback(productsRealmList, collection, activity, collectionId, pageListener, sortOption, filters));
                } else {
                    // An empty page reports an empty list, a null second argument and two zeros,
                    // along with the collection's hasNextPage flag and filters.
                    pageListener.onPageLoaded(new io.realm.RealmList<Product>(), null, 0, collection.getProducts().getPageInfo().getHasNextPage(), collection.getProducts().getFilters(), 0);
                }
        }

    }

    /**
     * Login constructor; the mode is fixed at 0.
     */
    public CustomerLoginRunnable(GraphCallResult result, GraphCallResult responsePayload, Storefront.QueryRootQuery writer, OperationCallback callback, Storefront.Customer[] customers, String token, DateTime expiry) {
        this.mode = 0;
        this.payload = result;
        this.checkout = responsePayload;
        this.client = writer;
        this.callback = callback;
        this.customers = customers;
        this.token = token;
        this.expiry = expiry;
    }

    /**
     * Product-page mode. collectionId is stored in token, sortOption in customers and filters in expiry.
     */
    public CustomerLoginRunnable(io.realm.RealmList<Product> products, Storefront.Collection collection, Activity activity, String collectionId, PageLoadListener pageListener, SortOption sortOption, ArrayList<String> filters) {
        // Any mode other than 0 selects the product-page branch in run.
        this.mode = 1;
        this.payload = products;
        this.checkout = collection;
        this.client = activity;
        this.token = collectionId;
        this.callback = pageListener;
        this.customers = sortOption;
        this.expiry = filters;
    }

}
