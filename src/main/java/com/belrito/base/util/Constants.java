/*
 * Non-instantiable holder; the private constructor blocks creating it.
 */
package com.belrito.base.util;

public final class Constants {
    private Constants() {}

    /** What a list or screen shows. */
    public enum ItemType { PRODUCT }
}
