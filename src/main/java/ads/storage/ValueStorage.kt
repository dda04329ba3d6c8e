/*
 * Read-write holder for a single Double or nullable Double value.
 */
package ads.storage

interface ValueStorage<out T: Double?> {

    val value: T

    fun set(value: @UnsafeVariance T)
}
