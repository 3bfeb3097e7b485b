/*
 * Writes the signed-in customer's token into Realm and passes customer reads and product saves to
 * SessionManager. saveAccessToken does its lookup and its write inside one synchronous
 * transaction, so both see the same state. persistProducts does not save until TranslationRequests
 * calls back.
 */
package app.share;

import java.util.Date;
import java.util.List;

import app.model.Customer;
import app.shopify.callbacks.ResultCallback;
import io.realm.Realm;

/**
 * The customer's access token, and SessionManager's customer and product saves under the names
 * the login flow uses.
 */
public final class DatabaseHelper
{
    /** Without a stored customer, a new one is stored to hold the token. */
    public static void saveAccessToken(final Realm realm, final String token, final Date expiresAt) {
        realm.executeTransaction(transaction -> {
            Customer customer = SessionManager.getCustomer(transaction);
            if (customer == null) {
                // The token fields are set on the managed object that copyToRealm returns; setting
                // them on the plain new Customer would not reach the database.
                customer = transaction.copyToRealm(new Customer());
            }
            customer.accessToken = token;
            customer.accessTokenExpiresAt = expiresAt;
        });
    }

    public static Customer getCustomer(final Realm realm) {
        return SessionManager.getCustomer(realm);
    }

    /** Saves the products, translated first when a translation service is on. */
    @SuppressWarnings("unchecked")
    public static void persistProducts(final List<?> products, final ResultCallback callback) {
        TranslationRequests.translateProducts((List<model.Product>) products,
                (CatalogQueries.ProductsCallback) (translated, results) -> SessionManager.saveProducts(products, callback));
    }
}
