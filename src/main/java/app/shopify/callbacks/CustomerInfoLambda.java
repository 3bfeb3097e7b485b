package app.shopify.callbacks;

import com.belrito.base.util.AppUtils;
import com.belrito.base.util.StoreCache;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.graph.CheckoutEvent;
import app.graph.QueryResponse;
import app.share.TaskController;

/**
 * Three jobs, picked by constructor: 0 returns the node id and title, 1 stores customer details,
 * and 2 stores the fetched order and then finishes the controller.
 */
public final class CustomerInfoLambda implements Function1 {
    public final int mode;
    public final Object owner;

    public CustomerInfoLambda(OperationCallback operationCallback) {
        this.mode = 0;
        this.owner = operationCallback;
    }

    public CustomerInfoLambda(com.shopify.buy3.b_2.ba_2 query) {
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
                CheckoutEvent checkoutEvent = (CheckoutEvent) obj;
                if (!(checkoutEvent instanceof CheckoutEvent.Success)) {
                    operationCallback.onResult(false);
                } else if (((CheckoutEvent.Success) checkoutEvent).response.data == null || ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent).response.data).n() == null) {
                    operationCallback.onResult(false);
                } else {
                    // On success the results are the node's id value, then its title, in that
                    // order.
                    com.shopify.buy3.b_2.u_2 node = ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent).response.data).n();
                    operationCallback.onResult(true, node.getId().value, (String) node.get("title"));
                }
                return Unit.INSTANCE;
            case 1:
                com.shopify.buy3.b_2.ba_2 query = (com.shopify.buy3.b_2.ba_2) this.owner;
                CheckoutEvent checkoutEvent2 = (CheckoutEvent) obj;
                if (!(checkoutEvent2 instanceof CheckoutEvent.Success)) {
                    // This mode only reports failures. It never notifies a caller.
                    CheckoutErrorReporter.reportError(query, checkoutEvent2, "Shopify", "getAndUpdateCustomerInfo", null);
                } else if (((CheckoutEvent.Success) checkoutEvent2).response.data == null || ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent2).response.data).o() == null) {
                    CheckoutErrorReporter.reportError(query, checkoutEvent2, "Shopify", "getAndUpdateCustomerInfo", null);
                } else {
                    com.shopify.buy3.b_2.o3_2 customer = ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent2).response.data).o();
                    // Argument order is fixed by AppUtils.saveCustomer and must not be reordered.
                    AppUtils.saveCustomer(customer.getId().value, customer.o(), customer.p(), customer.n(), customer.q());
                }
                return Unit.INSTANCE;
            default:
                TaskController taskController = (TaskController) this.owner;
                CheckoutEvent checkoutEvent3 = (CheckoutEvent) obj;
                int sequence = TaskController.sequence;
                Objects.requireNonNull(taskController);
                if (checkoutEvent3 instanceof CheckoutEvent.Success) {
                    QueryResponse response = ((CheckoutEvent.Success) checkoutEvent3).response;
                    // With GraphQL errors or no data, the order held in StoreCache is left as it
                    // was. Only a non-success event clears it.
                    if (!response.hasErrors && response.data != null && ((com.shopify.buy3.b_2.aa_2) response.data).q() != null) {
                        com.shopify.buy3.b_2.a8_2 order = (com.shopify.buy3.b_2.a8_2) ((com.shopify.buy3.b_2.n1_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent3).response.data).q()).get("order");
                        StoreCache.getInstance().setOrder(order);
                    }
                    // finish runs on every path, so the controller is never left waiting on this
                    // event.
                    taskController.finish();
                } else {
                    StoreCache.getInstance().setOrder(null);
                    taskController.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
