/*
 * Cache limits as constants: an age in seconds and a size in bytes.
 */
package app.cache

/** The HTTP cache of the second Storefront client: answers kept for an hour in up to 5 MB. */
object SecondaryCacheSettings {
    const val maxAgeSeconds = 3600L
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes.
     */
    const val maxSizeBytes = 5L * 1024 * 1024
}
