package deferred

/**
 * Gives a [Deferred]'s value once it is available.
 */
interface Provider {
    fun get(): Any?
}
