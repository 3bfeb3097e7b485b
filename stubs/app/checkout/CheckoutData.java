// Stand-in for the Shopify Storefront Checkout response under the app name app.checkout.CheckoutData.
package app.checkout;

public interface CheckoutData extends app.graphql.ResponseNode {
}
