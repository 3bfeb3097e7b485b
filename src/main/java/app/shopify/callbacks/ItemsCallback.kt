/*
 * Interface that receives a LineItems result through its single onResult method.
 */
package app.shopify.callbacks

import app.model.LineItems

interface ItemsCallback {
    fun onResult(lineItems: LineItems)
}
