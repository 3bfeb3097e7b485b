/*
 * Holds three result handlers for Storefront queries: mode 0 reports a blog's id and title to an
 * OperationCallback, mode 1 saves the customer's id, names, email and phone through AppUtils, and
 * mode 2 stores a checkout's order in StoreCache and then finishes a TaskController. Each
 * constructor fixes its own mode, so owner always holds the type its branch casts to. Mode 1 has
 * no callback, so its failures only go to the error report.
 */
package app.shopify.callbacks;

import com.belrito.base.util.AppUtils;
import com.belrito.base.util.StoreCache;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import app.share.TaskController;

public final class CustomerInfoLambda implements Function1 {
    /**
     * 0 handles the blog result, 1 the customer result, and 2 the order result.
     */
    public final int mode;
    /**
     * Holds an OperationCallback, a QueryRootQuery or a TaskController, matching the mode.
     */
    public final Object owner;

    public CustomerInfoLambda(OperationCallback operationCallback) {
        this.mode = 0;
        this.owner = operationCallback;
    }

    public CustomerInfoLambda(com.shopify.buy3.Storefront.QueryRootQuery query) {
        this.mode = 1;
        this.owner = query;
    }

    public CustomerInfoLambda(TaskController taskController) {
        this.mode = 2;
        this.owner = taskController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                OperationCallback operationCallback = (OperationCallback) this.owner;
                GraphCallResult blogResult = (GraphCallResult) obj;
                // Success needs both data and a blog; otherwise the callback hears false with no
                // extra results.
                if (!(blogResult instanceof GraphCallResult.Success)) {
                    operationCallback.onResult(false);
                } else if (((GraphCallResult.Success) blogResult).response.data == null || ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) blogResult).response.data).getBlog() == null) {
                    operationCallback.onResult(false);
                } else {
                    com.shopify.buy3.Storefront.Blog node = ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) blogResult).response.data).getBlog();
                    // On success the results are the blog id string followed by its title.
                    operationCallback.onResult(true, node.getId().id, (String) node.get("title"));
                }
                return Unit.INSTANCE;
            case 1:
                com.shopify.buy3.Storefront.QueryRootQuery query = (com.shopify.buy3.Storefront.QueryRootQuery) this.owner;
                GraphCallResult customerResult = (GraphCallResult) obj;
                // A failed call and a missing customer both go to the error report under
                // getAndUpdateCustomerInfo; nothing is saved and no caller is told.
                if (!(customerResult instanceof GraphCallResult.Success)) {
                    CheckoutErrorReporter.reportError(query, customerResult, "Shopify", "getAndUpdateCustomerInfo", null);
                } else if (((GraphCallResult.Success) customerResult).response.data == null || ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) customerResult).response.data).getCustomer() == null) {
                    CheckoutErrorReporter.reportError(query, customerResult, "Shopify", "getAndUpdateCustomerInfo", null);
                } else {
                    com.shopify.buy3.Storefront.Customer customer = ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) customerResult).response.data).getCustomer();
                    AppUtils.saveCustomer(customer.getId().id, customer.getFirstName(), customer.getLastName(), customer.getEmail(), customer.getPhone());
                }
                return Unit.INSTANCE;
            default:
                TaskController taskController = (TaskController) this.owner;
                GraphCallResult orderResult = (GraphCallResult) obj;
                int sequence = TaskController.sequence;
                Objects.requireNonNull(taskController);
                if (orderResult instanceof GraphCallResult.Success) {
                    GraphResponse response = ((GraphCallResult.Success) orderResult).response;
                    // With GraphQL errors or no data, the order held in StoreCache is left as it
                    // was. Only a non-success event clears it.
                    if (!response.hasErrors && response.data != null && ((com.shopify.buy3.Storefront.QueryRoot) response.data).getNode() != null) {
                        // The node is read as a Checkout, and its order field is what gets stored.
                        com.shopify.buy3.Storefront.Order order = (com.shopify.buy3.Storefront.Order) ((com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) orderResult).response.data).getNode()).get("order");
                        StoreCache.getInstance().setOrder(order);
                    }
                    // finish is called on both paths, whether or not an order was stored.
                    taskController.finish();
                } else {
                    StoreCache.getInstance().setOrder(null);
                    taskController.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
