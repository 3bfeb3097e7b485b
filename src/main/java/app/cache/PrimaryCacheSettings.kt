/*
 * Cache limits as constants: an age in seconds and a size in bytes.
 */
package app.cache

/** The HTTP cache of the main Storefront client: answers kept for ten minutes in up to 10 MB. */
object PrimaryCacheSettings {
    const val maxAgeSeconds = 600L
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes; the L suffix keeps the product a Long.
     */
    const val maxSizeBytes = 10L * 1024 * 1024
}
