// Stand-in for the Shopify Buy SDK Storefront under its own name: the same nested types as com.shopify.buy3.b_2.
package com.shopify.buy3;

public class Storefront extends b_2 {
}
